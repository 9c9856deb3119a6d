package com.talletro.gs.entity;

import cc.talletro.ihome.wan.entity.SceneInfo;

/**
 * 504 场景列表的一项 (JSON: gwID, sceneID, name, icon, status)，即一个情景
 */
public class Data504Entity extends SceneInfo {
}
