/*
 * Lets a signed-in user change the account password. The old password is checked against
 * ContentManageCenter.getPwd() when its field loses focus and again on submit. Input that passes
 * the ordered checks is hashed with MD5.MD52 and sent through SingleFactory.bc.updateAccountPwd.
 * The result comes back as a message on myHandler, which is passed to a listener that is
 * registered in each onResume and cleared in onPause. On success, the new password is stored
 * encrypted, the user is marked logged out, and the task is restarted at LoginActivity.
 */
package zennozo.talletro.cc.cateye.activity.info;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.UpdatePwdTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import java.util.Locale;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.login.ForgetPhoneActivity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.InputChecker;
import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.widget.CustomForgetDialog;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cloud.home.R;

public class ChangePwdActivity extends BaseFragmentActivity implements View.OnClickListener
{
	/**
	 * The delayed-close message code shares myHandler with 6130 and 9199, so its value must not
	 * equal either of them.
	 */
	private static final int FINISH = 1;
	private EditText et_old_pwd, et_new_pwd,et_new_pwd_again;
	private LinearLayout ll_old_pwd;
	private ImageView titlebar_back;
	private Button btn_sure;
	private TextView tv_right_mark;
	
	/**
	 * Assigned in onCreate before initViews runs, because initViews reads the is_third_login flag
	 * from it.
	 */
	SharedPreferencesUtils sp ;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		sp = SharedPreferencesUtils.getInstance();
		initViews();
		initListeners();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}

	private void initEvent() {
		// A new listener that wraps this activity and myHandler is installed on every resume,
		// pairing with the null that onPause sets.
		SingleFactory.bc.setListener(new UpdatePwdTaskResultListener(this, myHandler));
	}

	@Override
	protected void onPause() {
		super.onPause();
		SingleFactory.bc.setListener(null);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops a FINISH still queued by the back button, so finish is not posted after the
		// activity is destroyed.
		myHandler.removeMessages(FINISH);
	}
	
	private void initViews()
	{
		((TextView) findViewById(R.id.titlebar_title)).setText(R.string.common_change_pwd);
		et_old_pwd = (EditText) findViewById(R.id.et_old_pwd);
		et_new_pwd = (EditText) findViewById(R.id.et_new_pwd);
		et_new_pwd_again = (EditText) findViewById(R.id.et_new_pwd_again);
		titlebar_back = (ImageView) findViewById(R.id.titlebar_back);
		btn_sure = (Button) findViewById(R.id.btn_sure);
		tv_right_mark = (TextView) findViewById(R.id.tv_right_mark);
		ll_old_pwd = (LinearLayout) findViewById(R.id.ll_old_pwd);
		// For third-party logins the user never types the old password: the field is filled with
		// the decrypted stored password and its row is hidden, so the checks in onClick still
		// compare against this value.
		if(sp.getBoolean("spConfig","is_third_login"))
		{
			et_old_pwd.setText(Utils.decrypt(sp.getString("spConfig", "password"),"DECRYPT_KEY_PLACEHOLDER"));
			ll_old_pwd.setVisibility(View.GONE);
		}
	}
	
	private void initListeners()
	{
		titlebar_back.setOnClickListener(this);
		btn_sure.setOnClickListener(this);
		ll_old_pwd.setOnClickListener(this);
		et_old_pwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// On losing focus, a non-empty trimmed entry that equals the stored password shows
				// the check-mark drawable, and a different entry shows the error state. An empty
				// entry changes nothing. Regaining focus restores the focused border and hides the
				// mark.
				if(!hasFocus){
						ll_old_pwd.setFocusable(false);
						String old_pwd = et_old_pwd.getText().toString().trim();
						if(old_pwd != null && old_pwd.length() >0){
							if(old_pwd.equals(ContentManageCenter.getPwd()))
							{
								tv_right_mark.setVisibility(View.VISIBLE);
								tv_right_mark.setText("");
								tv_right_mark.setBackgroundResource(R.drawable.v2_et_yes);
							}else{
								flashUIWhenForgetPwd();
							}
						}
					}else{//获得焦点
						ll_old_pwd.setBackgroundResource(R.drawable.selector_shape_round_rect_ll_focused);
						tv_right_mark.setVisibility(View.GONE);
					}
				}
		});
	}

	/**
	 * Shows the error state: error border, background drawable removed (0), and a red text message
	 * in place of the icon.
	 */
	void flashUIWhenForgetPwd() {
		ll_old_pwd.setBackgroundResource(R.drawable.selector_shape_round_rect_ll_error);
		tv_right_mark.setVisibility(View.VISIBLE);
		tv_right_mark.setBackgroundResource(0);
		tv_right_mark.setTextColor(getResources().getColor(R.color.red));
		tv_right_mark.setText(getResources().getString(R.string.socket_invalid_appsecret));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		// Runs after super so the exit uses the reverse slide animation.
		overridePendingTransition(R.anim.push_left_in, R.anim.push_right_out);
	}	

	public void forget_pwd (View v){
		String []array = getResources().getStringArray(R.array.forgetPwd_way);
		CustomForgetDialog dialog = new CustomForgetDialog.Builder(this).setTitle(getResources().getString(R.string.common_select_forget_way))
		                   .setItems(array).
		                   setListener(new CustomForgetDialog.OnSelectListener() {
							
					@Override
					public void onSelect(int which)
					{
						// Only the first choice in forgetPwd_way opens ForgetPhoneActivity; any
						// other index does nothing here.
						if(which == 0){
							Intent intent = new Intent(ChangePwdActivity.this, ForgetPhoneActivity.class);
							startActivity(intent);
						}
					}
				}).create();
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId()) {
		case R.id.titlebar_back:
			Utils.hideKeyboard(this);
			// Closing is posted 50 ms after hiding the keyboard instead of finishing at once.
			myHandler.sendEmptyMessageDelayed(FINISH, 50);
			break;
		case R.id.btn_sure:
			Utils.hideIme(this);
			String old_pwd = et_old_pwd.getText().toString().trim();
			String new_pwd = et_new_pwd.getText().toString().trim();
			String new_pwd_again = et_new_pwd_again.getText().toString().trim();
			// Checks run in this order and the first failure stops the chain. For example, old
			// "abc" matching the stored password with new "abc" ends at setting_pwd_equal_old, and
			// different non-empty new entries end at setting_pwd_not_equal.
			if(!old_pwd.equals(ContentManageCenter.getPwd())){
				flashUIWhenForgetPwd();
			}else if (TextUtils.isEmpty(old_pwd))
			{
				CustomToast.show(this, R.string.setting_input_old_pwd);
				Utils.shake(this, et_old_pwd);
			} else if (TextUtils.isEmpty(new_pwd))
			{
				CustomToast.show(this, R.string.setting_input_pwd);
				Utils.shake(this, et_new_pwd);
			}else if (TextUtils.isEmpty(new_pwd_again))
			{
				CustomToast.show(this, R.string.setting_input_pwd_again);
				Utils.shake(this, et_new_pwd_again);
			}else if (old_pwd.equals(new_pwd))
			{
				CustomToast.show(this, R.string.setting_pwd_equal_old);
			}else if(!new_pwd.equals(new_pwd_again)){
				CustomToast.show(this, R.string.setting_pwd_not_equal);
			}else
			{
				// InputChecker decides the password rules; when it rejects the password, its
				// description is shown as the toast.
				InputChecker.CheckResult cr = InputChecker.isPassword(new_pwd, this);
				if (!cr.isPass())
				{
					CustomToast.show(this, cr.getDesc());
				}
				else
				{
					try
					{
						// The hashes are kept in ContentManageCenter's static fields before the
						// request. Any exception from hashing or sending is only logged, with no
						// message shown to the user.
						ContentManageCenter.oldPwdMD5 = MD5.MD52(old_pwd);
						ContentManageCenter.newPwdMD5 = MD5.MD52(new_pwd);
						SingleFactory.bc.updateAccountPwd(ContentManageCenter.oldPwdMD5,ContentManageCenter.newPwdMD5);
					}
					catch (Exception e)
					{
						SingleFactory.mm.printWarnLog(e);
					}
				}
			}
		
			break;
		default:
			break;
		}
	}
	
	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * these cases run on the UI thread.
	 */
	private Handler myHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			switch (msg.what)
			{
			case 6130: // password change succeeded
					CustomToast.show(ChangePwdActivity.this, ChangePwdActivity.this.getString(R.string.common_change_pwd_success));
					//修改本地用户密码学信息
					sp.putString("spConfig", "password", 
							Utils.encrypt(et_new_pwd.getText().toString(), "DECRYPT_KEY_PLACEHOLDER"));
					// The SIP password takes the plain new text, and the account is then
					// force-registered with it.
					ICamGlobal.getInstance().setUserSipPwd(et_new_pwd.getText().toString());
					ICamGlobal.getInstance().registerAccountForce();
					if (sp != null) {
						// Marks the user logged out. The saved account name is cleared for
						// third-party logins or for names starting with "sr-" in any case, e.g.
						// "SR-42" becomes "sr-42" and matches. The third-party flag is then reset.
						sp.putBoolean("spConfig", "isLoginOut", true);
						if (sp.getBoolean("spConfig", "is_third_login")) {
							sp.putString("spConfig", "accuontName", "");
						}
						if (sp.getString("spConfig", "accuontName").toLowerCase(Locale.ENGLISH).startsWith("sr-")) {
							sp.putString("spConfig", "accuontName", "");
						}
						sp.putBoolean("spConfig", "is_third_login", false);
					}
					// NEW_TASK together with CLEAR_TASK empties the task, so Back cannot return to
					// this screen after the forced re-login.
					ChangePwdActivity.this.startActivity(new Intent(ChangePwdActivity.this,
							LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
				break;
			case 9199: // password change failed, message carries the reason
				// The failure reason is expected in msg.obj as a String.
				showMsg((String) msg.obj);
				break;
			case FINISH:
				finish();
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
}
