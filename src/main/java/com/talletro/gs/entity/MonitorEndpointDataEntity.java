package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 门口机端点数据
 */
public class MonitorEndpointDataEntity extends BaseEntity {
}
