package com.talletro.gs.entity;

/**
 * 505 区域消息
 */
public class ReportMessage505Entity extends BaseMsgEntity {
}
