/*
 * Runs the email branch of password recovery as a chain of asynchronous requests that all report
 * to one shared listener. The Next button validates the address and asks the server about it. If
 * the reply accepts the address, the listener sets a pending captcha purpose and requests a
 * captcha. The captcha reply is then routed by that purpose into the forget-email request. The
 * email, device guid and pending purpose are kept in fields between callbacks, so each step
 * depends on values saved by the step before it.
 */
package zennozo.talletro.cc.cateye.activity.login;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.icam.ui.activity.login.PhoneCheck;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import org.json.JSONException;
import org.json.JSONObject;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.model.AndroidDeviceInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class ForgetEmailActivity extends BaseFragmentActivity implements View.OnClickListener {

    private Activity context;
    private ImageView titlebar_back;
    private Button btn_next;
    /**
     * Device identifier sent with every request. It is filled once in onCreate through getGuid and
     * then read directly by the request calls.
     */
    private String guid;

    private JSONObject jsonObject = null;
    private EditText et_email_address;
    private String email;
    /**
     * Language code sent with the forget-email request. It is never changed here, so every reset
     * request carries "cn".
     */
    private String lang = "cn";

    /**
     * Records why a captcha was requested, so the captcha callback knows which request to send
     * next. A null value makes parseCaptcha do nothing.
     */
    private RouteApiType captchaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_email);
        context = this;
        // context must be assigned before this call, because getGuid passes it to
        // AndroidDeviceInfo.
        getGuid();
        initView();
        initListener();
    }

    private void initView() {
        btn_next = (Button) findViewById(R.id.btn_next);
        titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
        et_email_address = (EditText) findViewById(R.id.et_email_address);
    }

    private void initListener() {
        titlebar_back.setOnClickListener(this);
        btn_next.setOnClickListener(this);

    }

    /**
     * Fetches the guid lazily and caches it, so repeated calls reuse the first value.
     */
    private String getGuid() {
        if (guid == null)
            guid = AndroidDeviceInfo.getGuid(context);
        return guid;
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
        } else if (v.getId() == R.id.btn_next) {//下一步
            email = et_email_address.getText().toString();
            // An empty field is rejected before the regex check, so either failure shows the same
            // invalid-mail toast and no request is sent.
            if (TextUtils.isEmpty(email) || !RegexUtils.isEmailAddress(email)) {
                CustomToast.show(this, getString(R.string.config_please_input_valid_mail));
            } else {
                // email is saved in a field above because the later forget-email request, sent
                // from a different callback, reuses it.
                RouteLibraryController.getInstance().V3AppEmail(guid, email, listener);
            }

        }

    }

    private void getCaptcha() {
        RouteLibraryController.getInstance().V3AppCaptcha(guid, listener);

    }

    /**
     * Sends the request that was waiting for a captcha. Only V3_USER_FORGET_EMAIL starts a
     * request; the other listed types, and any type not listed, fall through without action.
     */
    private void parseCaptcha(RouteApiType type, String code) {
        if (type == null)
            return;
        switch (type) {
            case V3_USER_FORGET_EMAIL:
                // The pending purpose is cleared before sending, so a second captcha reply cannot
                // start a second reset.
                captchaType = null;
                RouteLibraryController.getInstance().V3UserForgetEmail(guid, email, code, lang, listener);
                break;
            case V3_APP_CAPTCHA:
                break;
            case V3_APP_EMAIL:
                break;
        }
    }

    /**
     * Shared callback for the email check, the captcha request and the reset request. It
     * dispatches on the request type, and a JSONException in any branch is only printed, which
     * ends that step quietly.
     */
    private TaskResultListener listener = new TaskResultListener() {
        @Override
        public void OnSuccess(RouteApiType routeApiType, String json) {
            LogManager.getLogger().i(Utils.logPlug(), "routeApiType:" + routeApiType + "-->json:" + json);
            switch (routeApiType) {
                case V3_APP_CAPTCHA:
                    try {
                        jsonObject = new JSONObject(json);
                        String captcha =  jsonObject.getString("captcha");
                        // A null or empty captcha stops the chain here, and no reset request is
                        // sent.
                        if (!StringUtil.isNullOrEmpty(captcha)) {
                            parseCaptcha(captchaType, captcha);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case V3_APP_EMAIL:
                    try {
                        jsonObject = new JSONObject(json);
                        // The status value is discarded, but getInt throws when the key is missing
                        // or not numeric, which skips the rest of the branch.
                        jsonObject.getInt("status");
                        JSONObject valid = jsonObject.getJSONObject("valid");
                        int email = valid.getInt("email");
                        int user = valid.getInt("user");

                        // Only email == 1 together with user == 0 moves on to a captcha. user == 1
                        // shows the not-registered toast, and any other user value is only logged.
                        if (1 == email) {
                            if (user == 0) {
                                //发送验证码
                                captchaType = RouteApiType.V3_USER_FORGET_EMAIL;
                                ForgetEmailActivity.this.getCaptcha();
                            } else if (1 == user) {
                                LogManager.getLogger().e(Utils.logPlug(), context.getString(R.string.email_not_registered));
                                CustomToast.show(context, context.getString(R.string.email_not_registered));
                            } else {
                                LogManager.getLogger().e(Utils.logPlug(), valid.toString());
                            }
                        } else {
                            LogManager.getLogger().e(Utils.logPlug(), "email format error...");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case V3_USER_FORGET_EMAIL://邮箱找回密码
                    try {
                        jsonObject = new JSONObject(json);
                        jsonObject.getInt("status");
                        // Only result == 1 produces a toast. Any other result ends the flow
                        // without a message.
                        int result = jsonObject.getInt("result");
                        if (1 == result) {
                            LogManager.getLogger().e(Utils.logPlug(), context.getString(R.string.common_reset_success_info));
                            CustomToast.show(context, context.getString(R.string.common_reset_success_info));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;


            }
        }

        @Override
        public void OnFail(RouteApiType routeApiType, Exception e) {

        }
    };
}
