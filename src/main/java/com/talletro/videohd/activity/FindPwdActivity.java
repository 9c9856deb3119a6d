/*
 * A password-reset screen where the user asks for an SMS code for a phone number, then submits
 * that code with a new password typed twice. onClick reads the four fields and runs checkPhone,
 * checkMsg and checkPWD; each shows a toast for the first problem it finds and returns false. Only
 * when all three pass and both passwords match does executeRequest post the reset. A response
 * status of "0" leads to jumpToLoginEnter, which saves the credentials and opens the login screen.
 * One text watcher serves all four fields and keeps the clear icon and the show-password checkbox
 * in step with what has been typed.
 */
package com.talletro.videohd.activity;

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

import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpLoginApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.support.http.bean.MessageCodeBean;
import com.talletro.videohd.utils.MD5Encryption;
import com.talletro.videohd.utils.StringTool;
import com.talletro.videohd.utils.VerifyTool;
import com.talletro.videohd.view.TimeCount;
import com.talletro.videohd.view.help.TitleBarHelper;

import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

public class FindPwdActivity extends BaseFragmentActivity implements View.OnClickListener ,TextWatcher{
    /**
     * Used only as the tag for the Log calls in this class.
     */
    private final String TAG = "LoginRegisterActivity";
    private Button btnGetCode,btnRegister ;// 发送验证码，注册
    private EditText etPhone,etInputCode,etPwd,etRepeatPwd;// 手机号，验证码，密码， 重复密码
    private TitleBarHelper titleBar;
    /**
     * Refreshed from the fields on every text change and again on each button click, so they
     * always hold the trimmed current input.
     */
    private String strPwd,strRepeatPwd,strPhone,strSmsCode;
    /**
     * One queue carries both the SMS-code request and the reset request.
     */
    private HttpRequestQueque regiterHttp;
    /**
     * Bound to btnGetCode; it is restarted after each successful code request.
     */
    private TimeCount timeCount;
    private CheckBox cb_wifi_pwd_show;
    private ImageView activity_layout_del;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initWidget();
        regiterHttp = new HttpRequestQueque(this);
    }

    private void initWidget() {
        etPhone = (EditText) findViewById(R.id.activity_find_phone_et);
        etInputCode = (EditText) findViewById(R.id.activity_find_inputcode_et);
        etPwd = (EditText) findViewById(R.id.activity_find_pwd_et);
        etRepeatPwd = (EditText) findViewById(R.id.activity_find_pwd_ensure);
        activity_layout_del = (ImageView) findViewById(R.id.activity_layout_del);
        activity_layout_del.setOnClickListener(this);
        btnGetCode = (Button) findViewById(R.id.activity_find_getcode_btn);
        btnRegister = (Button) findViewById(R.id.activity_register_find_btn);
        cb_wifi_pwd_show = (CheckBox) findViewById(R.id.cb_wifi_pwd_show);
        // Starts hidden; onTextChanged shows it once either password field has text.
        cb_wifi_pwd_show.setVisibility(View.GONE);
        btnGetCode.setOnClickListener(this);
        btnRegister.setOnClickListener(this);

        // All four fields share this activity as their watcher, so an edit to any of them
        // re-evaluates both visibility rules.
        etInputCode.addTextChangedListener(this);
        etPhone.addTextChangedListener(this);
        etPwd.addTextChangedListener(this);
        etRepeatPwd.addTextChangedListener(this);

        timeCount  =new TimeCount(btnGetCode);
        cb_wifi_pwd_show.setOnClickListener(this);
        cb_wifi_pwd_show.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both password fields switch together, so the two entries are always shown or
                // masked alike.
                if (isChecked) {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    etRepeatPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_find_getcode_btn:
                // Only the phone is needed to request a code; checkPhone shows its own toast when
                // it rejects the number.
                strPhone = etPhone.getText().toString().trim();
                if (checkPhone(strPhone)) {
                    getSmsCodeRequest();
                }
                break;
            case R.id.activity_register_find_btn:
                strPhone = etPhone.getText().toString().trim();
                strSmsCode = etInputCode.getText().toString().trim();
                strPwd = etPwd.getText().toString().trim();
                strRepeatPwd = etRepeatPwd.getText().toString().trim();
                // The && chain stops at the first failing check, so only one toast appears; for
                // example, an empty phone and an empty code report only the phone.
                if (checkPhone(strPhone) && checkMsg(strSmsCode) && checkPWD(strPwd)) {
                    // The passwords are compared after trimming, so "abc123 " and "abc123" count
                    // as equal.
                    if(strPwd.equals(strRepeatPwd)){
                        executeRequest();
                    }else{
                        showToastMsg(getResources().getString(R.string.common_input_letters_different));
                    }
                }
                break;
            case R.id.activity_layout_del:
                Log.i(TAG,"-----------activity_layout_del");
                // Each setText fires onTextChanged; after the last field is cleared, the clear
                // icon and the checkbox hide again.
                etPhone.setText("");
                etInputCode.setText("");
                etPwd.setText("");
                etRepeatPwd.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only for a non-empty number that VerifyTool.isMobileNO accepts; otherwise it
     * toasts the reason and returns false.
     */
    protected boolean checkPhone(String inputStr) {
        boolean isPhone = false;
        if (StringTool.isEmpty(inputStr)) {
            showToastMsg(getResources().getString(R.string.common_telephone_number_none));
        } else if (!VerifyTool.isMobileNO(inputStr)) {
            showToastMsg(getResources().getString(R.string.common_telephone_number_formaterror));
        } else {
            isPhone = true;
        }
        return isPhone;
    }

    /**
     * Same pattern as checkPhone: the code must be non-empty and pass VerifyTool.isSmsCode.
     */
    protected boolean checkMsg(String inputStr) {
        boolean isMsgCode = false;
        if (StringTool.isEmpty(inputStr)) {
            showToastMsg(R.string.common_empty_verify_code);
        } else if (!VerifyTool.isSmsCode(inputStr)) {
            showToastMsg(getResources().getString(R.string.common_message_authentication_code));
        } else {
            isMsgCode = true;
        }
        return isMsgCode;
    }

    /**
     * The password must be non-empty with a length in the range given to isCheckLength, 6 to 16; a
     * 5-character entry gets the length toast.
     */
    protected boolean checkPWD(String inputStr) {
        boolean isShowPwd = false;
        if (StringTool.isEmpty(inputStr)) {
            showToastMsg(R.string.common_input_null_sercet);
        } else if (StringTool.isEmpty(inputStr)) {
            showToastMsg(R.string.common_input_null_sercet);
        } else if (!VerifyTool.isCheckLength(inputStr, 6, 16)) {
            showToastMsg(R.string.common_input_letters_sercet);
        } else {
            isShowPwd = true;
        }
        return isShowPwd;
    }

    @Override
    protected void setViewContent() {
        setContentView(R.layout.activity_findpwd);
    }

    @Override
    protected String getActivityTitle() {
        return getResources().getString(R.string.common_reset_password);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.i(TAG,"---------111");
    }

    /**
     * 获取验证码
     */
    private void getSmsCodeRequest() {
        // On success the branch depends on result.isExist(): if true, the button countdown is
        // cancelled and started again and a wait message is shown; if false, the user is told the
        // number is not registered.
        regiterHttp.addPostJson(HttpLoginApi.getSmsCode(strPhone, "3", new HttpSuccess<MessageCodeBean>() {
            @Override
            public void onSuccess(MessageCodeBean result, String resultStatus) {
                if (result  .isExist()) {
                    timeCount.cancel();
                    timeCount.start();
                    timeCount.setIsTime(false);
                    showToastMsg(getResources().getString(R.string.common_telephone_wait));
                } else {
                    showToastMsg(getResources().getString(R.string.common_telephone_notregister));
                }
            }
        }, new HttpError() {
            @Override
            public void onError(Throwable throwable) {
                // A network failure is only logged, so the user sees no toast and the button
                // countdown does not start.
                Log.e(TAG,"----------网络验证失败");
            }
        }));
    }
    private void executeRequest() {
        showLoadingDialog(getResources().getString(R.string.common_being_loadding));

        // The phone and code are sent as typed (trimmed), while the new password goes only as its
        // md5Small hash.
        HashMap<String, Object> params = new HashMap<>();
        params.put("phone",strPhone);
        params.put("authCode",strSmsCode);
        params.put("newPassword", MD5Encryption.md5Small(strPwd));

        regiterHttp.addPostJson(HttpLoginApi.resetUserPassword(params, new HttpSuccess<HttpBaseBean>() {
            @Override
            public void onSuccess(HttpBaseBean result, String resultStatus) {
                // The loading dialog opened by executeRequest is dismissed in both callbacks, so
                // it closes whatever the outcome.
                dismissLoadingDialog();
                    // Only status "0" counts as success; any other status shows the same failure
                    // toast as a network error.
                    if(result.getStatus().equals("0")){
                        showToastMsg(getResources().getString(R.string.common_telephone_resetsuccess));
                        jumpToLoginEnter();
                    }else{
                        showToastMsg(getResources().getString(R.string.common_telephone_resetfail));
                    }
            }
        }, new HttpError() {
            @Override
            public void onError(Throwable throwable) {
                dismissLoadingDialog();
                showToastMsg(getResources().getString(R.string.common_telephone_resetfail));
                Log.e(TAG,"----------网络验证失败");
            }
        }));
    }
    private void jumpToLoginEnter() {
        // Stores the phone and the unhashed new password through saveUserInfoSub before switching
        // to the login screen.
        SPConstants.getPreferences().saveUserInfoSub(strPhone.trim(), strPwd.trim());
        skipActivity(this, LoginEnterActivity.class);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // All four fields are re-read, not just s, because this one watcher serves every field.
        strPhone = etPhone.getText().toString().trim();
        strSmsCode = etInputCode.getText().toString().trim();
        strPwd = etPwd.getText().toString().trim();
        strRepeatPwd = etRepeatPwd.getText().toString().trim();
        // The clear icon shows as soon as any one field has text.
        if(TextUtils.isEmpty(strPhone)&& TextUtils.isEmpty(strSmsCode)&& TextUtils.isEmpty(strPwd)&&TextUtils.isEmpty(strRepeatPwd)){
            activity_layout_del.setVisibility(View.GONE);
        }else{
            activity_layout_del.setVisibility(View.VISIBLE);
        }
        // The show-password checkbox shows when either password field has text.
        if(TextUtils.isEmpty(strPwd)&&TextUtils.isEmpty(strRepeatPwd)){
            cb_wifi_pwd_show.setVisibility(View.GONE);
        }else{
            cb_wifi_pwd_show.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
