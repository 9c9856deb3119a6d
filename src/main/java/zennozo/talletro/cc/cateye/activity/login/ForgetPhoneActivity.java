/*
 * Runs phone-based password recovery in three steps: request an SMS code, verify the code, then
 * set a new password. The request calls go through SingleFactory.bc and read their inputs from
 * static ContentManageCenter fields (phone, countryCode, authCode, newPwdMD5), which the click
 * handlers and the country picker fill in beforehand. While the screen is resumed, replies come
 * back as numbered messages to one main-thread Handler. That Handler switches the visible panel,
 * shows toasts, runs the resend countdown and, on password-change success, clears login state and
 * restarts at the login screen. A second JSON listener maps raw replies to DataReturn by their
 * status field.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.ForgetPhoneTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.icam.ui.activity.login.PhoneCheck;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.util.Locale;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.AndroidDeviceInfo;
import zennozo.talletro.cc.cateye.model.ChipsItem;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.ErrorUtil;
import zennozo.talletro.cc.cateye.utils.InputChecker;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.cateye.widget.CustomCountryDialog;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

public class ForgetPhoneActivity extends BaseFragmentActivity implements View.OnClickListener, CustomCountryDialog.OnSelectListener {

    private Context context;
    /**
     * Seconds left before another code can be requested. 90 means idle, and the send-code click
     * only issues a request when time equals 90.
     */
    private int time = 90;
    private Button btn_send_code, btn_next, btn_reset;
    private ImageView titlebar_back;
    private TextView titlebar_right;
    private EditText et_password, et_password_confirm;
    private EditText et_phone_number;
    private final Timer timer = new Timer();
    private String guid;
    public SharedPreferencesUtils sp;
    private RelativeLayout rl_phone, rl_reset_phone;
    private TextView tv_reset_phonenumber;
    /**
     * area_code starts empty so it is a non-null string before any country has been picked.
     */
    private String country_code, area_code = "", phoneNumber;
    private String mobile;
    private String captcha;
    private ImageView image_country;
    static {
        System.loadLibrary("phone_check");
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_phone);
        context = this;
        getGuid();
        initView();
        initListener();
        // Called after the views are bound. It prepares PhoneCheck for the isValid calls.
        PhoneCheck.initSV();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The result listener is attached on every resume and removed in onPause, so replies are
        // handled only while the screen is in the foreground.
        initEvent();
    }

    @Override
    protected void onPause() {
        super.onPause();
        SingleFactory.bc.setListener(null);
    }

    @Override
    protected void onDestroy() {
        // Removing all pending messages stops the 6139 countdown, which would otherwise keep
        // posting itself after the views are gone.
        handler.removeCallbacksAndMessages(null);
        timer.cancel();
        super.onDestroy();
    }

    private void initEvent() {
        sp = SharedPreferencesUtils.getInstance();
        // The listener receives this screen's handler, so replies arrive as the numbered messages
        // handled below.
        SingleFactory.bc.setListener(new ForgetPhoneTaskResultListener(this, handler));
    }

    private EditText et_code;


    /**
     * Bound to the main looper, so every case may touch views even when the message was sent from
     * another thread. Message 1 expects its text in the "toast" entry of the data bundle, and 9199
     * expects a String in obj.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    btn_send_code.setText(String.format(getResources().getString(R.string.common_countdown), time));
                    break;
                case 1:
                    CustomToast.show(context, msg.getData().getString("toast"));
                    break;
                case 6137:
                    // Hides the phone and code panel and shows the reset panel, copying the
                    // entered number into the label there.
                    rl_reset_phone.setVisibility(View.VISIBLE);
                    rl_phone.setVisibility(View.GONE);
                    tv_reset_phonenumber.setText(et_phone_number.getText().toString());
                    break;
                case 6138://验证码错误
                    et_code.setText("");
                    CustomToast.show(context, R.string.common_code_error);
                    break;
                case 6130://修改密码成功
                    CustomToast.show(context, getString(R.string.common_change_pwd_success));
                    // The new password is stored encrypted under spConfig and also passed in plain
                    // text to ICamGlobal. The account is then marked logged out, and the saved
                    // account name is blanked after a third-party login or when the name starts
                    // with "sr-", compared case-insensitively.
                    ForgetPhoneActivity.this.sp.putString("spConfig", "password", Utils.encrypt(et_password.getText().toString().trim(), "DECRYPT_KEY_PLACEHOLDER"));
                    ICamGlobal.getInstance().setUserSipPwd(et_password.getText().toString().trim());
                    if (sp != null) {
                        sp.putBoolean("spConfig", "isLoginOut", true);
                        if (sp.getBoolean("spConfig", "is_third_login")) {
                            sp.putString("spConfig", "accuontName", "");
                        }
                        if (sp.getString("spConfig", "accuontName").toLowerCase(Locale.ENGLISH).startsWith("sr-")) {
                            sp.putString("spConfig", "accuontName", "");
                        }
                        sp.putBoolean("spConfig", "is_third_login", false);
                    }
                    // NEW_TASK combined with CLEAR_TASK replaces the whole back stack with
                    // LoginActivity, so the back key cannot return to recovery.
                    ForgetPhoneActivity.this.startActivity(new Intent(ForgetPhoneActivity.this,
                            LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));

                    break;
                case 6131://修改密码成功回到登录界面
                    // Sent with a one-second delay after a successful forget-mobile reply. It
                    // closes the screen, then shows the success toast.
                    finish();
                    CustomToast.show(context, R.string.common_reset_success);
                    break;
                case 6132://重置密码失败
                    finish();
                    CustomToast.show(context, R.string.common_reset_fail);
                    break;
                case 6136:
                    CustomToast.show(context, "fail");
                    break;
                case 6139:
                    // Self-reposting one-second tick. Starting from 90, the button shows 90, 89
                    // and so on down to 1 while time counts down. On the tick after 1 is shown,
                    // time is 0, so it resets to 90 and restores the "get code" label, which lets
                    // the next click request a new code.
                    if (time > 0) {
                        btn_send_code.setText(String.format(getResources().getString(R.string.common_countdown), time));
                        handler.sendEmptyMessageDelayed(6139, 1000);
                        time--;
                    } else {
                        time = 90;
                        btn_send_code.setText(getString(R.string.pls_click_get_code));
                    }
                    break;
                case 6140:
                    et_phone_number.setText("");
                    CustomToast.show(context, R.string.common_no_exit_uer);
                    break;
                case 6141:
                    et_phone_number.setText("");
                    CustomToast.show(context, R.string.info_input_vaild_phone);
                    break;
                case 9199:
                    showMsg((String) msg.obj);
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Turns a raw JSON reply into a success or failure call of DataReturn. A reply counts as
     * success only when its status is exactly 1.
     */
    private TaskResultListener iCamAPIHander = new TaskResultListener() {
        @Override
        public void OnSuccess(RouteApiType apiType, String json) {
            LogManager.getLogger().i("datareturn", json);
            Utils.sysoInfo("base onsuccess " + apiType);
            try {
                JSONObject dataJson = new JSONObject(json);
                // Login replies wrap their payload in retData. The payload is unwrapped so its own
                // status is checked and forwarded.
                if (apiType == RouteApiType.USER_LOGIN_WLAIKAN) {
                    dataJson = dataJson.getJSONObject("retData");
                    json = dataJson.toString();
                    LogManager.getLogger().i("sipData", json);
                }
                // optInt returns 0 when status is missing, so a reply without it is treated as a
                // failure rather than throwing.
                int status = dataJson.optInt("status");
                if (status == 1) {
                    DataReturn(true, apiType, json);
                } else {
                    DataReturn(false, apiType, json);
                }
            } catch (JSONException e) {
                // Unparseable JSON is still forwarded, as a failure carrying the original text.
                DataReturn(false, apiType, json);
            }
        }

        @Override
        public void OnFail(RouteApiType routeApiType, Exception e) {
            try {
                // The exception message is read as a JSON error body for ErrorUtil. When it cannot
                // be parsed, the generic invalid-data toast is shown instead. Both toasts go
                // through the handler so they show on the main thread.
                JSONObject dataJson = new JSONObject(e.getMessage());
                handler.sendMessage(MessageUtil.set(1, "toast", ErrorUtil.errorMsg(ForgetPhoneActivity.this, dataJson)));
            } catch (Exception e1) {
                handler.sendMessage(MessageUtil.set(1, "toast", getString(R.string.invalid_data)));
            }
        }
    };

    private void initView() {
        et_code = (EditText) findViewById(R.id.et_code);
        btn_send_code = (Button) findViewById(R.id.btn_send_code);
        btn_next = (Button) findViewById(R.id.btn_next);
        btn_reset = (Button) findViewById(R.id.btn_reset);
        titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        et_password = (EditText) findViewById(R.id.et_password);
        et_password_confirm = (EditText) findViewById(R.id.et_password_confirm);
        rl_phone = (RelativeLayout) findViewById(R.id.rl_phone);
        rl_reset_phone = (RelativeLayout) findViewById(R.id.rl_reset_phone);
        et_phone_number = (EditText) findViewById(R.id.et_phone_number);
        tv_reset_phonenumber = (TextView) findViewById(R.id.tv_reset_phonenumber);
        image_country = (ImageView) findViewById(R.id.image_country);

    }

    private void initListener() {
        titlebar_back.setOnClickListener(this);
        btn_send_code.setOnClickListener(this);
        btn_next.setOnClickListener(this);
        btn_reset.setOnClickListener(this);
        image_country.setOnClickListener(this);

    }

    private String getGuid() {
        if (guid == null)
            guid = AndroidDeviceInfo.getGuid(context);
        return guid;
    }

    /**
     * Restarts the countdown by dropping any pending tick before posting a new one, so two ticks
     * never run at once. It then asks for the code using the static phone and country code.
     */
    public void V3CAPTCHA() {
        handler.removeMessages(6139);
        handler.sendEmptyMessageDelayed(6139, 1000);
        SingleFactory.bc.getUpdateAccountPwdAuthCode(ContentManageCenter.phone,
                ContentManageCenter.countryCode);
    }

    /**
     * The arguments are passed to PhoneCheck in the reverse order, with the number first and the
     * country code second.
     */
    public boolean isValid(String alpha3, String phonenum) {
        return PhoneCheck.isValid(phonenum, alpha3);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.titlebar_back) {//返回
            finish();
        } else if (v.getId() == R.id.image_country) {//选择国家
            new CustomCountryDialog.Builder(this).setChipsItem(CountryActivity.getCountryList(this)).setListener(this).create().show();
        } else if (v.getId() == R.id.btn_send_code) {//发送验证码
            // country_code is cleared and then set to CHN on every send-code click, so after this
            // branch it holds CHN whatever was picked earlier. The request itself reads
            // ContentManageCenter.countryCode, which onSelect sets.
            country_code = "";

            if (TextUtils.isEmpty(country_code)) {
                country_code = "CHN";
            }
            phoneNumber = et_phone_number.getText().toString();
            // The static phone is filled here only when it is empty. A valid number overwrites it
            // again below, before the request is sent.
            if (WlDebugUtil.isEmptyString(ContentManageCenter.phone)) {
                ContentManageCenter.phone = phoneNumber;
            }
            //验证手机号是否有效
            if (TextUtils.isEmpty(et_phone_number.getText().toString())) {
                CustomToast.show(this,R.string.login_input_phone);
            } else {
                // A number must pass InputChecker.isMobile and have at least 8 characters. A
                // number that is too short is also cleared from the field.
                if (!InputChecker.isMobile(et_phone_number.getText().toString())) {
                    CustomToast.show(this, R.string.info_input_vaild_phone);
                } else if (et_phone_number.getText().length() < 8) {
                    et_phone_number.setText("");
                    CustomToast.show(context, R.string.info_input_vaild_phone);
                } else {
                    ContentManageCenter.phone = phoneNumber;
                    // While the countdown is running, time is below 90, so the click gives no
                    // feedback and sends no request.
                    if (time == 90) {
                        V3CAPTCHA();
                    }
                    LogManager.getLogger().i("---", "----1----");
                    sendCode = false;
                }
            }
        } else if (v.getId() == R.id.btn_next) {//下一步
            phoneNumber = et_phone_number.getText().toString();
            if (WlDebugUtil.isEmptyString(ContentManageCenter.phone)){
               ContentManageCenter.phone = phoneNumber;
            }
            // The trimmed code is stored in ContentManageCenter before validation, so it is
            // overwritten even when the checks below reject it.
            captcha = et_code.getText().toString().trim();
            ContentManageCenter.authCode = captcha;
            if (TextUtils.isEmpty(phoneNumber)) {
                CustomToast.show(this,R.string.login_input_phone);
            } else if (TextUtils.isEmpty(captcha)) {
                CustomToast.show(this,R.string.login_input_codes);
            } else if (et_code.getText().toString().length()!= 6) {
                CustomToast.show(this, getString(R.string.please_enter_a_6_bit_authentication_code));
            } else {
                SingleFactory.bc.verifyPhoneAuthCode(ContentManageCenter.phone,
                        ContentManageCenter.authCode, ContentManageCenter.countryCode);//忘记密码-校验手机验证码
            }

        } else if (v.getId() == R.id.btn_reset) {//重置密码
            String pwd = et_password.getText().toString().trim();
            String confirm_pwd = et_password_confirm.getText().toString().trim();
            if (pwd.isEmpty()) {
                CustomToast.show(this,R.string.config_please_input_password);
            } else if (confirm_pwd.isEmpty()){
                CustomToast.show(this,R.string.setting_verify_new_pwd);
            } else {
                // Both entries are trimmed and must be at least 6 characters long and identical. A
                // mismatch clears both fields, so the user has to retype them.
                if (pwd.length() < 6 || confirm_pwd.length() < 6) {
                    CustomToast.show(this, getString(R.string.pwd_small_or_simple));
                } else if (!pwd.equals(confirm_pwd)) {
                    CustomToast.show(this, R.string.digital_no_match);
                    et_password.setText("");
                    et_password_confirm.setText("");
                } else {
                    try {
                        // Only the MD5.MD52 digest is kept in ContentManageCenter for the reset
                        // call. If hashing throws, the exception is logged and no reset request is
                        // sent.
                        ContentManageCenter.newPwdMD5 = MD5.MD52(pwd);
                        resetPwd();
                    } catch (Exception e) {
                        SingleFactory.mm.printWarnLog(e);
                    }
                }
            }

        }

    }


    private void smsCheck() {

    }

    /**
     * Sends the password change with the phone, country code and code saved by the earlier steps.
     * It therefore relies on the send-code and next clicks, and any country pick, having run
     * first.
     */
    public void resetPwd() {
        SingleFactory.bc.updateAccountPwdForPhone(
                ContentManageCenter.phone, ContentManageCenter.newPwdMD5, ContentManageCenter.countryCode, ContentManageCenter.authCode);
    }

    public void sendCode() {
    }

    @Override
    public void onSelect(ChipsItem chipsItem) {
        image_country.setImageResource(chipsItem.getImageid());
        country_code = chipsItem.getCountry_code();
        ContentManageCenter.countryCode = chipsItem.getCode();
        // For code "86" area_code is the bare "86". Any other code gets a plus sign, so "1"
        // becomes "+1".
        if (chipsItem.getCode().equals("86")) {
            area_code = chipsItem.getCode();
        } else {
            area_code = "+" + chipsItem.getCode();
        }
        LogManager.getLogger().d("YZ", "country_code==" + country_code + " ;area_code==" + area_code);
    }

    private boolean sendCode = false;

    /**
     * Handles replies that iCamAPIHander has already classified by status. Only successful replies
     * are acted on; a failed reply does nothing.
     */
    protected void DataReturn(boolean status, RouteApiType apiType, String retObj) {
        if (status) {
            switch (apiType) {
                case V3_APP_MOBILE:
                    LogManager.getLogger().i("---", "----3----");
                    JSONObject jsonObjectData = null;
                    try {
                        JSONObject jsonObject = new JSONObject(retObj);
                        jsonObjectData = jsonObject.getJSONObject("valid");
                        LogManager.getLogger().d("PML", "captcha==" + captcha);
                        if (jsonObject.getInt("status") == 1 && jsonObjectData.getInt("phone") == 1 && jsonObjectData.getInt("user") == 0) {

                        }
                        // The phone and user checks are independent, so one reply can queue both
                        // 6141 and 6140. Each of those messages clears the number field and shows
                        // its own toast.
                        if (jsonObjectData.getInt("phone") == 0) {
                            handler.sendEmptyMessage(6141);
                        }
                        if (jsonObjectData.getInt("user") == 1) {
                            handler.sendEmptyMessage(6140);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case V3_USER_FORGET_MOBILE:
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(retObj);
                        // status 0 shows the server's error text through ErrorUtil. Any other
                        // status schedules message 6131, which closes the screen after one second.
                        if (jsonObject.getInt("status") == 0) {
                            LogManager.getLogger().d("PML", "error_msg==" + jsonObject.getString("error_msg"));
                            String msg = ErrorUtil.errorMsg(context, jsonObject);
                            CustomToast.show(context, msg);
                        } else {
                            LogManager.getLogger().d("PML", "result==" + jsonObject.getInt("result"));
                            handler.sendEmptyMessageDelayed(6131, 1000);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case V3_APP_CAPTCHA:
                    // A successful captcha reply only sets sendCode and then falls through to the
                    // default break.
                    sendCode = true;
                default:
                    break;

            }
        } else {
            switch (apiType) {

            }
        }
    }
}
