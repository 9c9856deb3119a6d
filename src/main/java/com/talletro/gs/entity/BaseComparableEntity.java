package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 可排序的实体 (IDeviceEntityUtils.sort)
 */
public abstract class BaseComparableEntity extends BaseEntity implements Comparable<BaseComparableEntity> {
}
