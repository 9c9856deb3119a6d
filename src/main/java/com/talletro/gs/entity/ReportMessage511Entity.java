package com.talletro.gs.entity;

/**
 * 511 设备入网消息
 */
public class ReportMessage511Entity extends BaseMsgEntity {
}
