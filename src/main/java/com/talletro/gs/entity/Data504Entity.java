/*
 * One scene entry with id, name, icon and status, all kept as text and exposed through getters
 * only.
 */
package com.talletro.gs.entity;

/**
 * 504 场景列表的一项
 */
public class Data504Entity {

	private String sceneID;
	private String name;
	private String icon;
	private String status;

	public String getSceneID() {
		return sceneID;
	}

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public String getStatus() {
		return status;
	}

	@Override
	public String toString() {
		return "Data504Entity [sceneID=" + sceneID + ", name=" + name + ", icon=" + icon + ", status=" + status + "]";
	}
}
