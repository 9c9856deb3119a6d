package com.talletro.gs.entity;

/**
 * 511 允许设备入网的应答
 */
public class ReportMessage511Entity extends BaseMsgEntity {
}
