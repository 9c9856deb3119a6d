package com.talletro.gs.entity;

/**
 * 可排序实体，排序规则由子类给出
 */
public abstract class BaseComparableEntity implements Comparable<BaseComparableEntity> {
}
