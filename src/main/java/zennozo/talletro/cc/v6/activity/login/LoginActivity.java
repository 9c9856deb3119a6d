/*
 * Shows the login screen, checks the account and password, and sends a login request through the
 * IBusinessController held in SingleFactory. Request outcomes come back as Message codes through
 * loginListener into mHandler, which closes the progress dialog, shows a toast, or opens
 * MainActivity on code 8001. A list of past accounts is read from the "spUsers" preferences and
 * shared by the auto-complete field and a toggled ListView. Remembered credentials and checkbox
 * states come from the "spConfig" preferences. After the update checks run at startup, a callback
 * may press the login button automatically.
 */
package zennozo.talletro.cc.v6.activity.login;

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
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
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

import com.talletro.cloudhome.task.h.imp.LoginV6TaskResultListener;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.external.IBusinessController;
import com.talletro.gs.factory.SingleFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.activity.login.ForgetEmailActivity;
import zennozo.talletro.cc.cateye.activity.login.ForgetPhoneActivity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.cateye.widget.CustomForgetDialog;
import zennozo.talletro.cc.gateway.manage.GatewayManage;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.QRScanUtils;
import zennozo.talletro.cc.gateway.utils.SystemManagerUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.gateway.utils.app.store.BaiduUtils;
import zennozo.talletro.cc.gateway.utils.app.store.PGYUtils;
import zennozo.talletro.cc.gateway.utils.app.store.Secret360Utils;
import zennozo.talletro.cc.gateway.utils.app.store.XiaoMiUtils;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener, View.OnFocusChangeListener, View.OnClickListener {
    /**
     * Request code for starting RegisterActivity; onActivityResult switches on the result code,
     * not on this value.
     */
    public static final int LOGIN_REQ = 0xb;

    /**
     * Autocompletes from arrayAdapter, the same adapter that fills listV.
     */
    AutoCompleteTextView et_accountnum;
    EditText et_passwrod;
    ImageView shrink;
    CheckBox ck_remPass;
    CheckBox ck_autoLogin;
    CheckBox cb_pwd_show;
    TextView tv_info;
    Button btn_login;
    LinearLayout ll_login;
    /**
     * Drop-down list of saved accounts; changeShrinkStatus toggles it between VISIBLE and GONE and
     * swaps the shrink icon to match.
     */
    private ListView listV;
    ImageView logo_more_icon;

    private Context context;
    private String serverPath;

    /**
     * 登录错误，用户名或密码错误
     */
    private static final int USERNAME_OR_PASSWORD_ERROR = 1;


    /**
     * 系统的输入法管理
     */
    InputMethodManager imm;

    private static final String TAG = "LoginActivity";
    /**
     * Set true only by onBackPressed and false by newer_reg; onDestroy reads it to decide whether
     * to send the user to the home screen.
     */
    private boolean isExitApp = false;
    SharedPreferences sp;
    /**
     * Holds the "login_users" string set of accounts that have logged in before.
     */
    SharedPreferences spUsers;
    /**
     * Receives login outcomes from loginListener and the timeout from loginV6. Every case except
     * 9102 and 9199 clears isLogning so a new attempt can start.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    isLogning = false;
                    CustomToast.show(LoginActivity.this, getString(R.string.logon_failure), 1000);
                    dismissBaseDialog();
                    break;
                // Login succeeded: open the main screen, then close the progress dialog.
                case 8001:
                    isLogning = false;
                    gotoMainView();
                    dismissBaseDialog();
                    break;
                case 8002:
                    isLogning = false;
                    dismissBaseDialog();
                    break;
                // Timeout, posted by loginV6 ten seconds after each request.
                case 6116:
                    isLogning = false;
                    CustomToast.show(getApplicationContext(), R.string.login_outtime);
                    dismissBaseDialog();
                    break;
                // Unlike the other failure cases, this one leaves isLogning unchanged.
                case 9102:
                    CustomToast.show(getApplicationContext(), R.string.login_getway_connect_fail);
                    dismissBaseDialog();
                    break;
                case 9100:
                    isLogning = false;
                    CustomToast.show(getApplicationContext(), R.string.exception_1111);
                    dismissBaseDialog();
                    break;
                case 9101:
                    isLogning = false;
                    CustomToast.show(getApplicationContext(), R.string.exception_1111);
                    dismissBaseDialog();
                    break;
                case 9109:
                    isLogning = false;
                    CustomToast.show(getApplicationContext(), R.string.error_unknown);
                    dismissBaseDialog();
                    break;
                // Posted by loginV6 when a login is already running; msg.obj carries the hint
                // text, and the dialog stays open.
                case 9199:
                    showMsg((String) msg.obj);
                    break;
                default:
                    isLogning = false;
                    LogManager.getLogger().e(TAG, "handler default what");
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private ArrayAdapter<String> arrayAdapter;
    /**
     * Picking a saved account fills the field, and changeShrinkStatus then hides the list, since
     * it is visible whenever an item can be clicked.
     */
    private AdapterView.OnItemClickListener itemClick = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            et_accountnum.setText(arrayAdapter.getItem(position));
            changeShrinkStatus();
        }

    };

    /**
     * Built with mHandler so every login result the listener reports ends up in the switch above.
     */
    private LoginV6TaskResultListener loginListener = new LoginV6TaskResultListener(this, mHandler);
    /**
     * True from the moment a request is sent until a handler case, onResume or a new screen resets
     * it; loginV6 uses it to reject repeat requests.
     */
    private boolean isLogning = false;
    /**
     * Copy of userSet in the set's iteration order, backing arrayAdapter.
     */
    List<String> userAccounts;
    HashSet<String> userSet;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.scan_qr:
                scanQR();
                break;
            case R.id.shrink:
                changeShrinkStatus();
                break;
            default:
                break;
        }
    }

    /**
     * Pressing Done on the keyboard in either field runs login; returning false still lets the
     * default editor action run.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            switch (actionId) {
                case EditorInfo.IME_ACTION_DONE:
                    login(btn_login);
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Incremented before super.onCreate, so it counts every creation of this screen.
        ICamGlobal.APPFLAG++;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        context = this;
        // initDatas must run first, because initEvents reads spUsers and initOptions reads sp.
        // Listeners are attached before initOptions, so its setChecked calls already pass through
        // onCheckedChanged.
        initDatas();        //初始化数据
        initViews();        //初始化Views
        initListeners();    // 初始化监听器
        initOptions();      // 若记住密码和自动登录，则进行操作
        // Runs last because its callback may click btn_login, which needs the views and the
        // restored options in place.
        updateVersion();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning to this screen resets the notification counters, clears GatewayManage and
        // allows a new login.
        MainApplication.notificationCount = 0;
        SharedPreferencesUtils.getInstance().putInt("spConfig", "notification_total", 0);
        GatewayManage.getInstance().clear();
        isLogning = false;
    }

    @Override
    public void onBackPressed() {
        isExitApp = true;
        super.onBackPressed();
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        switch (resultCode) {
            case 0:
                ((WeakReference<QRScanUtils>) new WeakReference<QRScanUtils>(new QRScanUtils())).get().makeGwResult(data, et_accountnum, et_passwrod);
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    private void initDatas() {
        // Must run before initEvents and initOptions, which read these preferences.
        sp = getSharedPreferences("spConfig", Context.MODE_PRIVATE);
        spUsers=getSharedPreferences("spUsers", Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so its toast cannot appear after the screen is gone.
        mHandler.removeMessages(6116);
        // Only a back press out of this screen sends the user to the home screen; leaving through
        // registration does not.
        if (isExitApp) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        PGYUtils.unregister();
    }

    /**
     * The account comes from the "accuontName" key, falling back to the current field text.
     */
    private void initOptions() {
        et_accountnum.setText(sp.getString("accuontName", et_accountnum.getText().toString()));
        // A missing "isLoginOut" key counts as logged out, so the password is restored only after
        // an explicit remember-me with no logout since.
        if (sp.getBoolean("isRemPass", false) && !sp.getBoolean("isLoginOut", true)) {
            String pwdString = sp.getString("password", "");
            et_passwrod.setText(Utils.decrypt(pwdString, "DECRYPT_KEY_PLACEHOLDER"));
        }
        ck_remPass.setChecked(sp.getBoolean("isRemPass", true)); // 下一次启动登录默认值
        // An empty account puts focus on the account field; otherwise it goes to the password
        // field.
        if ("".equals(et_accountnum.getText().toString().trim())) {
            et_accountnum.requestFocus();
        } else {
            et_passwrod.requestFocus();
        }
        // Both boxes end up checked whatever the stored value; onCheckedChanged runs for each
        // change.
        ck_autoLogin.setChecked(true);
        ck_remPass.setChecked(true);
    }

    private void initViews() {
        logo_more_icon = (ImageView) findViewById(R.id.logo_more_icon);
        scan_qr = (ImageView) findViewById(R.id.scan_qr);

        et_accountnum = (AutoCompleteTextView) findViewById(R.id.account_num);
        et_passwrod = (EditText) findViewById(R.id.password);
        shrink = (ImageView) findViewById(R.id.shrink);
        ck_remPass = (CheckBox) findViewById(R.id.ck_remPass);
        ck_autoLogin = (CheckBox) findViewById(R.id.ck_autoLogin);
        cb_pwd_show = (CheckBox) findViewById(R.id.cb_pwd_show);
        tv_info = (TextView) findViewById(R.id.tv_info);
        // Hidden until login finds a missing account or password.
        tv_info.setVisibility(View.GONE);
        btn_login = (Button) findViewById(R.id.btn_login);
        ll_login = (LinearLayout) findViewById(R.id.ll_login);
        listV = (ListView) findViewById(R.id.lv_users);
        ViewUtils.setVisibility(false, scan_qr);
        // Needs the views found above, because initEvents attaches listeners and adapters to them.
        initEvents();
    }


    private void initEvents() {
        imm = SystemManagerUtils.getInputMethodManager(this);
        enableEditTextDel(et_passwrod);
        enableEditTextDel(et_accountnum);
        et_accountnum.setDropDownHeight(getResources().getDimensionPixelSize(R.dimen.v2_request_view_height));
        // Places the drop-down one field height below the field.
        et_accountnum.setDropDownVerticalOffset(et_accountnum.getHeight());
        et_accountnum.setDropDownBackgroundResource(R.color.transparent);

        et_accountnum.setOnEditorActionListener(editorActionListener);
        et_passwrod.setOnEditorActionListener(editorActionListener);


        listV.setOnItemClickListener(itemClick);
        // The list is made visible so that the following toggle hides it: it starts GONE with the
        // shrik_r icon.
        listV.setVisibility(View.VISIBLE);
        changeShrinkStatus();
        shrink.setOnClickListener(this);


        userAccounts = new ArrayList<>();
        // A missing key yields an empty set. The same set object is later handed to loginListener.
        userSet = (HashSet<String>) spUsers.getStringSet("login_users", new HashSet<String>());
        for (String s : userSet) {
            userAccounts.add(s);
        }
        arrayAdapter = new ArrayAdapter<>(this, R.layout.item_simple_textview, userAccounts);
        et_accountnum.setAdapter(arrayAdapter);
        listV.setAdapter(arrayAdapter);

        // 重置订阅状态，并关闭已有的连接
        ContentManageCenter.isSubscribe = false;
        SingleFactory.mcc = null;
        if (SingleFactory.s != null) {
            SingleFactory.s.close();
        }
    }

    /**
     * getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
     * drawable, used here as a clear button. With a right drawable, a tap on it clears the text
     * and its icon shows only while there is text. Without one, any text change hides an open
     * account list.
     */
    public void enableEditTextDel(final TextView et) {
        final Drawable[] drawables = et.getCompoundDrawables();
        final Drawable delDrawable = drawables[2];
        if (delDrawable != null) {
            et.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        // Hit area is the strip the icon occupies inside the right padding. For
                        // example, width 600, padding 20 and icon 40 give left 540 and right 580;
                        // a tap at x 560 clears the field, while taps at exactly 540 or 580 do
                        // not.
                        int left = et.getWidth() - et.getPaddingRight() - delDrawable.getIntrinsicWidth();
                        int right = et.getWidth() - et.getPaddingRight();
                        int clickX = (int) event.getX();
                        if (clickX > left && clickX < right) {
                            et.setText("");
                            et.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
                        }
                    }
                    // Returning false lets the view handle the touch as usual, such as placing the
                    // cursor or opening the keyboard.
                    return false;
                }
            });
            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // The right drawable is shown again once text is typed and removed when the
                    // field is emptied.
                    if (s.length() > 0) {
                        et.setCompoundDrawables(drawables[0], drawables[1], delDrawable, drawables[3]);
                    } else {
                        et.setCompoundDrawables(drawables[0], drawables[1], null, drawables[3]);
                    }
                }
            });
        } else {
            et.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (listV.isShown()) {
                        ViewUtils.setVisibility(false, listV);
                        shrink.setImageResource(R.drawable.shrik_r);
                    }
                }
            });
        }
    }

    /**
     * Called after initViews, since every target must already be found.
     */
    private void initListeners() {
        scan_qr.setOnClickListener(this);
        ck_autoLogin.setOnCheckedChangeListener(this);
        ck_remPass.setOnCheckedChangeListener(this);
        cb_pwd_show.setOnCheckedChangeListener(this);
        et_passwrod.setOnFocusChangeListener(this);
        et_accountnum.setOnFocusChangeListener(this);
    }

    public void login(View view) {
        // The device id is stored in ContentManageCenter.imei even when an update blocks the login
        // below.
        final String DEF_DEVICE_ID = SystemManagerUtils.getTelephonyManager(SingleFactory.ctx).getDeviceId();
        ContentManageCenter.imei = DEF_DEVICE_ID;
        // Login is blocked while an update is pending; updateVersionDialogDismiss or gotoLogin
        // clears this.
        if (isUpdateVersion) {
            return;
        }
        // Trims, then strips leading zeros: "0086123" becomes "86123", and "000" becomes empty,
        // which shows the enter-account prompt.
        String account = et_accountnum.getText().toString().trim().replaceAll("^(0+)", "");
        String password = et_passwrod.getText().toString().trim();
        if (TextUtils.isEmpty(account)) {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(getString(R.string.config_please_input_account));
        } else if (!TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            tv_info.setVisibility(View.VISIBLE);
            tv_info.setText(R.string.config_please_input_password);
        } else {
            // Sets the flag after loginV6, so the first call sends the request and a second call
            // while waiting goes to the 9199 path.
            loginV6(account, password);
            isLogning = true;
            showBaseDialog(getString(R.string.login_hint));
        }
    }

    private void loginV6(String account, String password) {
        // A repeat request only posts the hint message; no second request is sent.
        if (isLogning) {
            HandlerUtil.sendMessage(mHandler, 9199, getString(R.string.login_hint));
        } else {
            try {
                ContentManageCenter.setPwd(password);
            } catch (Exception e1) {
                e1.printStackTrace();
            }

            // loginListener is given the account, password, remember-me box and saved-account set
            // before the request goes out, so it has them when the result arrives.
            IBusinessController bc = SingleFactory.bc;
            bc.setListener(loginListener);
            loginListener.setAccount(account);
            loginListener.setPwd(password);
            loginListener.setCk_remPass(ck_remPass);
            loginListener.setUserSet(userSet);
            ContentManageCenter.phone = account;
            try {
                ContentManageCenter.setPwd(password);
            } catch (Exception e) {
                SingleFactory.mm.printWarnLog(e);
            }
            // The timeout is posted before the request, so a slow or absent reply still ends in
            // the 6116 toast.
            mHandler.sendEmptyMessageDelayed(6116, 10 * 1000);

            // Sends the values held in ContentManageCenter: the phone set just above plus the
            // country code, password hash and terminal id.
            bc.loginV6(ContentManageCenter.phone, ContentManageCenter.countryCode, ContentManageCenter.pwdMD5, ContentManageCenter.terminalId);
            SharedPreferences.Editor editor = sp.edit();
            // Clears the stored auto-login flag for each request sent.
            editor.putBoolean("isAutoLogin", false);
            editor.commit();

            Utils.hideKeyboard(LoginActivity.this);
            btn_login.setEnabled(true);
        }
    }



    @Override
    protected void progressDialogDissmissed() {
        super.progressDialogDissmissed();
        btn_login.setEnabled(true);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    public void newer_reg(View v) {
        // Going to registration is not an app exit, so onDestroy will not open the home screen.
        isExitApp = false;
        startActivityForResult(new Intent(this, RegisterActivity.class), LOGIN_REQ);
        overridePendingTransition(R.anim.push_right_in, R.anim.push_left_out);
    }


    /**
     * 忘记密码，选择找回方式
     */
    public void forget_pwd(View v) {
        String[] array = getResources().getStringArray(R.array.forgetPwd_way);
        CustomForgetDialog dialog = new CustomForgetDialog.Builder(this).
                setTitle(getResources().getString(R.string.common_select_forget_way)).
                setItems(array).setListener(new CustomForgetDialog.OnSelectListener() {
            @Override
            public void onSelect(int which) {
                // Index 0 opens phone recovery and index 1 opens email recovery; any other index
                // does nothing.
                if (which == 0) {
                    Intent intent = new Intent(LoginActivity.this, ForgetPhoneActivity.class);
                    startActivity(intent);
                } else if (which == 1) {
                    Intent intent = new Intent(LoginActivity.this, ForgetEmailActivity.class);
                    startActivity(intent);
                }

            }
        }).create();
        // Only a choice in the dialog closes it; a touch outside does not.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        int id = buttonView.getId();
        // Keeps the rule that auto-login implies remember-password. Each setChecked call re-enters
        // this method, and the conditions end the chain: checking auto-login with remember off
        // checks remember, and the nested call with isChecked true changes nothing.
        if (id == R.id.ck_autoLogin) {
            if (isChecked && !ck_remPass.isChecked()) {
                ck_remPass.setChecked(true);
            }
        } else if (id == R.id.ck_remPass) {
            if (!isChecked && ck_autoLogin.isChecked()) {
                ck_autoLogin.setChecked(false);
            }
        }

        // Changing the input type resets the cursor, so the selection is moved back to the end of
        // the password.
        if (id == R.id.cb_pwd_show) {
            if (isChecked) {
                et_passwrod.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            } else {
                et_passwrod.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
            }
            // 将光标移到最后
            CharSequence text = et_passwrod.getText();
            if (text instanceof Spannable) {
                Spannable spanText = (Spannable) text;
                Selection.setSelection(spanText, text.length());
            }
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        switch (v.getId()) {
            // Focusing the account field always collapses the saved-account list, so the list does
            // not cover the auto-complete suggestions.
            case R.id.account_num:
                if (hasFocus) {
                    ViewUtils.setVisibility(false, listV);
                    shrink.setImageResource(R.drawable.shrik_r);
                }
                break;
        }
    }

    /**
     * @func 登录成功之后跳转到主页面
     */
    private void gotoMainView() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * While true, login returns at once.
     */
    private boolean isUpdateVersion = false;

    /**
     * Only the first checker gets a callback; the others report nothing back to this screen.
     */
    private void updateVersion() {
        PGYUtils.checkUpdateVersion(this, listener);
        new BaiduUtils(this).cpUpdateCheck();
        XiaoMiUtils.checkUpdateVersion(this);
        Secret360Utils.checkUpdateVersion(this);
    }

    /**
     * "ACTION_UPDATE_VERSION" records the update state and may auto-login; "ACTION_DIALOG_DISMISS"
     * unblocks login.
     */
    private ICallbackListener listener = new ICallbackListener() {

        @Override
        public void callBack(String what, Object... obj) {
            switch (what) {
                case "ACTION_UPDATE_VERSION":
                    gotoLogin(obj);
                    break;
                case "ACTION_DIALOG_DISMISS":
                    updateVersionDialogDismiss();
                    break;
            }
        }
    };

    /**
     * 记录是否正在更新版本，并在需要时自动登录
     */
    private void gotoLogin(Object... obj) {
        // A missing or empty argument list means no pending update; otherwise obj[0] must be a
        // Boolean.
        Boolean is = (obj != null && obj.length > 0) ? (Boolean) obj[0] : false;
        isUpdateVersion = is;
        // Auto-login needs the box checked and a stored "isLoginOut" of false; a missing key
        // counts as logged out. When an update is pending, the click reaches login, which returns
        // at once.
        if (ck_autoLogin.isChecked() && !sp.getBoolean("isLoginOut", true)) {
            btn_login.performClick();
        }
    }

    private void updateVersionDialogDismiss() {
        // Called when the update dialog closes, so login is possible again.
        isUpdateVersion = false;
    }

    /**
     * Any visibility other than GONE counts as open and gets hidden. Opening the list also hides
     * the soft keyboard so it does not cover the list.
     */
    private void changeShrinkStatus() {
        if (listV.getVisibility() != View.GONE) {
            listV.setVisibility(View.GONE);
            shrink.setImageResource(R.drawable.shrik_r);
        } else {
            listV.setVisibility(View.VISIBLE);
            shrink.setImageResource(R.drawable.shrik_b);
            Utils.hideKeyboard(LoginActivity.this);
        }
    }
}
