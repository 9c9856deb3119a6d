/*
 * A preset position: its name, picture and a delete mark. Only the mark can change after
 * construction, through setExit.
 */
package com.talletro.videohd.activity.maindevice.bean;

import android.graphics.drawable.Drawable;

/** 预置位: 名字(空为未设置的位置), 图片, 是否标记为删除 */
public class PresettingModel {
	private String pName;
	private Drawable drawable;
	private boolean exit;

	public PresettingModel(String pName, Drawable drawable, boolean exit) {
		this.pName = pName;
		this.drawable = drawable;
		this.exit = exit;
	}

	public String getpName() {
		return pName;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public boolean isExit() {
		return exit;
	}

	/**
	 * PresetAdapter shows the delete icon and allows delete(position) only while this is true.
	 */
	public void setExit(boolean exit) {
		this.exit = exit;
	}
}
