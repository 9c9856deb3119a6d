/*
 * Holds only the seed text, readable through its getter and shown by toString.
 */
package com.talletro.gs.entity;

/**
 * 摄像机绑定码的数据
 */
public class CameraBindSeedDataEntity {

	private String seed;

	public String getSeed() {
		return seed;
	}

	@Override
	public String toString() {
		return "CameraBindSeedDataEntity [seed=" + seed + "]";
	}
}
