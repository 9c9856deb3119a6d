package com.talletro.gs.entity;

/**
 * 在线固件版本
 */
public class VersionEntity extends BaseErrEntity {
}
