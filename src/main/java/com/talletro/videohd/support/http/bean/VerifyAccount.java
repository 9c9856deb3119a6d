package com.talletro.videohd.support.http.bean;

/** isNameExist 应答 */
public class VerifyAccount extends HttpBaseBean {
}
