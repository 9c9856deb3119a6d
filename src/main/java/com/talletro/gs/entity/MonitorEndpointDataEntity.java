package com.talletro.gs.entity;

/**
 * 子设备端点数据
 */
public class MonitorEndpointDataEntity {
}
