/*
 * Changes the logged-in gateway's password. A commit checks the three fields in order and stops at
 * the first problem with a toast. Valid input is hashed with MD5.MD52 into ContentManageCenter and
 * sent through SingleFactory.bc.updateGwPwd while a progress dialog shows. The reply reaches the
 * handler through a ModificationGwPwdCallbackListener set on SingleFactory.mcc on each resume.
 * Message 0 clears the stored password and gateway data and opens the gateway login screen, while
 * message 9199 shows its text; both close the dialog.
 */
package zennozo.talletro.cc.v6.activity.navigation;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.imp.ModificationGwPwdCallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.v6.activity.login.LoginGatewayActivity;
import zennozo.talletro.cloud.home.R;

public class UpdateGatewayPwdActivity extends BaseFragmentActivity implements View.OnClickListener {

    private EditText id;
    private EditText oldPwd;
    private EditText newPwd;
    private EditText repeatPwd;
    private Button commit;
    /**
     * The "spConfig" preferences, edited after a successful change to drop the saved password.
     */
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_gateway_pwd);
        initView();
        initListener();
        initData();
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

    private void initView() {
        ((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.update_gateway_pwd));
        id = (EditText) findViewById(R.id.gateway_id);
        oldPwd = (EditText) findViewById(R.id.old_gateway_pwd);
        newPwd = (EditText) findViewById(R.id.new_gateway_pwd);
        repeatPwd = (EditText) findViewById(R.id.repeat_gateway_pwd);
        commit = (Button) findViewById(R.id.commit);
    }

    private void initData() {
        sp = getSharedPreferences("spConfig", MODE_PRIVATE);
        // Fills the id field with the current gateway id.
        id.setText(ContentManageCenter.gwId);
    }

    private void initEvent() {
        // Set on each resume, so this screen gets the password reply even after another screen has
        // set its own listener on SingleFactory.mcc.
        SingleFactory.mcc.setListener(new ModificationGwPwdCallbackListener(handler));
        oldPwd.requestFocus();
    }

    private void initListener() {
        findViewById(R.id.titlebar_back).setOnClickListener(this);
        commit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.titlebar_back:
                finish();
                break;
            case R.id.commit:
                commit();
                break;
        }
    }

    private void commit() {
        // The checks run in this order: old password present, old password passes
        // RegexUtils.isPwd, new password present, new differs from old, new passes
        // RegexUtils.isPwd3, repeat present, repeat equals new. For example, an empty repeat with
        // a valid new password shows only the empty-repeat toast.
        String oldPwdStr = oldPwd.getText().toString();

        if (StringUtil.isNullOrEmpty(oldPwdStr)) {
            CustomToast.show(this, getString(R.string.old_unable_null));
        } else if (!RegexUtils.isPwd(oldPwdStr)) {
            CustomToast.show(this, getString(R.string.pwd_format_error2));
        } else {
            String newPwdStr = newPwd.getText().toString();
            if (StringUtil.isNullOrEmpty(newPwdStr)) {
                CustomToast.show(this, getString(R.string.new_pwd_unable_null));
            } else if (oldPwdStr.equals(newPwdStr)) {
                CustomToast.show(this, getString(R.string.the_new_password_cannot_match_the_old_password));
            } else if (!RegexUtils.isPwd3(newPwdStr)) {
                CustomToast.show(this, getString(R.string.pwd_format_error2));
            } else {
                String repeatPwdStr = repeatPwd.getText().toString();

                if (StringUtil.isNullOrEmpty(repeatPwdStr)) {
                    CustomToast.show(this, getString(R.string.verify_that_the_password_cannot_be_empty));
                } else {
                    if (!repeatPwdStr.equals(newPwdStr)) {
                        CustomToast.show(this, getString(R.string.verify_that_the_password_is_not_consistent_with_the_new_password));
                    } else {
                        try {
                            // Both hashes go into shared static fields before the request call;
                            // updateGwPwd takes no arguments.
                            ContentManageCenter.oldPwdMD5 = MD5.MD52(oldPwdStr);
                            ContentManageCenter.newPwdMD5 = MD5.MD52(newPwdStr);

                            SingleFactory.bc.updateGwPwd();
                            // The dialog is closed by the success message 0 or the failure message 9199.
                            showBaseDialog(getString(R.string.committing_hint));
                        } catch (Exception e) {
                            // An exception from hashing or from the request call shows the failure
                            // toast and logs a warning. No dialog appears in that case, because
                            // showBaseDialog comes after the request.
                            updatePwdSuccess(-1);
                            SingleFactory.mm.printWarnLog(e);
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the update-failure toast for every result code.
     */
    private void updatePwdSuccess(int result) {
        CustomToast.show(UpdateGatewayPwdActivity.this, getString(R.string.updated_failure));
    }

    /**
     * Bound to the creating thread's looper, so the callback's messages update the views on that
     * thread.
     */
    private Handler handler = new Handler(Looper.myLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 9199:
                    showMsg((String) msg.obj);
                    dismissBaseDialog();
                    break;

                // gateway password changed
                case 0:
                    showMsg(getString(R.string.updated_success));
                    loginout();
                    dismissBaseDialog();
                    break;
            }
            super.handleMessage(msg);
        }

    };

    private void loginout() {
        // Writes isLoginOut as false and removes the saved "password" from spConfig. commit writes
        // synchronously, before the shared gateway data is cleared and the login screen opens.
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean("isLoginOut", false);
        editor.remove("password");
        editor.commit();
        ContentManageCenter.clearGwData();
        jumpToLogin();
    }

    public void jumpToLogin() {
        Intent intent = new Intent(UpdateGatewayPwdActivity.this, LoginGatewayActivity.class);
        startActivity(intent);
    }
}
