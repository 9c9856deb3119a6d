package com.talletro.videohd.activity.useraccount.bean;

/** 用户本地全局信息 */
public class UserInfo {
}
