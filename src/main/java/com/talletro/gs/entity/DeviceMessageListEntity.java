package com.talletro.gs.entity;

/**
 * 设备消息列表
 */
public class DeviceMessageListEntity extends BaseErrEntity {
}
