package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/**
 * 门锁用户 (520: ut 0 管理/1 普通/2 临时, st/et yyMMddHHmmss)
 */
public class UserEntity extends BaseEntity {

	private String uid;
	private String ut;
	private String name;
	private String pwd;
	private String st;
	private String et;
	private String sceneId;

	public String getUid() {
		return uid;
	}

	public String getUt() {
		return ut;
	}

	public String getName() {
		return name;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getSt() {
		return st;
	}

	public void setSt(String st) {
		this.st = st;
	}

	public String getEt() {
		return et;
	}

	public void setEt(String et) {
		this.et = et;
	}

	public String getSceneId() {
		return sceneId;
	}
}
