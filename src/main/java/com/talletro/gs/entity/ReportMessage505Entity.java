package com.talletro.gs.entity;

/**
 * 505 区域操作的应答，也是506区域列表的一项
 */
public class ReportMessage505Entity extends BaseMsgEntity {
}
