/*
 * Reply data for user management: a result code, an id for a newly added user and a list of
 * UserEntity.
 */
package com.talletro.gs.entity;

import java.util.List;

/**
 * 520 用户管理应答的数据
 */
public class Data520Entity {

	private int code;
	private String uid; // 新增用户的ID
	private List<UserEntity> list;

	public Data520Entity() {
	}

	/**
	 * Sets only code; uid and list stay null.
	 */
	public Data520Entity(int code) {
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String getUid() {
		return uid;
	}

	public List<UserEntity> getList() {
		return list;
	}

	@Override
	public String toString() {
		return "Data520Entity [code=" + code + ", uid=" + uid + ", list=" + list + "]";
	}
}
