package com.talletro.videohd.support.http.bean;

/** getSimpleDeviceByUser 应答 */
public class UserSimpleDevices extends HttpBaseBean {
}
