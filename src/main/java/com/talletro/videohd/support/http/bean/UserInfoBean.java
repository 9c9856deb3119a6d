package com.talletro.videohd.support.http.bean;

/** getUserInfo 应答 */
public class UserInfoBean extends HttpBaseBean {
}
