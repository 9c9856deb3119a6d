package com.talletro.gs.entity;

/**
 * 设备消息列表结果
 */
public class DeviceMessageListEntity extends BaseErrEntity {
}
