/*
 * A bare View subclass with only a context constructor and no behavior of its own.
 */
package com.talletro.cloudhome.common.view;

import android.content.Context;
import android.view.View;

/**
 * 设备页面控制器的基类：子类把设备数据填入调用方给出的控件并处理其点击
 */
public class SwitchPageView extends View {

	public SwitchPageView(Context context) {
		super(context);
	}
}
