package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 504 场景列表的一项
 */
public class Data504Entity extends BaseEntity {
}
