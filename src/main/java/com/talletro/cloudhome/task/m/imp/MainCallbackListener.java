package com.talletro.cloudhome.task.m.imp;

import android.os.Handler;

/**
 * 主页面（MainActivity 的 MainHandler）：设备列表有新设备（6006）→ 997 重建设备页面；
 * 各种方式开锁（6015 RF 卡、6016 密码、6017 钥匙、6018 指纹、6019 锁上按键、6020 手机）→ 6044 门已开锁；
 * 手机开锁失败（6014、6021）→ 996 关闭等待框（提示由 6005 显示）；其余上报码原样转发
 */
public class MainCallbackListener extends BaseCallbackListener {

	public MainCallbackListener(Handler handler) {
		super(handler);
	}

	@Override
	public void callBack(String what, Object... obj) {
		if ("6006".equals(what)) {
			sendMessage(997, null);
		} else if ("6015".equals(what) || "6016".equals(what) || "6017".equals(what) || "6018".equals(what)
				|| "6019".equals(what) || "6020".equals(what)) {
			super.callBack("6044", obj);
		} else if ("6014".equals(what) || "6021".equals(what)) {
			sendMessage(996, null);
		} else {
			super.callBack(what, obj);
		}
	}
}
