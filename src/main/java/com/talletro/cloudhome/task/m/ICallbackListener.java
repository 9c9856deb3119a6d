package com.talletro.cloudhome.task.m;

/**
 * 设备事件和界面操作的回调
 */
public interface ICallbackListener {

	/**
	 * @param what 事件码，例如 "6004"；"6005" 为提示文字 (类型, 文字)
	 * @param obj  事件数据，第一个通常是设备ID或设备
	 */
	void callBack(String what, Object... obj);
}
