/*
 * Holds a single boundRelation string, exposed read-only and printed by toString.
 */
package com.talletro.gs.entity;

/**
 * 摄像机绑定状态的数据
 */
public class CameraBindStatusDataEntity {

	private String boundRelation;

	public String getBoundRelation() {
		return boundRelation;
	}

	@Override
	public String toString() {
		return "CameraBindStatusDataEntity [boundRelation=" + boundRelation + "]";
	}
}
