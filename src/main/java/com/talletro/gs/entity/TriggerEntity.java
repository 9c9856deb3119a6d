package com.talletro.gs.entity;

/**
 * 507 自动化程序的触发条件
 */
public class TriggerEntity {
}
