/*
 * Lets the user change either the account password or the current gateway's password, chosen by
 * the "flag" intent extra read in initData. The old, new and confirm fields feed strPhone, strPwd
 * and strRepeatPwd through onTextChanged, and onClick validates them before taking one of two
 * paths. The account path posts an HTTP request and, on success, opens the login screen. The
 * gateway path sends a message through NetSDK, waits for a GatewayEvent delivered by EventBus,
 * then posts a device update carrying the MD5Util-encrypted new password. Registering in onCreate
 * and unregistering in onDestroy set the window in which that event can arrive.
 */
package com.talletro.videohd.activity.useraccount;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.util.MD5Util;

import com.google.gson.Gson;
import com.talletro.videohd.activity.LoginEnterActivity;
import com.talletro.videohd.activity.maindevice.bean.Device;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.gatetool.event.GatewayEvent;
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

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

public class ChangePwdActivity extends Activity implements View.OnClickListener, TextWatcher,
        DialogInterface.OnCancelListener {

    private final String TAG = "LoginRegisterActivity";

    private TextView tv_title;

    private TextView activity_layout_deltext;

    private ImageView activity_layout_del;

    private CheckBox cb_wifi_pwd_show;

    private Button btnRegister; // 提交按钮

    private EditText etPhone; // 原密码输入文本框

    private EditText etInputCode; // 新密码输入文本框

    private EditText etPwd; // 确认密码输入文本框

    private String strPhone; // 输入的原密码

    /**
     * Text of the confirm field; after the equality check in onClick it is the value sent and
     * stored as the new password.
     */
    private String strPwd;

    private String strRepeatPwd; // 输入的新密码

    /**
     * Request queue bound to this activity; both the account change and the device update are
     * queued through its addPostJsonDevice.
     */
    private HttpRequestQueque regiterHttp = new HttpRequestQueque(this);

    private LoadingDialog loadingDialog; // 等待progressDialog

    private String gwID;// 网关id

    private String gwPass;// 网关密码

    private String tutk_uid;// tutk的uid

    private String tutk_passwd;// tutk的密码

    /**
     * Path selector: "gate" takes the gateway path and any other value takes the account path;
     * initData replaces this default with the intent extra.
     */
    private String gate = "default";

    /**
     * Index into ICamGlobal's device list; stays -1 when no device is current, which leaves the
     * gateway and TUTK fields null.
     */
    private int position = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_changepwd);
        // Must be registered before executeChangeGate can run, or the GatewayEvent reply would
        // never reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Widgets are set up first; the focus listener reads gate and gwPass only when focus later
        // changes, and by then initData has filled them.
        initWidget();
        initData();
    }

    private void initData() {
        // HelpToolsActivity passes "person"; a caller that wants the gateway path passes "gate".
        gate = getIntent().getStringExtra("flag");
        position = ICamGlobal.getInstance().getCurrentDevice();
        // Gateway and TUTK credentials are loaded only when a device is current; the gateway path
        // and execuDeviceUpdate depend on them.
        if (position >= 0) {
            gwID = ((Device) ICamGlobal.getInstance().getDeviceList().get(position)).getGate_id();
            gwPass = ((Device) ICamGlobal.getInstance().getDeviceList().get(position)).getGate_passwd();
            CustomLog.i("--------------------qq");
            tutk_uid = ((Device) ICamGlobal.getInstance().getDeviceList().get(position)).getTutk_id();
            tutk_passwd = ((Device) ICamGlobal.getInstance().getDeviceList().get(position)).getTutk_passwd();
        }
    }

    private void initWidget() {
        tv_title = (TextView) findViewById(R.id.titlebar_title);

        findViewById(R.id.titlebar_back).setOnClickListener(this);
        tv_title.setText(getResources().getString(R.string.common_change_password));

        activity_layout_deltext = (TextView) findViewById(R.id.activity_layout_deltext);
        activity_layout_del = (ImageView) findViewById(R.id.activity_layout_del);
        activity_layout_del.setOnClickListener(this);

        etPhone = (EditText) findViewById(R.id.activity_change_oldpwd);
        etPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Regaining focus clears an earlier mismatch state so the user can try again.
                if (hasFocus) {
                    activity_layout_deltext.setVisibility(View.GONE);
                    btnRegister.setEnabled(true);
                } else {
                    // When focus leaves the old-password field, its text is checked at once, so a
                    // wrong old password disables submit before the rest is filled in.
                    String temp = etPhone.getText().toString().trim();

                    if (!StringTool.isEmpty(temp)) {
                        CustomLog.i("--------------------qq11");

                        // Account mode compares the raw text with the stored login password.
                        // Gateway mode compares MD5Util.encrypt of the upper-cased text with
                        // gwPass, so "abc123" and "ABC123" give the same result. Any other gate
                        // value skips the check.
                        if (gate.equals("person") && !temp.equals(SPConstants.getPreferences().getUserLoginPwd())) {
                            activity_layout_del.setVisibility(View.GONE);
                            activity_layout_deltext.setVisibility(View.VISIBLE);
                            btnRegister.setEnabled(false);
                        } else if (gate.equals("gate") && !MD5Util.encrypt(temp.toUpperCase()).equals(gwPass)) {
                            activity_layout_del.setVisibility(View.GONE);
                            activity_layout_deltext.setVisibility(View.VISIBLE);
                            btnRegister.setEnabled(false);
                        }
                    }
                }
            }
        });

        etInputCode = (EditText) findViewById(R.id.activity_change_newpwd);
        etPwd = (EditText) findViewById(R.id.activity_change_again);

        cb_wifi_pwd_show = (CheckBox) findViewById(R.id.cb_change_pwd_show);
        cb_wifi_pwd_show.setOnClickListener(this);
        // Hidden until the new or confirm field has text; onTextChanged toggles it.
        cb_wifi_pwd_show.setVisibility(View.GONE);
        cb_wifi_pwd_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Changing the input type on all three fields together shows or masks every
                // password at once.
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etInputCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etInputCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etPhone.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        btnRegister = (Button) findViewById(R.id.activity_register_change_btn);
        btnRegister.setOnClickListener(this);

        // All three fields share this activity's onTextChanged, so each edit in any of them
        // refreshes the shared strings and icon visibility.
        etInputCode.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_register_change_btn:
                // Read again here so the values match the fields at the moment of submit.
                strPhone = etPhone.getText().toString().trim();
                strPwd = etPwd.getText().toString().trim();
                strRepeatPwd = etInputCode.getText().toString().trim();

                // && short-circuits, so at most one validation toast appears: an invalid old
                // password stops the new one from being checked. The new field is not
                // length-checked itself, but it must equal the confirm text, which is.
                if (checkPWD(strPhone) && checkPWD(strPwd)) {
                    if (strPwd.equals(strRepeatPwd)) {
                        // The gateway path repeats the old-password check because the focus check
                        // may not have run before submit was tapped.
                        if (gate.equals("gate")) {
                            if (!MD5Util.encrypt(strPhone.toUpperCase()).equals(gwPass)) {
                                showToastMsg("原密码错误");
                                // Leaves the switch without sending anything.
                                break;
                            }
                            executeChangeGate();
                        } else {
                            executeRequest();
                        }
                    } else {
                        showToastMsg(getResources().getString(R.string.common_input_letters_different));
                    }
                }
                break;
            case R.id.activity_layout_del:
                Log.i(TAG, "-----------activity_layout_del");
                // Setting the fields to empty text triggers onTextChanged, which hides this clear
                // icon once all three fields are empty.
                etPhone.setText("");
                etInputCode.setText("");
                etPwd.setText("");
                break;

            case R.id.titlebar_back:
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Both overloads show the toast through the application context rather than this activity.
     */
    public void showToastMsg(int strId) {
        ToastCustom.ShowToastString(MainApplication.getApplication(), strId);
    }

    public void showToastMsg(String msg) {
        ToastCustom.ShowToastString(MainApplication.getApplication(), msg);
    }

    /**
     * Validates a phone number and toasts the first problem found; returns true only for text that
     * is non-empty and accepted by VerifyTool.isMobileNO.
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

    /**
     * EventBus calls this on the main thread because of the method name. Result 0 means success
     * and -1 means failure; any other result is ignored and the dialog stays up.
     */
    public void onEventMainThread(GatewayEvent event) {
        if (event.action.equals(GatewayEvent.ACTION_CHANGE_PWD)) {
            // On success the cached Device's gate password is replaced with the encrypted new
            // password, and execuDeviceUpdate then sends it to the server, keeping the dialog up
            // until that request ends. strPwd is read at this moment, so it holds the confirm
            // field's current text, because onTextChanged rewrites it on every edit.
            if (event.result == 0) {
                ((Device) ICamGlobal.getInstance().getDeviceList().get(position))
                        .setGate_passwd(MD5Util.encrypt(strPwd.toUpperCase()));
                execuDeviceUpdate(MD5Util.encrypt(strPwd.toUpperCase()));
                Log.i(TAG, "---------修改网关密码成功");
            } else if (event.result == -1) {
                dismissLoadingDialog();
                showToastMsg("修改密码失败");
                Log.i(TAG, "---------修改网关密码失败");
            }

        }
    }

    /**
     * Posts the gateway's device ID and new encrypted password; the TUTK ID and password go as a
     * Gson JSON string under "common", an object with keys tutkid and tutkpwd. tutk_uid and
     * tutk_passwd must be non-null, as initData sets them when a device is current.
     */
    private void execuDeviceUpdate(String passGw) {
        HashMap<String, Object> hashMapTutk = new HashMap<String, Object>();
        hashMapTutk.put("tutkid", tutk_uid.trim());
        hashMapTutk.put("tutkpwd", tutk_passwd.trim());
        Gson gson = new Gson();
        String temp = gson.toJson(hashMapTutk);

        HashMap<String, Object> hashMapDevice = new HashMap<String, Object>();
        hashMapDevice.put("deviceId", gwID);
        // Only deviceId, password and common carry values; every other key is put with null.
        hashMapDevice.put("deviceName", null);
        hashMapDevice.put("deviceAlias", null);
        hashMapDevice.put("roomName", null);
        hashMapDevice.put("houseName", null);
        hashMapDevice.put("password", passGw);
        hashMapDevice.put("version", null);
        hashMapDevice.put("common", temp);

        regiterHttp.addPostJsonDevice(HttpDeviceApi.DeviceUpDate(hashMapDevice, new HttpSuccess<HttpBaseBean>() {

            @Override
            public void onSuccess(HttpBaseBean result, String resultStatus) {
                // Status "0" closes the dialog and this screen; any other status shows the failure
                // toast. A null result takes neither branch.
                if (result != null) {
                    if (result.getStatus().equals("0")) {
                        dismissLoadingDialog();
                        finish();
                    } else {
                        dismissLoadingDialog();
                        showToastMsg("修改密码失败");
                    }
                }
            }
        }, new HttpError() {

            @Override
            public void onError(Throwable throwable) {
                // A network error only closes the dialog; no toast is shown and the screen stays
                // open.
                dismissLoadingDialog();
                Log.i(TAG, "------------上传TUTK密码失败");
            }
        }));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Validates an SMS code in the same way checkPhone validates a number, returning true only
     * when VerifyTool.isSmsCode accepts it.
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
     * Returns true only for non-empty text that VerifyTool.isCheckLength accepts with bounds 6 and
     * 16; otherwise it toasts the reason and returns false.
     */
    protected boolean checkPWD(String inputStr) {
        boolean isValid = false;
        if (StringTool.isEmpty(inputStr)) {
            showToastMsg(R.string.common_input_null_sercet);
        } else if (StringTool.isEmpty(inputStr)) {
            showToastMsg(R.string.common_input_null_sercet);
        } else if (!VerifyTool.isCheckLength(inputStr, 6, 16)) {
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

    /**
     * 修改网关密码
     */
    private void executeChangeGate() {
        // The dialog stays up until onEventMainThread or the device update closes it.
        showLoadingDialog(getResources().getString(R.string.common_being_loadding));
        Log.i(TAG, "---------修改网关密码");
        // Sends the new password first and the old one second, each as MD5Util.encrypt of the
        // upper-cased text, the same form used to compare against gwPass.
        NetSDK.sendChangeGwPwdMsg(gwID, MD5Util.encrypt(strPwd.toUpperCase()), MD5Util.encrypt(strPhone.toUpperCase()));
    }

    /**
     * 执行请求操作
     */
    private void executeRequest() {
        showLoadingDialog(getResources().getString(R.string.common_being_loadding));
        // Unlike the gateway path, the old and new passwords go as typed (trimmed), without
        // MD5Util.encrypt.
        HttpRequest httpRequst = HttpLoginApi.changeUserPassword(strPhone, strPwd, new HttpSuccess<HttpBaseBean>() {

            @Override
            public void onSuccess(HttpBaseBean result, String resultStatus) {
                dismissLoadingDialog();
                // Status "0" means success; any other status shows the failure toast and keeps the
                // user on this screen to retry.
                if (result.getStatus().equals("0")) {
                    showToastMsg(getResources().getString(R.string.common_telephone_resetsuccess));
                    jumpToLoginEnter();
                } else {
                    showToastMsg(getResources().getString(R.string.common_telephone_resetfail));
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
        if (regiterHttp != null) {
            regiterHttp.addPostJsonDevice(httpRequst);
        } else {
            dismissLoadingDialog();
        }
    }

    private void showLoadingDialog(String title) {
        // Created once and reused; later calls only change the title and show the dialog if it is
        // hidden.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(ChangePwdActivity.this);
            loadingDialog.setOnCancelListener(this);
        }
        loadingDialog.setTitle(title);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null) {
            LoadingDialog.dismissDialog(loadingDialog);
        }
    }

    private void jumpToLoginEnter() {
        // Stores the new password through mSaveUserInfo before the login screen opens; finish
        // keeps this screen off the back stack.
        SPConstants.getPreferences().mSaveUserInfo(strPwd.trim());
        Intent intent = new Intent();
        intent.setClass(ChangePwdActivity.this, LoginEnterActivity.class);
        startActivity(intent);
        finish();

    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Keeps the shared fields current; onEventMainThread and jumpToLoginEnter later read
        // strPwd from here.
        strPhone = etPhone.getText().toString().trim();
        strPwd = etPwd.getText().toString().trim(); // 确认密码输入框文字
        strRepeatPwd = etInputCode.getText().toString().trim(); // 新密码输入框文字
        // The clear icon shows whenever any field has text. Typing also hides the mismatch text
        // set by the focus listener, but submit stays disabled until the old-password field
        // regains focus.
        if (TextUtils.isEmpty(strPhone) && TextUtils.isEmpty(strPwd) && TextUtils.isEmpty(strRepeatPwd)) {
            activity_layout_del.setVisibility(View.GONE);

        } else {
            activity_layout_deltext.setVisibility(View.GONE);
            activity_layout_del.setVisibility(View.VISIBLE);

        }

        // The show-password box depends only on the new and confirm fields, not on the old one.
        if (TextUtils.isEmpty(strPwd) && TextUtils.isEmpty(strRepeatPwd)) {
            cb_wifi_pwd_show.setVisibility(View.GONE);
        } else {
            cb_wifi_pwd_show.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
