/*
 * A login screen that prefills the account and password from saved preferences and checks for a
 * network connection and non-empty fields. It then posts the account, an MD5 hash of the password
 * and the device id. A response carrying a non-empty token counts as success: MainActivity is
 * started, gotoLogin saves the name, the typed password and the token, and this screen finishes. A
 * link opens FindPwdActivity, and a text watcher on both fields drives the clear icon and the
 * show-password checkbox.
 */
package com.talletro.videohd.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;

import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.LoginUserBean;
import com.talletro.videohd.utils.DeviceUtil;
import com.talletro.videohd.utils.MD5Encryption;
import com.talletro.videohd.utils.NetUtil;
import com.talletro.videohd.utils.StringTool;

import java.util.HashMap;

import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

public class LoginEnterActivity extends BaseFragmentActivity implements View.OnClickListener,TextWatcher {
    private static final String TAG = "LoginEnterActivity";
    private EditText etAccount,etPwd;
    private HttpRequestQueque httpRequestQueque;
    /**
     * Kept so the anonymous success callback can build its Intent, since "this" inside that
     * callback is the callback object.
     */
    private Context mContext;
    /**
     * The name and password are captured on the login click and the token on a successful
     * response; gotoLogin reads all three.
     */
    private String login_pwd,login_name,login_token;
    private CheckBox cb_wifi_pwd_show;
    private ImageView activity_layout_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        httpRequestQueque = new HttpRequestQueque(this);
        mContext = this;
        initWidget();
    }

    private void initWidget() {
        etAccount = (EditText) findViewById(R.id.login_account);
        etPwd = (EditText) findViewById(R.id.login_passwd);
        etAccount.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        activity_layout_del = (ImageView) findViewById(R.id.activity_layout_del);
        activity_layout_del.setOnClickListener(this);
        cb_wifi_pwd_show = (CheckBox) findViewById(R.id.cb_wifi_pwd_show);
        cb_wifi_pwd_show.setOnClickListener(this);
        // It starts hidden, but the watchers are attached before the prefill below, so restoring a
        // saved password fires onTextChanged and shows it again.
        cb_wifi_pwd_show.setVisibility(View.GONE);
        cb_wifi_pwd_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
        // Each field is filled only when the saved value is non-null; otherwise it keeps its
        // layout default.
        if (SPConstants.getPreferences().getUserLoginAccount() != null) {
            etAccount.setText(SPConstants.getPreferences().getUserLoginAccount());
        }
        if (SPConstants.getPreferences().getUserLoginPwd() != null) {
            etPwd.setText(SPConstants.getPreferences().getUserLoginPwd());
        }
        findViewById(R.id.activity_login_login_btn).setOnClickListener(this);
        findViewById(R.id.activity_login_findpwd_tv).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_login_login_btn:
                login_name = etAccount.getText().toString().trim();
                login_pwd = etPwd.getText().toString().trim();
                // The network check comes first; with no connection the user gets that toast and
                // the fields are not checked.
                if (!NetUtil.isNetworkAvailable(this)) {
                    showToastMsg(getResources().getString(R.string.common_net_unable));
                } else {
                    // Only emptiness is checked here, account first; the format is left to the
                    // server.
                    if (StringTool.isEmpty(login_name)) {
                        showToastMsg(getResources().getString(R.string.common_login_account_none));
                    } else if (StringTool.isEmpty(login_pwd)) {
                        showToastMsg(getResources().getString(R.string.common_login_pwd_none));
                    } else {
                        executeRequest();
                    }
                }
                break;
            case R.id.activity_login_findpwd_tv:
                showActivity(this, FindPwdActivity.class);
                break;
            case R.id.activity_layout_del:
                etAccount.setText("");
                etPwd.setText("");
                break;
            default:
                break;
        }
    }

    private void executeRequest() {
        showLoadingDialog(getResources().getString(R.string.common_being_loadding));

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("account",login_name);
        params.put("password", MD5Encryption.md5Small(login_pwd));
        // The device id from DeviceUtil is sent under the key "imei".
        params.put("imei", DeviceUtil.getDeviceId(this));

        httpRequestQueque.addPostJson(HttpLoginApi.loginUser(params, new HttpSuccess<LoginUserBean>() {
            @Override
            public void onSuccess(LoginUserBean result, String resultStatus) {

                dismissLoadingDialog();
                // For a null result the dialog closes and nothing else happens.
                if (result != null) {
                    Log.i(TAG, "-------23"+result.getStatus());
                    login_token = result.getToken();

                    // Success is judged by the token alone; the status is only logged.
                    if(!StringTool.isEmpty(login_token)){
                        result.toString();
                        Intent finIntent = new Intent(mContext, MainActivity.class);
                        startActivity(finIntent);
                        // Credentials are saved after MainActivity is started but before this
                        // activity finishes.
                        gotoLogin();
                        finish();
                    }else{
                        showToastMsg(getResources().getString(R.string.user_logon_failure));
                    }
                }
            }
        }, new HttpError() {
            @Override
            public void onError(Throwable error) {

                dismissLoadingDialog();
                showToastMsg(getResources().getString(R.string.user_logon_failure));
                Log.e(TAG,"----------网络验证失败");
            }
        }));
    }

    /**
     * Saves the trimmed account, the password as typed rather than the MD5 hash sent to the
     * server, and the token from the last successful login.
     */
    protected void gotoLogin() {
        SPConstants.getPreferences().saveUserInfo(login_name, login_pwd,login_token);
    }



    @Override
    protected void setViewContent() {
        setContentView(R.layout.activity_login_enter);
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.common_login);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Both fields are re-read on any edit because one watcher serves both; despite its name,
        // strSmsCode holds the account text here.
        String strSmsCode = etAccount.getText().toString().trim();
        String strPwd = etPwd.getText().toString().trim();
        if(TextUtils.isEmpty(strSmsCode)&& TextUtils.isEmpty(strPwd)){
            activity_layout_del.setVisibility(View.GONE);
        }else{
            activity_layout_del.setVisibility(View.VISIBLE);
        }
        // Unlike the clear icon, the checkbox depends on the password field alone.
        if(!TextUtils.isEmpty(strPwd)){
           cb_wifi_pwd_show.setVisibility(View.VISIBLE);
        }else{
           cb_wifi_pwd_show.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
