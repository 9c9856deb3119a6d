package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 507 自动化程序的动作
 */
public class ActionEntity extends BaseEntity {
}
