/*
 * Runs the gateway login screen. The account and password fields are filled from the "spConfig"
 * preferences, and saved gateway ids from ContentManageCenter.gwList are offered both as a
 * drop-down and as a list that can be shown or hidden. Input is checked, then a login is sent
 * through SingleFactory.bc. While the screen is resumed, LoginGwTaskResultListener posts results
 * to mHandler; message 8001 opens MainActivity and closes this screen.
 */
package zennozo.talletro.cc.v6.activity.login;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.LoginGwTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.BoundDeviceEntity;
import com.talletro.gs.factory.SingleFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.utils.permission.PermissionHelper;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.QRScanUtils;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 网关登录界面.
 **/
public class LoginGatewayActivity extends BaseActivity implements
		CompoundButton.OnCheckedChangeListener, View.OnClickListener {
	/**
	 * Log tag used by the logger calls in this class.
	 */
	private static final String TAG = "LoginActivity";
	ImageView logo_more_icon;
	AutoCompleteTextView et_accountnum;
	EditText et_passwrod;
	CheckBox ck_remPass, ck_autoLogin, cb_pwd_show;
	TextView tv_info;
	Button btn_login;
	LinearLayout ll_login;
	InputMethodManager imm;
	private boolean isExitApp = true;
	SharedPreferences sp;
	SharedPreferences spUsers;
	Set<String> userSet;
	List<String> userAccounts;
	private boolean isInited = false;
	ImageView shrink;
	private ListView listV;
	private ArrayAdapter<String> arrayAdapter;
	/**
	 * Set in gotoMainView just before it is tested there.
	 */
	private String loginFlag;

	@Override
	public void onClick(View v) {
		// Handles clicks from the QR-scan icon and the list toggle, both registered in
		// initListeners.
		switch (v.getId()) {
			case R.id.scan_qr:
				scanQR();
				break;
			case R.id.shrink:
				changeShrinkStatus();
				break;
		}
	}

	/**
	 * Message code in mHandler for a rejected account or password.
	 */
	private static final int USERNAME_OR_PASSWORD_ERROR = 0x1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be in place before initViews looks up its views.
		setContentView(R.layout.activity_login);
		// Order matters: initDatas opens the preferences that initOptions reads, and initViews
		// must find the views before initListeners and initOptions use them.
		initDatas();
		initViews();
		initListeners();
		initOptions();
		// Asks for external-storage write permission under request code 18; the answer comes back
		// through onRequestPermissionsResult.
		PermissionHelper.with(this)
				.requestCode(18)
				.requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.request();

	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		LogManager.getLogger().e("requestCode", requestCode + "");
		// PermissionHelper matches the answer to the earlier request by its request code.
		PermissionHelper.requestPermissionsResult(this, requestCode, permissions);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 清除网关列表缓存
		ContentManageCenter.clearGwData();
		// The result listener is attached only while the screen is visible, so login results are
		// posted to mHandler; onPause sets it back to null.
		SingleFactory.bc.setListener(new LoginGwTaskResultListener(this, mHandler));
		isInited = true;
	}

	private void initEvents() {
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleFactory.bc.setListener(null);
	}

	private void initDatas() {
		// "spConfig" holds the last gateway id, its password keyed by that id, and the isRemPass
		// and isLoginOut flags read in initOptions.
		sp = getSharedPreferences("spConfig", MODE_PRIVATE);
		spUsers = getSharedPreferences("spUsers", MODE_PRIVATE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// This branches on resultCode, not on requestCode: any result with code 0 is passed to
		// QRScanUtils together with both fields to fill.
		switch (resultCode) {
			case 0:
				new WeakReference<QRScanUtils>(new QRScanUtils()).get().makeGwResult(
						data, et_accountnum, et_passwrod);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initOptions() {
		// The gateway id and its password as GATEWAY_LOGIN saved them.
		String account = sp.getString("sp_gateway_id", "");
		// The password is restored only when isRemPass is true and isLoginOut is stored as false;
		// a missing isLoginOut defaults to true, so nothing is restored.
		if (sp.getBoolean("isRemPass", false)
				&& !sp.getBoolean("isLoginOut", true)) {
			et_passwrod.setText(sp.getString(account, ""));
		}
		// Only ids that start with 50294d or 50284d, in any letter case, are kept. For example,
		// "50294DABC" lowercases to "50294dabc" and is shown. Any other id clears both fields and
		// shows the hint.
		if (account.toLowerCase(Locale.ENGLISH).startsWith("50294d")
				|| account.toLowerCase(Locale.ENGLISH).startsWith("50284d")) {
			et_accountnum.setText(account);
		} else {
			et_accountnum.setText("");
			et_accountnum.setHint(getString(R.string.please_input_gateway_id));
			et_passwrod.setText("");
		}
		ck_remPass.setChecked(sp.getBoolean("isRemPass", true));

		// Focus goes to the first field that still needs input.
		if ("".equals(et_accountnum.getText().toString().trim())) {
			et_accountnum.requestFocus();
		} else {
			et_passwrod.requestFocus();
		}

		// 密码为空时延迟隐藏删除图标
		new Handler() {

			@Override
			public void dispatchMessage(Message msg) {
				// Runs once on this thread's looper, 100 ms after being posted. If the password is
				// still blank, it removes the right-hand drawable, which is the delete icon that
				// enableEditTextDel toggles.
				if (et_passwrod.getText().toString().trim().length() == 0) {

					Drawable[] drawables = et_passwrod.getCompoundDrawables();
					et_passwrod.setCompoundDrawables(drawables[0],
							drawables[1], null, drawables[3]);
				}
			}
		}.sendEmptyMessageDelayed(0x1, 100);
		// Clearing both boxes here overrides the isRemPass value applied above; the auto-login
		// test that follows reads ck_autoLogin after this.
		ck_autoLogin.setChecked(false);
		ck_remPass.setChecked(false);
		if (ck_autoLogin.isChecked()
				&& !sp.getBoolean("isLoginOut", true)) {

			btn_login.performClick();
		}
	}

	private void initViews() {
		scan_qr = (ImageView) findViewById(R.id.scan_qr);
		shrink = (ImageView) findViewById(R.id.shrink);
		listV = (ListView) findViewById(R.id.lv_users);
		// The list is made visible and then changeShrinkStatus toggles it, so it starts hidden
		// with the shrik_r icon.
		listV.setVisibility(View.VISIBLE);
		changeShrinkStatus();
		logo_more_icon = (ImageView) findViewById(R.id.logo_more_icon);
		et_accountnum = (AutoCompleteTextView) findViewById(R.id.account_num);
		et_accountnum.setHint(getString(R.string.please_input_gateway_id));

		et_accountnum.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.v2_request_view_height));
		et_accountnum.setDropDownVerticalOffset(et_accountnum.getHeight());
		et_accountnum.setDropDownBackgroundResource(R.color.transparent);
		et_passwrod = (EditText) findViewById(R.id.password);

		// Each field gets the delete behaviour only if its layout supplies a right-hand drawable.
		enableEditTextDel(et_passwrod);
		enableEditTextDel(et_accountnum);

		ck_remPass = (CheckBox) findViewById(R.id.ck_remPass);
		ck_autoLogin = (CheckBox) findViewById(R.id.ck_autoLogin);
		cb_pwd_show = (CheckBox) findViewById(R.id.cb_pwd_show);
		tv_info = (TextView) findViewById(R.id.tv_info);
		tv_info.setVisibility(View.GONE);
		btn_login = (Button) findViewById(R.id.btn_login);
		findViewById(R.id.newer_reg).setVisibility(View.GONE);
		findViewById(R.id.forget_pwd).setVisibility(View.GONE);
		ll_login = (LinearLayout) findViewById(R.id.ll_login);
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		userAccounts = new ArrayList<String>();
		// Suggestions are the keys of gwList, or an empty set when it is null or empty. They are
		// copied into a List, and one adapter feeds both the drop-down and listV.
		userSet = ContentManageCenter.gwList != null && !ContentManageCenter.gwList.isEmpty() ? ContentManageCenter.gwList.keySet()
				: new HashSet<String>();
		Utils.sysoInfo(getString(R.string.local_user_set) + userSet);
		for (String string : userSet) {
			userAccounts.add(string);
		}
		arrayAdapter = new ArrayAdapter<String>(this,
				R.layout.item_simple_textview, userAccounts);
		et_accountnum.setAdapter(arrayAdapter);
		listV.setAdapter(arrayAdapter);

	}


	/**
	 * 设置删除图标的功能
	 */
	public void enableEditTextDel(final TextView et) {
		// Compound drawables come in the order left, top, right, bottom, so index 2 is the
		// right-hand icon. The array is captured once so later calls can restore or remove that
		// icon.
		final Drawable[] drawables = et.getCompoundDrawables();
		final Drawable delDrawable = drawables[2];
		if (delDrawable != null) {
			et.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// 当手指抬起的位置在删除图标的区域

					if (event.getAction() == MotionEvent.ACTION_UP) {
						// The icon is treated as a strip of its own intrinsic width ending at the
						// right padding. For example, with width 600, padding 20 and icon 40, the
						// strip runs from 540 to 580, so a finger lifted at x=560 clears the text.
						int left = et.getWidth() - et.getPaddingRight()
								- delDrawable.getIntrinsicWidth();
						int right = et.getWidth() - et.getPaddingRight();
						int x = (int) event.getX();
						if (x > left && x < right) {
							et.setText("");
							et.setCompoundDrawables(drawables[0], drawables[1],
									null, drawables[3]);
						}
						if (isInited) {
						}
					}
					// Returning false lets the view still handle the touch, so the cursor and
					// focus behave normally.
					return false;
				}
			});
			// 监听文本框内容变化，设置叉叉图标的显示与隐藏
			et.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				@Override
				public void afterTextChanged(Editable s) {
					// Shows the delete icon while the field has text and hides it when the field
					// is empty.
					if (s.length() > 0) {
						et.setCompoundDrawables(drawables[0], drawables[1],
								delDrawable, drawables[3]);
					} else {
						et.setCompoundDrawables(drawables[0], drawables[1],
								null, drawables[3]);
					}
				}
			});
		}
	}

	private void initListeners() {
		scan_qr.setOnClickListener(this);
		listV.setOnItemClickListener(itemClick);
		shrink.setOnClickListener(this);
		// The activity receives all three checkbox changes, and onCheckedChanged keeps the boxes
		// consistent with each other.
		ck_autoLogin.setOnCheckedChangeListener(this);
		ck_remPass.setOnCheckedChangeListener(this);
		cb_pwd_show.setOnCheckedChangeListener(this);
	}

	public void login(View view) {
		// Leading zeros are stripped, so "0050294dab" becomes "50294dab"; an id made only of zeros
		// becomes empty and gets the "input account" message. The checks run in order: empty
		// account, empty password, accepted prefix, otherwise a toast.
		String account = et_accountnum.getText().toString().trim().replaceAll("^(0+)", "");
		String password = et_passwrod.getText().toString().trim();
		if (TextUtils.isEmpty(account)) {
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setText(getString(R.string.config_please_input_account));// 请输入账号！
		} else if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
			tv_info.setVisibility(View.VISIBLE);
			tv_info.setText(R.string.config_please_input_password);// 请输入账号密码！
		} else if (account.toLowerCase(Locale.ENGLISH).startsWith("50294d")
				|| account.toLowerCase(Locale.ENGLISH).startsWith("50284d")) {
			// The progress dialog is shown first, because loginGateway dismisses it on each of its
			// local failure paths.
			showBaseDialog(getString(R.string.login_hint));
			loginGateway(account, password);
		} else {
			CustomToast.show(this, getString(R.string.please_input_gateway_login));
		}
	}

	/**
	 * 登录网关
	 */
	private void loginGateway(String account, String password) {
		// 清除数据
		ContentManageCenter.clearGwData();
		// 保存当前登录的网关信息
		ContentManageCenter.gwId = account;
		// The value actually sent below is ContentManageCenter.gwPwdMD5, read after setGwPwd has
		// run.
		ContentManageCenter.setGwPwd(password);
        // With no bound-device list the login stops here, and the dialog is dismissed before the
        // prompt appears.
        if (WlDebugUtil.isEmptyMap(ContentManageCenter.bdList)) {
            dismissBaseDialog();
            showMsg(getString(R.string.please_add_gateway));
            return;
        }
		BoundDeviceEntity device = ContentManageCenter.bdList.get(account);
		// The request is sent only when the account is a key in bdList and its state passes
		// RegexUtils.isValid against "1"; the reply arrives later through mHandler.
		if (!WlDebugUtil.isEmptyObject(device) && RegexUtils.isValid("1", device.getState())) {
			SingleFactory.bc.loginGateway(
					ContentManageCenter.gwId, ContentManageCenter.gwPwdMD5);
		} else {
			dismissBaseDialog();
			showMsg(getString(R.string.login_getway_connect_fail));
		}
	}

	@Override
	protected void progressDialogDissmissed() {
		super.progressDialogDissmissed();
		// The login button is enabled again whenever the base progress dialog is dismissed.
		btn_login.setEnabled(true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	// CheckBox选项的切换
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Checking auto-login forces remember-password on, and unchecking remember-password forces
		// auto-login off. Each setChecked call re-enters this method for the other box, but
		// neither nested call hits a branch that changes anything.
		int checkedId = buttonView.getId();
		if (checkedId == R.id.ck_autoLogin) {
			if (isChecked) {
				if (!ck_remPass.isChecked()) {
					ck_remPass.setChecked(true);
				}
			}
		} else if (checkedId == R.id.ck_remPass && isChecked == false) {
			if (ck_autoLogin.isChecked()) {
				ck_autoLogin.setChecked(false);
			}
		} else if (checkedId == R.id.cb_pwd_show) {
			if (isChecked) {
				// Switches between visible and masked password text.
				et_passwrod.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				et_passwrod.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}

			// Puts the cursor after the last character once the input type has changed.
			CharSequence text = et_passwrod.getText();
			if (text instanceof Spannable) {
				Spannable spanText = (Spannable) text;
				Selection.setSelection(spanText, text.length());
			}
		}
	}

	private void gotoMainView() {
		// Because loginFlag is set just before the test, the spLoginFlag extra is always added.
		// finish() then removes the login screen.
		loginFlag = "sp_gateway";
		Intent intent = new Intent(this, MainActivity.class);
		LogManager.getLogger().i(TAG, "SP_GATEWAY" + ("sp_gateway".equals(loginFlag)));
		if ("sp_gateway".equals(loginFlag)) {
			startActivity(intent.putExtra("spLoginFlag", "sp_gateway"));
		} else {
			startActivity(intent);
		}
		this.finish();
	}

	@Override
	public void onBackPressed() {
		// Back leads to the main view instead of just closing this screen.
		gotoMainView();
		finish();
	}

	/**
	 * Created on the main thread when the field is initialised, and receives the codes posted by
	 * LoginGwTaskResultListener. Code 8001 marks that the device list should be fetched and then
	 * navigates; codes 6181 and 9199 carry their message text in obj.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 8001: // 开始获取设备列表
					ContentManageCenter.isGetGwDevList = true;
					dismissBaseDialog();
					gotoMainView();
					break;
				case USERNAME_OR_PASSWORD_ERROR: // 帐号或密码错误
					CustomToast.show(LoginGatewayActivity.this,
							getString(R.string.logon_failure), 1000);
					break;
				case 9100:
					CustomToast.show(getApplicationContext(), R.string.exception_1111);
					break;
				case 9101:
					CustomToast.show(getApplicationContext(), R.string.exception_1111);
					break;
				case 9102:// 网关连接失败
					CustomToast.show(getApplicationContext(), R.string.login_getway_connect_fail);
					break;
				case 6181:
				case 9199:
					String content = (String) msg.obj;
					showMsg(content);
					break;
				case 9109:
					CustomToast.show(getApplicationContext(), R.string.error_unknown);
					break;
				default:
					LogManager.getLogger().e(TAG, "handler default what");
			}
			super.handleMessage(msg);
		}
	};

	private void changeShrinkStatus() {
		// Toggles the list and swaps the arrow icon; opening the list also hides the keyboard.
		if (listV.getVisibility() != View.GONE) {
			listV.setVisibility(View.GONE);
			shrink.setImageResource(R.drawable.shrik_r);
		} else {
			listV.setVisibility(View.VISIBLE);
			shrink.setImageResource(R.drawable.shrik_b);
			Utils.hideKeyboard(this);
		}
	}

	private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Picking an entry copies its id into the account field and collapses the list.
			et_accountnum.setText(arrayAdapter.getItem(position));
			changeShrinkStatus();
		}
	};

}
