package com.talletro.gs.entity;

/**
 * 在线固件版本结果
 */
public class VersionEntity extends BaseErrEntity {
}
