/*
 * Runs an on-screen numeric keypad that collects a six-digit code and passes it to
 * SingleFactory.bc. init must be called first with an Activity holding the keypad layout, because
 * it looks up every view and makes this object the click listener for all 13 buttons.
 * showPwdKeyboardLayout clears and shows the pad; each digit press goes through checkPwdBuffer,
 * which echoes the buffer and, at six characters, stores it in ContentManageCenter.lockUserPwd,
 * calls unlock or verifyAdminPwd by flagKeyboardEvent, hides the pad and signals the Handler.
 */
package zennozo.talletro.cc.gateway.utils;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cloud.home.R;

public class PasswordKeyboardUtils implements View.OnClickListener{
	
	/**
	 * Digits typed so far; checkPwdBuffer empties it as soon as it reaches six, and show, hide and
	 * clear also reset it.
	 */
	private StringBuffer sbPwd = new StringBuffer();
	private ImageButton pwdKeyboardBtn0;
	private ImageButton pwdKeyboardBtn1;
	private ImageButton pwdKeyboardBtn2;
	private ImageButton pwdKeyboardBtn3;
	private ImageButton pwdKeyboardBtn4;
	private ImageButton pwdKeyboardBtn5;
	private ImageButton pwdKeyboardBtn6;
	private ImageButton pwdKeyboardBtn7;
	private ImageButton pwdKeyboardBtn8;
	private ImageButton pwdKeyboardBtn9;
	private ImageButton pwdKeyboardBtnClear;
	private ImageButton pwdKeyboardBtnDel;
	private ImageButton pwdKeyboardBtnCannel;
	private TextView keyboardTitle;
	private TextView sub_title_pwd;
	private View passwordKeyboardLayout;		//密码键盘的布局
	/**
	 * Picks the action at six digits: "6004" calls unlock, "6010" calls verifyAdminPwd, any other
	 * value only hides the pad and sends the Handler messages.
	 */
	private String flagKeyboardEvent = "6004";
	/**
	 * Optional; while null, the 8004 and 911 messages are skipped and the keypad still works.
	 */
	private Handler handler;
	
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setFlagKeyboardEvent(String flagKeyboardEvent) {
		this.flagKeyboardEvent = flagKeyboardEvent;
	}
	
	/**
	 * Order matters here: 8004 is sent before the password is stored and the bc call made, and 911
	 * after the pad is hidden. For example, after "12345", pressing 6 makes "123456", stores it in
	 * lockUserPwd and, with flag "6004", calls unlock.
	 */
	private void checkPwdBuffer(String keycode){
		sbPwd.append(keycode);
		sub_title_pwd.setText(sbPwd.toString());
		if (sbPwd.length() >= 6) {
			if (handler != null) {
				handler.sendEmptyMessage(8004);
			}
			switch (flagKeyboardEvent) {
				case "6004":
					sub_title_pwd.setText(sbPwd.toString());
					ContentManageCenter.lockUserPwd = sbPwd.toString();
					SingleFactory.bc.unlock();
					break;
				case "6010":
					sub_title_pwd.setText(sbPwd.toString());
					ContentManageCenter.lockUserPwd = sbPwd.toString();
					SingleFactory.bc.verifyAdminPwd();
					break;
				default:
					break;
			}
			// Hiding also empties the buffer and display, so the text set inside the switch is
			// cleared right away and the next entry starts from zero.
			hidePwdKeyboardLayout();
			if (handler != null) {
				handler.sendEmptyMessage(911);
			}
		}
	}
	
	/**
	 * 显示大键盘
	 */
	public void showPwdKeyboardLayout() {
		sbPwd.setLength(0);
		sub_title_pwd.setText("");
		passwordKeyboardLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * 隐藏大键盘
	 */
	public void hidePwdKeyboardLayout() {
		passwordKeyboardLayout.setVisibility(View.GONE);
		sbPwd.setLength(0);
		sub_title_pwd.setText("");
	}

	public void init(Activity activity){
		passwordKeyboardLayout = (View) activity.findViewById(R.id.password_keyboard_layout);
		// Unlike the other lookups, the title comes from the design support library's R.id.title.
		keyboardTitle = (TextView) activity.findViewById(android.support.design.R.id.title);
		pwdKeyboardBtn0 = (ImageButton) activity.findViewById(R.id.keyboard0);
		pwdKeyboardBtn1 = (ImageButton) activity.findViewById(R.id.keyboard1);
		pwdKeyboardBtn2 = (ImageButton) activity.findViewById(R.id.keyboard2);
		pwdKeyboardBtn3 = (ImageButton) activity.findViewById(R.id.keyboard3);
		pwdKeyboardBtn4 = (ImageButton) activity.findViewById(R.id.keyboard4);
		pwdKeyboardBtn5 = (ImageButton) activity.findViewById(R.id.keyboard5);
		pwdKeyboardBtn6 = (ImageButton) activity.findViewById(R.id.keyboard6);
		pwdKeyboardBtn7 = (ImageButton) activity.findViewById(R.id.keyboard7);
		pwdKeyboardBtn8 = (ImageButton) activity.findViewById(R.id.keyboard8);
		pwdKeyboardBtn9 = (ImageButton) activity.findViewById(R.id.keyboard9);
		pwdKeyboardBtnClear = (ImageButton) activity.findViewById(R.id.keyboardC);
		pwdKeyboardBtnDel = (ImageButton) activity.findViewById(R.id.keyboardDel);
		pwdKeyboardBtnCannel = (ImageButton) activity.findViewById(R.id.keyboardCannel);
		sub_title_pwd = (TextView) activity.findViewById(R.id.sub_title_pwd);
		sub_title_pwd.setText("");
		// Every digit and the clear, delete and cancel buttons report to onClick below.
		fastRegisterClickListener(
				pwdKeyboardBtn0, 
				pwdKeyboardBtn1, 
				pwdKeyboardBtn2, 
				pwdKeyboardBtn3, 
				pwdKeyboardBtn4, 
				pwdKeyboardBtn5, 
				pwdKeyboardBtn6, 
				pwdKeyboardBtn7, 
				pwdKeyboardBtn8,
				pwdKeyboardBtn9,
				pwdKeyboardBtnClear,
				pwdKeyboardBtnDel,
				pwdKeyboardBtnCannel);
	}

	private void fastRegisterClickListener(View... vs){
		for (View v : vs) {
			v.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.keyboard1:
			checkPwdBuffer("1");
			break;
		case R.id.keyboard2:
			checkPwdBuffer("2");
			break;
		case R.id.keyboard3:
			checkPwdBuffer("3");
			break;
		case R.id.keyboard4:
			checkPwdBuffer("4");
			break;
		case R.id.keyboard5:
			checkPwdBuffer("5");
			break;
		case R.id.keyboard6:
			checkPwdBuffer("6");
			break;
		case R.id.keyboard7:
			checkPwdBuffer("7");
			break;
		case R.id.keyboard8:
			checkPwdBuffer("8");
			break;
		case R.id.keyboard9:
			checkPwdBuffer("9");
			break;
		case R.id.keyboard0:
			checkPwdBuffer("0");
			break;

		// Clear empties the entry but keeps the pad visible, whereas cancel below hides it.
		case R.id.keyboardC:
			sbPwd.setLength(0);
			sub_title_pwd.setText("");
			break;
		case R.id.keyboardDel:
			// Delete on an empty buffer does nothing; the guard keeps deleteCharAt away from index
			// -1.
			if (sbPwd.length() - 1 >= 0) {
				sbPwd.deleteCharAt(sbPwd.length() - 1);
				sub_title_pwd.setText(sbPwd.toString());
			}
			break;
		case R.id.keyboardCannel:
			hidePwdKeyboardLayout();
			break;
		}
	}
}
