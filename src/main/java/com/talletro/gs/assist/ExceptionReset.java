/*
 * Logs in again with the account and password saved in shared preferences, sending the login
 * result to a new LoginV6TaskResultListener bound to the given activity and handler.
 */
package com.talletro.gs.assist;

import android.app.Activity;
import android.os.Handler;

import com.talletro.cloudhome.task.h.imp.LoginV6TaskResultListener;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;

public class ExceptionReset{
	/**
	 * 重新登录
	 */
	public void reset(final Activity m,final Handler handler) {

		LoginV6TaskResultListener loginV6TaskResultListener = new LoginV6TaskResultListener(
				m, handler);
		// The listener is installed before login runs, so the loginV6 result reaches it.
		SingleFactory.bc.setListener(loginV6TaskResultListener);
		login();
	}
	private void login() {
		// Missing preferences fall back to empty strings, which are still sent to loginV6.
		String account = SharedPreferencesUtils.getInstance().getString(
				"accuontName", "");
		String pwd = SharedPreferencesUtils.getInstance().getString(
				"password", "");
		ContentManageCenter.phone = account;
		try {
			// setPwd also recomputes pwdMD5, which is the digest loginV6 sends below.
			ContentManageCenter.setPwd(pwd);
		} catch (Exception e) {
			SingleFactory.mm.printWarnLog(e);
		}
		SingleFactory.bc.loginV6(
				ContentManageCenter.phone,
				ContentManageCenter.countryCode, ContentManageCenter.pwdMD5,
				ContentManageCenter.terminalId);
	}
}
