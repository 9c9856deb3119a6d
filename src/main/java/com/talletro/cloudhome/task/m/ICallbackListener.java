package com.talletro.cloudhome.task.m;

/**
 * 回调监听器：what 为事件码（多为数字字符串，如 "6044"），obj 为事件数据
 */
public interface ICallbackListener {

	void callBack(String what, Object... obj);

}
