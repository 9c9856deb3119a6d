/*
 * Collects one text value, checks it, and submits it with HttpLoginApi.bindEmail. initWidget wires
 * the back button and the done button to onClick, and initData reads the flag extra and the
 * selected device's gate and TUTK credentials from ICamGlobal. On a click, the trimmed input
 * passes through checkPWD before executeRequest shows a loading dialog and queues the request on
 * regiterHttp, whose callbacks dismiss the dialog and toast the outcome. execuDeviceUpdate sends a
 * separate device update carrying the gate password and TUTK credentials, and closes the activity
 * on a "0" status.
 */
package com.talletro.videohd.activity.useraccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.support.http.api.HttpDeviceApi;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequest;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;
import com.talletro.videohd.view.LoadingDialog;
import com.talletro.videohd.view.ToastCustom;

import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

/**
 * 绑定邮箱
 */
public class ChangePropertyActivity extends Activity implements View.OnClickListener,
		TextWatcher, DialogInterface.OnCancelListener {
	private final String TAG = "LoginRegisterActivity";
	private HttpRequestQueque regiterHttp; 
	private Button btnRegister;
	private String strRepeatPwd;
	private LoadingDialog loadingDialog;
	private EditText etPwd;
	private ImageView activity_layout_del;
	private TextView activity_layout_deltext;
	private TextView tv_title;
	private String gwID;
	private String tutk_uid;
	private String tutk_passwd;
	private String gwPass;
	/**
	 * Overwritten in initData by the "flag" extra; getStringExtra yields null when the intent
	 * carries none, so the "default" initial value does not survive onCreate.
	 */
	private String gate ="default";
	private int position = -1;
	/**
	 * The queue is built at construction, so it exists before onCreate runs and before any request
	 * path uses it.
	 */
	public ChangePropertyActivity(){
		regiterHttp = new HttpRequestQueque(this);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepertory);
		initWidget();
		initData();
	}
	private void initData() {
		gate = getIntent().getStringExtra("flag");
		position = ICamGlobal.getInstance().getCurrentDevice();
		// Without a selected device, the four device fields stay null.
		if (position >=0) {
	         	gwID = ICamGlobal.getInstance().getDeviceList().get(position).getGate_id();
			    gwPass = ICamGlobal.getInstance().getDeviceList().get(position).getGate_passwd();
			    CustomLog.i("--------------------qq");
			    tutk_uid = ICamGlobal.getInstance().getDeviceList().get(position).getTutk_id();
			    tutk_passwd = ICamGlobal.getInstance().getDeviceList().get(position).getTutk_passwd();
		}
	}
	private void initWidget() {
		tv_title= (TextView) findViewById(R.id.titlebar_title);
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		tv_title.setText((String) getResources().getString(R.string.common_change_password));
		etPwd = (EditText) findViewById(R.id.activity_change_again_pertory);
		btnRegister = (Button) findViewById(R.id.activity_register_change_btn);//完成按钮
		btnRegister.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_register_change_btn://邮箱绑定
			// Input is trimmed before checking, so surrounding spaces neither count toward the
			// length nor reach the server.
			strRepeatPwd = etPwd.getText().toString().trim();
			if(checkPWD(strRepeatPwd)){
				executeRequest();
			}
			break;
		case R.id.titlebar_back:
			finish();
			break;
		default:
			break;
		}
	}

	public void showToastMsg(int strId) {
		// Toasts use the application context, so they can still show after this activity finishes.
		ToastCustom.ShowToastString(MainApplication.getApplication(),strId);
	}

	public void showToastMsg(String msg) {
		ToastCustom.ShowToastString(MainApplication.getApplication(),msg);
	}
	
	/**
	 * Returns true only for non-empty input that VerifyTool.isMobileNO accepts; otherwise it
	 * toasts the first failed rule, checking emptiness before format.
	 */
	protected boolean checkPhone(String inputStr) {
		boolean isValid = false;
		if (StringTool.isEmpty(inputStr)) {
			showToastMsg(getResources().getString(R.string.common_telephone_number_none));
		} else if (!VerifyTool.isMobileNO(inputStr)) {
			showToastMsg(getResources().getString(R.string.common_telephone_number_formaterror));
		} else {
			isValid = true;
		}
		return isValid;
	}
	//TUTK 密码更新请求处理
	private void execuDeviceUpdate(final String passGw){
		HashMap<String, Object> hashMapTutk = new HashMap<String, Object>();
		// The TUTK id and password are trimmed and serialized by Gson into a JSON string, which
		// goes under "common" as text rather than as a nested object.
		hashMapTutk.put("tutkid", tutk_uid.trim());
		hashMapTutk.put("tutkpwd", tutk_passwd.trim());
		Gson gson = new Gson();
		String temp = gson.toJson(hashMapTutk);
		HashMap<String, Object> hashMapDevice =new HashMap<String, Object>();
		hashMapDevice.put("deviceId", gwID);
		hashMapDevice.put("deviceName", null);
		hashMapDevice.put("deviceAlias", null);
		hashMapDevice.put("roomName", null);
		hashMapDevice.put("houseName", null);
		hashMapDevice.put("password", passGw);
		hashMapDevice.put("version", null);
		hashMapDevice.put("common", temp);
		regiterHttp.addPostJsonDevice(HttpDeviceApi.DeviceUpDate(hashMapDevice,new HttpSuccess<HttpBaseBean>(){
			@Override
			public void onSuccess(HttpBaseBean result, String resultStatus) {
				if (result != null) {
					// Only a non-null result with status "0" dismisses the dialog and closes the
					// activity; any other status leaves both as they are, while a network error
					// dismisses the dialog but keeps the activity open.
					if(result.getStatus().equals("0")){
						dismissLoadingDialog();
						finish();
					}
				}
			}
		}, new HttpError() {
			
			@Override
			public void onError(Throwable arg0) {
				dismissLoadingDialog();
				Log.i(TAG,"------------上传TUTK密码失败");
			}
		}));
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	/**
	 * Follows the same pattern as checkPhone with VerifyTool.isSmsCode; the empty case toasts by
	 * resource id, the format case by resolved string.
	 */
	protected boolean checkMsg(String inputStr) {
		boolean isValid = false;
		if (StringTool.isEmpty(inputStr)) {
			showToastMsg(R.string.common_empty_verify_code);
		} else if (!VerifyTool.isSmsCode(inputStr)) {
			showToastMsg(getResources().getString(R.string.common_message_authentication_code));
		} else {
			isValid = true;
		}
		return isValid;
	}
	/**
	 * Gates executeRequest: empty input, and input outside the bounds 6 and 64 given to
	 * VerifyTool.isCheckLength, each show their own toast and return false.
	 */
	protected boolean checkPWD(String inputStr) {
		boolean isValid = false;
		if (StringTool.isEmpty(inputStr)) {
			showToastMsg(R.string.common_input_null_sercet);
		} else if (!VerifyTool.isCheckLength(inputStr, 6, 64)) {
			showToastMsg(R.string.common_input_letters_sercet);
		} else {
			isValid = true;
		}
		return isValid;
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}


	private void executeRequest() {
		showLoadingDialog(getResources().getString(R.string.common_being_loadding));
		// The trimmed text checked by checkPWD is the only value passed to bindEmail.
		HttpRequest httpRequst = HttpLoginApi.bindEmail(strRepeatPwd, new HttpSuccess<HttpBaseBean>() {
			@Override
			public void onSuccess(HttpBaseBean result, String resultStatus) {
				dismissLoadingDialog();
				// Status "0" shows the success toast and any other status the failure toast; the
				// activity stays open either way.
				if(result.getStatus().equals("0")){
					showToastMsg(getResources().getString(R.string.common_email_success));
				}else{
					showToastMsg(getResources().getString(R.string.common_email_fail));
				}
			}
		}, new HttpError() {
			@Override
			public void onError(Throwable throwable) {
				showToastMsg(getResources().getString(R.string.common_telephone_resetfail));
				dismissLoadingDialog();
				Log.e(TAG, "----------网络验证失败");
			}
		});
		// Without a queue, the dialog just opened is closed so it does not stay up with no request
		// behind it.
		if (regiterHttp != null) {
			regiterHttp.addPostJsonDevice(httpRequst);
		} else {
			dismissLoadingDialog();
		}
	}

	private void showLoadingDialog(String parameter) {
		// The dialog is created once and reused; later calls only change its title and show it if
		// hidden, so repeated requests never stack dialogs.
		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog(this);
			loadingDialog.setOnCancelListener(this);
		}
		loadingDialog.setTitle(parameter);
		if (!loadingDialog.isShowing()) {
			loadingDialog.show();
		}
	}

	private void dismissLoadingDialog() {

		// The null check covers calls made before any dialog was created.
		if (loadingDialog != null) {
			LoadingDialog.dismissDialog(loadingDialog);
		}

	}


	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

	@Override
	public void onCancel(DialogInterface dialog) {
	}
}
