package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 门口机子设备
 */
public class MonitorChildDeviceEntity extends BaseEntity {
}
