/*
 * Drives a registration screen by binding the Activity's widgets and showing one of two paths. If
 * the account field holds an email address, the user-name row is shown; otherwise the SMS-code row
 * is shown. For a phone number, the number, country code and a three-letter region code go to
 * PhoneRegisterPresenter. Validation runs through checkMobileAndSetParam when the password field
 * gains focus and again on each button click. The Handler field drives captcha requests and the
 * 90-second resend countdown. The constructor order matters: widgets are looked up before
 * listeners attach, and the presenter is created last.
 */
package zennozo.talletro.cc.cateye.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletro.cloudhome.task.h.imp.RegisterPhoneTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.constant.RouteApiType;

import java.util.List;

import zennozo.talletro.cc.cateye.activity.login.CountryActivity;
import zennozo.talletro.cc.cateye.model.AndroidDeviceInfo;
import zennozo.talletro.cc.cateye.model.CountrySortModel;
import zennozo.talletro.cc.cateye.utils.KeyBoard;
import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.PhoneRegisterPresenter;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cloud.home.R;

public class PhoneRegisterView extends BaseView implements View.OnClickListener, View.OnFocusChangeListener, CompoundButton.OnCheckedChangeListener {
    private Activity activity = null;
    private RouteApiType captchaType;

    private LinearLayout layoutSmsCode, layoutUserName;
    private EditText et_username, et_pwd, et_phone_number, et_valid_code, et_country_num;
    private Button bt_phonevalid, bt_reg;
    private String phoneNum, countryNum, dist, guid, email, password, username;
    private TextView tv_countryName;
    private LinearLayout linear_choseCountry;
    private CheckBox cb_pwd_show;
    /**
     * Text of the country-code field just before the latest edit, kept so afterTextChanged can
     * restore it when the field is emptied.
     */
    String beforText = null;
    /**
     * 验证码间隔时间
     */
    private int time = 90;
    private String lang = "cn";

    public PhoneRegisterView(Activity activity) {
        super(activity);
        this.activity = activity;
        guid = AndroidDeviceInfo.getGuid(activity);
        initViews();
        initListeners();
        // The task listener gets this view's handler, so results come back as messages to
        // handleMessage below. handler is a field initializer, so it is already set when the
        // constructor body runs.
        SingleFactory.bc.setListener(new RegisterPhoneTaskResultListener(activity, handler));
        // The country TextWatcher attached in initListeners reads phoneRegisterPresenter, which
        // stays null until this line runs.
        phoneRegisterPresenter = new PhoneRegisterPresenter(activity, this, handler);

    }

    /**
     * Looks each widget up by id in the Activity's current layout, so the Activity must set its
     * content view before this view is built.
     */
    private void initViews() {
        linear_choseCountry = (LinearLayout) activity.findViewById(R.id.linear_choseCountry);
        layoutSmsCode = (LinearLayout) activity.findViewById(R.id.layout_sms_code);
        layoutUserName = (LinearLayout) activity.findViewById(R.id.layout_username);

        et_country_num = (EditText) activity.findViewById(R.id.et_country_num);
        tv_countryName = (TextView) activity.findViewById(R.id.tv_countryName);
        et_pwd = (EditText) activity.findViewById(R.id.et_pwd);
        et_valid_code = (EditText) activity.findViewById(R.id.et_valid_code);
        et_phone_number = (EditText) activity.findViewById(R.id.et_phone_number);
        et_username = (EditText) activity.findViewById(R.id.et_username);
        bt_phonevalid = (Button) activity.findViewById(R.id.bt_phonevalid);
        bt_reg = (Button) activity.findViewById(R.id.bt_reg);
        cb_pwd_show = (CheckBox) activity.findViewById(R.id.cb_pwd_show);

    }

    /**
     * This object listens for focus, check and click events on several widgets. The switch
     * statements below only act on et_pwd focus, cb_pwd_show and the two buttons, so phone-field
     * focus falls through to default.
     */
    private void initListeners() {

        setCountrySelListener();

        et_phone_number.setOnFocusChangeListener(this);
        et_pwd.setOnFocusChangeListener(this);
        cb_pwd_show.setOnCheckedChangeListener(this);
        bt_phonevalid.setOnClickListener(this);
        bt_reg.setOnClickListener(this);
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_pwd_show:
                if (isChecked) {
                    // Visible-password variation shows the typed characters; the plain password
                    // variation below masks them.
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    et_pwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // After the input type changes, the cursor is put back at the end of the text so
                // typing continues from there.
                CharSequence text = et_pwd.getText();
                if (text instanceof Spannable) {
                    Spannable spanText = (Spannable) text;
                    Selection.setSelection(spanText, text.length());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        switch (v.getId()) {
            case R.id.et_pwd:
                // Entering the password field gives early feedback: the matching layout row is
                // shown, and an invalid phone number triggers a toast.
                if (hasFocus)
                    checkMobileAndSetParam();
                break;
            default:
                break;
        }
    }

    boolean checkMobileAndSetParam() {
        boolean registerPhoneUser = false;
        String account = et_phone_number.getText().toString();
        if (RegexUtils.isEmailAddress(account)) {
            ViewUtils.setVisibility(false, layoutSmsCode);
            ViewUtils.setVisibility(true, layoutUserName);
        } else {
            ViewUtils.setVisibility(true, layoutSmsCode);
            ViewUtils.setVisibility(false, layoutUserName);
            registerPhoneUser = registerPhoneUser();
        }
        return registerPhoneUser;
    }

    private boolean registerEmailUser() {
        String accStr = et_phone_number.getText().toString();

        return false;
    }

    /**
     * Reads the country code and number, then derives the region code. If RegexUtils.isMobileNum
     * accepts the number, the mobile and region are stored on the presenter and true is returned;
     * otherwise a toast is shown and false is returned.
     */
    private boolean registerPhoneUser() {
        boolean valid;
        countryNum = et_country_num.getText().toString().trim();
        // Leading zeros are stripped before validation, so '0012345' becomes '12345'.
        phoneNum = et_phone_number.getText().toString().trim().replaceAll("^(0+)", "");
        String countryName=tv_countryName.getText().toString().trim();
        // USA and Canada are matched by their displayed name, either the localized string or the
        // English text. Every other country gets its code from getAlpha3 on the typed country
        // code.
        if (countryName.equals(activity.getString(R.string.usa)) || countryName.equals("United States of America")){
            dist="USA";
        }else if(countryName.equals(activity.getString(R.string.can)) || countryName.equals("Canada")){
            dist="CAN";
        }else{
            dist = phoneRegisterPresenter.getAlpha3(countryNum);
        }

        valid = RegexUtils.isMobileNum(phoneNum);
        if (!valid) {
            Toast.makeText(activity, activity.getString(R.string.pls_input_correct_phone), Toast.LENGTH_SHORT).show();
        } else {
            // The mobile is the country-code text followed directly by the number, so '+1' and
            // '5551234' give '+15551234'.
            phoneRegisterPresenter.setMobile(countryNum + phoneNum);
            phoneRegisterPresenter.setDist(dist);
            return true;
        }
        return false;
    }


    /**
     * setText fires the country-code TextWatcher, which rewrites tv_countryName, so when setting
     * both, call this before setCountryName.
     */
    public void setCountryNum(String n) {
        et_country_num.setText(n);
    }

    public void setCountryName(String name) {
        tv_countryName.setText(name);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A captcha is requested only after the number validates, which also stores the mobile
            // and region on the presenter.
            case R.id.bt_phonevalid:
                if (checkMobileAndSetParam())
                    getCaptcha();
                break;

            case R.id.bt_reg:
                KeyBoard.hideKeyBoard(activity);
                // The account field is read as an email address. Email accounts go to
                // registerEmailUser; anything else is revalidated as a phone number and registered
                // with the trimmed code and password.
                email = et_phone_number.getText().toString();
                username = et_username.getText().toString();
                password = et_pwd.getText().toString();
                if (RegexUtils.isEmailAddress(email)) {
                    registerEmailUser();
                } else if (checkMobileAndSetParam()) {
                    phoneRegisterPresenter.v3Register(et_valid_code.getText().toString().trim(), password.trim());
                }
                break;
        }
    }

    private PhoneRegisterPresenter phoneRegisterPresenter;


    /**
     * 国家地区选择监听
     */
    private void setCountrySelListener() {
        linear_choseCountry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(activity, CountryActivity.class);
                // Request code 12 identifies the picker's result when it returns to the Activity.
                activity.startActivityForResult(intent, 12);

            }
        });

        et_country_num.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Saved before every change so that an edit emptying the field can be undone.
                beforText = s.toString();
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Two or more characters search the presenter's country list: exactly one match
                // fills the country name, and zero or several matches clear it.
                String contentString = et_country_num.getText().toString();
                CharSequence contentSeq = et_country_num.getText();
                if (contentString.length() > 1) {

                    List<CountrySortModel> fileterList = phoneRegisterPresenter.countryChangeUtil.search(contentString,
                            phoneRegisterPresenter.mAllCountryList);
                    if (fileterList.size() == 1) {
                        CountrySortModel sortModel = fileterList.get(0);
                        tv_countryName.setText(sortModel.countryName);
                    } else {
                        tv_countryName.setText("");
                    }

                } else if (contentString.length() == 0) {
                    // An emptied field is refilled with the previous text, and that setText runs
                    // this watcher again with the restored value.
                    et_country_num.setText(beforText);
                    tv_countryName.setText("");

                } else if (contentString.length() == 1) {
                    // A lone '+' clears the country name; any other single character leaves it as
                    // it is.
                    if (contentString.equals("+")) {
                        tv_countryName.setText("");
                    }
                }
                // Moves the cursor to the end after any setText above.
                if (contentSeq instanceof Spannable) {
                    Spannable spanText = (Spannable) contentSeq;
                    Selection.setSelection(spanText, contentSeq.length());
                }
            }
        });
    }

    /**
     * Message codes: 4 requests a captcha and 3 is one countdown tick. 2 toasts the 'reg' string
     * and closes the screen, 1 toasts the 'toast' string, 1001 and 9199 show msg.obj, and 9200
     * closes the screen. Other codes fall through.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // captcha may be requested
                case 4:
                    getCaptcha();
                    break;
                // countdown until the captcha can be requested again
                case 3:
                    // Each tick shows the remaining seconds and posts the next tick one second
                    // later on the presenter's handler, not this one. Starting from 90, the count
                    // reaches 0 after 90 ticks.
                    if (time > 0) {
                        bt_phonevalid.setText(String.format(activity.getString(R.string.regain_after_seconds), "" + time));
                        phoneRegisterPresenter.handler.sendMessageDelayed(MessageUtil.set(3, "",
                                        ""),
                                1000);
                        time--;
                    } else {
                        // Reset so that the next captcha request starts a full 90-second wait,
                        // then the button is made clickable again.
                        time = 90;
                        bt_phonevalid.setText(activity.getString(R.string.pls_click_get_code));
                        bt_phonevalid.setClickable(true);
                    }
                    break;
                case 2:
                    Toast.makeText(activity, msg.getData().getString("reg"), Toast.LENGTH_SHORT).show();
                    activity.finish();
                    break;
                case 1:
                    Toast.makeText(activity, msg.getData().getString("toast"), Toast.LENGTH_SHORT).show();
                    break;
                case 1001:
                case 9199:
                    CustomToast.show(PhoneRegisterView.this.activity, (CharSequence) msg.obj);
                    break;

                case 9200:
                    activity.finish();
                    break;

            }
            super.handleMessage(msg);
        }
    };

    public void onDestroy() {
        // Only forwards teardown to the presenter.
        phoneRegisterPresenter.onDestroy();
    }

    /**
     * 获取验证码
     */
    private void getCaptcha() {
        // The network request goes out only while the presenter's phone-valid flag is false. The
        // phone is taken raw from the field with leading zeros kept, and it is paired with the
        // shared ContentManageCenter.countryCode rather than the typed code.
        if (!phoneRegisterPresenter.getPhoneValid()) {
            ContentManageCenter.phone = et_phone_number.getText().toString();
            SingleFactory.bc.getRegisterAccountVerificationCode(ContentManageCenter.phone, ContentManageCenter.countryCode);
            phoneRegisterPresenter.setPhoneValid(true);
        }
        // Once the flag is set, now or earlier, the button shows the seconds and is disabled. The
        // first countdown tick is then posted to this handler one second later.
        if (phoneRegisterPresenter.getPhoneValid()) {
            bt_phonevalid.setText(String.format(activity.getString(R.string.regain_after_seconds), "" + time));
            bt_phonevalid.setClickable(false);
            handler.sendMessageDelayed(MessageUtil.set(3, "", ""),
                    1000);
        }
    }

}
