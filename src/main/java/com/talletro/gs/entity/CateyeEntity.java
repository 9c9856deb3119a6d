package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;
import zennozo.talletro.cc.cateye.model.CateyeInfo;

/**
 * 猫眼返回的配置信息 (XML 的 info 标签，没有时为整段 XML)
 */
public class CateyeEntity extends BaseEntity {

	private CateyeInfo info;

	public CateyeInfo getInfo() {
		return info;
	}
}
