package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 507 自动化程序的触发条件
 */
public class TriggerEntity extends BaseEntity {
}
