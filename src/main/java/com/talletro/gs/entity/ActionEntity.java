package com.talletro.gs.entity;

/**
 * 507 自动化程序的动作
 */
public class ActionEntity {
}
