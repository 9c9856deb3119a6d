/*
 * Shows a splash screen and then routes the user after LOADING_TIME. If no login password is
 * stored, it goes to the guide screen. Otherwise it logs in again with the saved account, the
 * hashed saved password and the device ID. It opens the main screen only when a non-empty token
 * comes back. All routing goes through one Handler: message 0 opens MainActivity, message 1 opens
 * GuideViewActivity, and every failure path sends 1.
 */
package com.talletro.videohd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowManager;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.utils.DeviceUtil;
import com.talletro.videohd.utils.MD5Encryption;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.view.ToastCustom;

import java.util.HashMap;

import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

public class SplashActivity extends  Activity{
	/**
	 * The delay is in milliseconds. It is also applied after the login reply, so a fast network
	 * answer still waits 2 seconds before navigating.
	 */
	public static final int LOADING_TIME=2000;
	private HttpRequestQueque httpRequestQueque;
	private Handler handler=new Handler(){
		public void handleMessage(Message msg) {
			// A delayed message can arrive after onPause has already called finish, so navigation
			// is skipped in that case.
			if(SplashActivity.this.isFinishing()) return;
			Class activity=null;
			switch(msg.what){
			case 0:
				activity=MainActivity.class;
				break;
			case 1:
				activity=GuideViewActivity.class;
				break;
			}
			Intent in=new Intent(SplashActivity.this,activity);
			startActivity(in);
			SplashActivity.this.finish();
		};
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// 取消屏幕顶部电池条
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				WindowManager.LayoutParams.FLAG_FULLSCREEN); 
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		httpRequestQueque=new HttpRequestQueque(this);
		// An empty stored password means there is nothing to log in with, so no request is made.
		if(StringTool.isEmpty(SPConstants.getPreferences().getUserLoginPwd())){
			handler.sendEmptyMessageDelayed(1, LOADING_TIME);
		}else{
			executeRequest();
		}
	}
	
	private void executeRequest(){
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("account",SPConstants.getPreferences().getUserLoginAccount());
		// The password is sent as MD5Encryption.md5Small of the stored password, not as the stored
		// text.
		hashMap.put("password",MD5Encryption.md5Small(SPConstants.getPreferences().getUserLoginPwd()));
		hashMap.put("imei",DeviceUtil.getDeviceId(this));
		httpRequestQueque.addPostJson(HttpLoginApi.loginUser(hashMap, new HttpSuccess<LoginUserBean>() {
			@Override
			public void onSuccess(LoginUserBean result, String resultStatus) {
				// A null result, an empty token and a network error all fall back to the guide
				// screen. Only the empty-token case also shows the logon-failure toast.
				if(result!=null){
					String login_token=result.getToken();
					if(!StringTool.isEmpty(login_token)){
						Log.i("UserToken", "---------------Token");
						// The token is written to preferences before the delayed message is
						// queued, so it is already stored when the main screen starts.
						SPConstants.getPreferences().setUserLoginToken(result.getToken());
						handler.sendEmptyMessageDelayed(0, LOADING_TIME);
					}else{
						handler.sendEmptyMessageDelayed(1, LOADING_TIME);
						showToastMsg(getResources().getString(R.string.gateway_logon_failure));
					}
				}else{
					handler.sendEmptyMessageDelayed(1, LOADING_TIME);
				}
			}
		}, new HttpError() {
			@Override
			public void onError(Throwable error) {
				handler.sendEmptyMessageDelayed(1, LOADING_TIME);
			}
		}));
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		finish();
	}
	
    /**
     * The toast is shown through the application context rather than this activity.
     */
    public void showToastMsg(String msg) {
        ToastCustom.ShowToastString(MainApplication.getApplication(), msg);
    }
	
}
