package com.talletro.gs.entity;

/**
 * 登录网关的应答
 */
public class LoginGwEntity extends BaseErrEntity {
}
