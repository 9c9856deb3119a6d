/*
 * Abstract full-width popup that inflates a layout and lets subclasses bind its controls before
 * the layout becomes the content.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/** 预置位弹窗: 构造时加载 layoutRes 并交给 getView 取出里面的控件 */
public abstract class PresetWindow extends PopupWindow {

	public PresetWindow(Context context, int layoutRes) {
		super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		View view = LayoutInflater.from(context).inflate(layoutRes, null);
		// This runs in the superclass constructor, before subclass fields are initialised, so
		// getView must not rely on them.
		getView(view);
		setContentView(view);
		setFocusable(true);
		setOutsideTouchable(true);
		setBackgroundDrawable(new ColorDrawable(0xcc000000));
	}

	public abstract void getView(View view);
}
