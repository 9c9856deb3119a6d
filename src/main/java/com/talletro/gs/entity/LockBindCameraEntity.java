package com.talletro.gs.entity;

/**
 * 门锁绑定摄像机成功的消息
 */
public class LockBindCameraEntity extends BaseMsgEntity {
}
