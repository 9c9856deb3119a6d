/*
 * Wraps one CateyeInfo object, exposed through a getter and printed by its own toString.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.model.CateyeInfo;

/**
 * 猫眼配置(XML)
 */
public class CateyeEntity {

	private CateyeInfo info;

	public CateyeInfo getInfo() {
		return info;
	}

	@Override
	public String toString() {
		return "CateyeEntity [info=" + info + "]";
	}
}
