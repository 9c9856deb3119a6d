/*
 * Plain holder of three string-to-string maps, seq, uri and zonename, read and written through
 * accessors; nothing links the maps to each other, and no checks are made on them.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

import java.util.Map;

/**
 * @类名描述：UTC有关的结构体
 */
public class TimeZoneEntity extends BaseEntity {
	private Map<String, String> seq;
	private Map<String, String> uri;
	private Map<String, String> zonename;

	public Map<String, String> getSeq() {
		return seq;
	}

	public void setSeq(Map<String, String> seq) {
		this.seq = seq;
	}

	public Map<String, String> getUri() {
		return uri;
	}

	public void setUri(Map<String, String> uri) {
		this.uri = uri;
	}

	public Map<String, String> getZonename() {
		return zonename;
	}

	/**
	 * Stores the caller's map reference as is, so later changes to that map show through
	 * getZonename.
	 */
	public void setZonename(Map<String, String> zonename) {
		this.zonename = zonename;
	}
}
