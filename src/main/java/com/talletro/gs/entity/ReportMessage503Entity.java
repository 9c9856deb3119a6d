package com.talletro.gs.entity;

/**
 * 503 场景消息
 */
public class ReportMessage503Entity extends BaseMsgEntity {
}
