package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;
import android.os.Message;

import com.talletro.cloudhome.task.m.ICallbackListener;

import zennozo.talletro.cc.cateye.entity.DeviceEntity;

/**
 * 把回调事件转成 Handler 消息：msg.what = Integer.parseInt(what)。
 * 6005（提示）时 msg.obj 为整个参数数组，其余为第一个参数（DeviceEntity 换成设备 ID）。
 * 子类按各自界面的 Handler 改发消息码。
 */
public class BaseCallbackListener implements ICallbackListener {

	protected Handler handler;

	public BaseCallbackListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void callBack(String what, Object... obj) {
		if (what == null) {
			return;
		}
		int code = Integer.parseInt(what);
		if (code == 6005) {
			sendMessage(code, obj);
		} else if (obj != null && obj.length > 0) {
			sendMessage(code, obj[0] instanceof DeviceEntity ? ((DeviceEntity) obj[0]).getDeviceId() : obj[0]);
		} else {
			sendMessage(code, null);
		}
	}

	protected void sendMessage(int what, Object obj) {
		if (handler != null) {
			Message msg = handler.obtainMessage(what, obj);
			handler.sendMessage(msg);
		}
	}

	/**
	 * 提示文字：多于一个参数时为第二个，否则为第一个
	 */
	protected static Object getHint(Object[] objs) {
		return objs == null || objs.length == 0 ? null : objs.length > 1 ? objs[1] : objs[0];
	}

	/**
	 * isCallBack：是否回调 what；isShowHint：是否以 6005 回调提示文字（getHint 为字符串时）
	 */
	public static void callbackListener(ICallbackListener listener, boolean isCallBack, boolean isShowHint, String what, Object[] objs) {
		if (listener == null) {
			return;
		}
		if (isShowHint && getHint(objs) instanceof CharSequence) {
			listener.callBack("6005", objs);
		}
		if (isCallBack && what != null) {
			listener.callBack(what, objs);
		}
	}

	public static void callbackListener(ICallbackListener listener, boolean isShowHint, String what, Object... objs) {
		callbackListener(listener, true, isShowHint, what, objs);
	}

	public static void callbackListener(ICallbackListener listener, boolean isShowHint, String what) {
		callbackListener(listener, true, isShowHint, what, new Object[0]);
	}
}
