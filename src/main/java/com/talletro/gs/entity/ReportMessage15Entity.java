package com.talletro.gs.entity;

/**
 * 15 消息
 */
public class ReportMessage15Entity extends BaseMsgEntity {
}
