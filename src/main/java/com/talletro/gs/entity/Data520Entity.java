package com.talletro.gs.entity;

import java.util.List;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/*************************************************
 * 描述：520 用户管理的结果 (JSON: code, uid, list)
 * code 0 成功，其他见 ControllerEventMessage.getCmd520CodeMeaning
 *************************************************/
public class Data520Entity extends BaseEntity {

	private int code;
	private String uid;
	private List<UserEntity> list;

	public Data520Entity() {

	}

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
