/*
 * Collects a password for a temporary manager of the device passed in the launching Intent, and
 * submits it through the GatewayManage singleton. onCreate finds the views, then attaches click
 * listeners, then reads the device, so every listener is in place before any data is loaded. On
 * commit the text is checked with IsUsePwdValid. A returned message is logged and shown as a
 * toast. Otherwise the device info for the device id is passed to addTempManagePwd and the screen
 * closes. Back from the title bar or the system key ends with RESULT_CANCELED.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.talletro.gs.assist.StringUtil;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cloud.home.R;

public class AddTempManagerPwdActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_temp_manage_pwd_layout);
		initView();
	    initListener();
	    initData();
	}
	
	/**
	 * On KitKat and later this makes the status bar translucent and lets the window draw the
	 * system bar backgrounds. On Lollipop and later it also sets the status bar colour to
	 * transparent, so the layout shows beneath the bar.
	 */
	private void immersive() {
	    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
	        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	        Window window = getWindow();
	        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
	        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
	            window.setStatusBarColor(Color.TRANSPARENT);
	        }
	    }
	}
	 
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}
	@Override
	public void onBackPressed() {
		// Setting the result before finish ensures the caller receives RESULT_CANCELED for the
		// system back key as well.
		setResult(Activity.RESULT_CANCELED);
        finish();
		super.onBackPressed();
	}
	@Override
	protected void onStart() {
		super.onStart();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	private EditText etPwd;
	private ToggleButton btnSwitchPwd;
	private Button commit;
	private DeviceEntity deviceEntity;
	/**
	 * Must run before initListener, because that method attaches listeners to the fields assigned
	 * here.
	 */
	private void initView(){
		TextView titlebarTitle = (TextView) findViewById(R.id.titlebar_title);
        titlebarTitle.setText(getString(R.string.user_add_temp_manager_pwd));
        etPwd = (EditText) findViewById(R.id.pwd);
        btnSwitchPwd = (ToggleButton) findViewById(R.id.switch_pwd_btn);
        commit = (Button) findViewById(R.id.commit);
	}
	private GatewayManage gatewayManage;
	/**
	 * Precondition: the launching Intent must carry extras with a "device" entry; getExtras()
	 * returns null when there are none, and the get call would then throw.
	 */
	private void initData(){
		gatewayManage = GatewayManage.getInstance();
		Bundle extras = getIntent().getExtras();
		deviceEntity = (DeviceEntity) extras.get("device");
	}
	private void initEvent() {}
	private void initListener() {
	    findViewById(R.id.titlebar_back).setOnClickListener(this);
	    etPwd.setOnClickListener(this);
	    btnSwitchPwd.setOnClickListener(this);
	    commit.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View view) {
	    // Clicks on the password field reach the default branch and do nothing.
	    switch (view.getId()) {
		case R.id.switch_pwd_btn:
			switchPwd(btnSwitchPwd.isChecked());
			break;
		case R.id.commit:
			commit();
			break;
	    case R.id.titlebar_back:
            // Back to before.
	    	setResult(Activity.RESULT_CANCELED);
            finish();
            break;
        default:
            break;
	    }
	}
	
	private void commit(){
		String pwd = etPwd.getText().toString();
		// A null or empty message means the password passed validation; any other text is shown to
		// the user as the reason.
		String errorMessage = GatewayManage.getInstance().IsUsePwdValid(pwd);
        if (!StringUtil.isNullOrEmpty(errorMessage)) {
            LogManager.getLogger().i(Utils.logPlug(), errorMessage);
            CustomToast.show(this, errorMessage);
        } else {
            if (deviceEntity != null) {
            		// The device info is looked up by device id; Map.get yields null when the id
            		// has no entry, and that null is what gets passed on.
            		gatewayManage.addTempManagePwd(gatewayManage.deviceInfoMap.get(deviceEntity.getDeviceId()), pwd);
		            LogManager.getLogger().i(Utils.logPlug(), "commit add temp user success.");
		            finish();
            } else {
		            LogManager.getLogger().i(Utils.logPlug(), "commit add temp user fail.");
		            CustomToast.show(this, "添加临时管理员密码失败，请稍候再试。");
            }
        }
	}
	
	/**
	 * Setting the input type replaces the whole type, so the text class is included in both
	 * branches. Checked shows the password as plain text; unchecked masks it.
	 */
	private void switchPwd(boolean isChecked) {
	    if (isChecked) {
	        etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
	    } else {
	        etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
	    }
	}
}
