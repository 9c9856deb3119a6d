package com.talletro.gs.entity;

/**
 * 网关登录结果
 */
public class LoginGwEntity extends BaseErrEntity {
}
