package com.talletro.gs.entity;

/**
 * 503 场景操作的应答
 */
public class ReportMessage503Entity extends BaseMsgEntity {
}
