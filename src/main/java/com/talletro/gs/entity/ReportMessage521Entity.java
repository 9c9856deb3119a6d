package com.talletro.gs.entity;

/**
 * 521 消息
 */
public class ReportMessage521Entity extends BaseMsgEntity {
}
