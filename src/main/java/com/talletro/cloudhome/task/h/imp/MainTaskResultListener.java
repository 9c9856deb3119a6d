/*
 * On a successful route call, this first runs the base handling. For GATEWAY_LOGIN with a handler
 * present, it routes gateway device reports through TaskResultController and DeviceDataManage to a
 * MainCallbackListener on that handler. The static session fields are shared by all instances.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.cloudhome.task.m.imp.MainCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.RouteApiType;

import zennozo.talletro.cc.gateway.controller.TaskResultController;
import zennozo.talletro.cc.gateway.manage.DeviceDataManage;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.RegisterInfoFactory;

public class MainTaskResultListener extends BaseTaskResultListener implements ITaskResultListener {

	public MainTaskResultListener(Activity ctx, Handler mHandler) {
		super(ctx, mHandler);
	}

	/** 网关会话的线程，以及它登录用的网关和密码 */
	private static Thread session;
	private static String sessionLogin;

	@Override
	public void OnSuccess(RouteApiType routeApiType, Object... objects) {
		super.OnSuccess(routeApiType, objects);
		// 网关登录成功：网关会话(NetSDK)的设备上报经 TaskResultController、DeviceDataManage 交给主页面
		if (routeApiType == RouteApiType.GATEWAY_LOGIN && mHandler != null) {
			DeviceDataManage deviceDataManage = new DeviceDataManage();
			deviceDataManage.setCallbackListener(new MainCallbackListener(mHandler));
			final GatewayManage gm = GatewayManage.getInstance();
			// The listener is replaced on every gateway login, even when the running session is
			// kept.
			gm.setTaskResultListener(new TaskResultController(mHandler, deviceDataManage).getTaskResultListener());
			final String gwId = ContentManageCenter.gwId;
			final String gwPwd = ContentManageCenter.getGwPwd();
			// 网关登录换了网关或密码（添加网关、网关登录界面）时，会话以新的重新启动
			if (!gm.isLoopConnect || !(gwId + gwPwd).equals(sessionLogin)) {
				if (session != null) {
					// interrupt only requests a stop; how the old session reacts is up to gm.init.
					session.interrupt();
				}
				gm.isLoopConnect = true;
				sessionLogin = gwId + gwPwd;
				session = new Thread(new Runnable() {
					@Override
					public void run() {
						// The blocking gateway init runs on this named thread, off the caller's
						// thread.
						gm.init(new RegisterInfoFactory().getRegisterInfo(ctx), gwId, gwPwd);
					}
				}, "gateway-session");
				session.start();
			}
		}
	}

	/**
	 * @param ctx the ctx to set
	 */
	public void setCtx(Activity ctx) {
		this.ctx = ctx;
	}

	/**
	 * @param mHandler the mHandler to set
	 */
	public void setmHandler(Handler mHandler) {
		this.mHandler = mHandler;
	}

}
