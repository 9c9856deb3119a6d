/*
 * Drives an on-screen six-digit PIN pad. It looks up thirteen buttons and a text view in the given
 * activity, routes every button click through onClick, and collects digits in a buffer mirrored to
 * the text view. When the sixth digit is entered it posts the password to the handler as message
 * 8004, then message 8003, and clears the buffer; the cancel button posts 8003 alone. The
 * activity's layout must already be set, because the views are found during construction.
 */
package com.talletro.cloudhome.common.keyboard;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cloud.home.R;

/**
 * 外部传入activity
 */
public class PwdKeyboard implements View.OnClickListener{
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
    /**
     * Digits typed so far; it never holds more than six because checkPwdBuffer empties it as soon
     * as it reaches six.
     */
    private StringBuffer sbPwd;
    private TextView sub_title_pwd;
    private Activity act;
    private Handler handler;

    /**
     * Runs initView at once, so act must already show a layout containing all these ids, or
     * findViewById returns null and the following setText and setOnClickListener calls throw.
     */
    public PwdKeyboard(Activity act,Handler handler) {
        sbPwd = new StringBuffer();
        this.act = act;
        this.handler = handler;
        initView();
    }

    private void initView() {
        pwdKeyboardBtn0 = ((ImageButton) act.findViewById(R.id.keyboard0));
        pwdKeyboardBtn1 = ((ImageButton) act.findViewById(R.id.keyboard1));
        pwdKeyboardBtn2 = ((ImageButton) act.findViewById(R.id.keyboard2));
        pwdKeyboardBtn3 = ((ImageButton) act.findViewById(R.id.keyboard3));
        pwdKeyboardBtn4 = ((ImageButton) act.findViewById(R.id.keyboard4));
        pwdKeyboardBtn5 = ((ImageButton) act.findViewById(R.id.keyboard5));
        pwdKeyboardBtn6 = ((ImageButton) act.findViewById(R.id.keyboard6));
        pwdKeyboardBtn7 = ((ImageButton) act.findViewById(R.id.keyboard7));
        pwdKeyboardBtn8 = ((ImageButton) act.findViewById(R.id.keyboard8));
        pwdKeyboardBtn9 = ((ImageButton) act.findViewById(R.id.keyboard9));
        pwdKeyboardBtnClear = ((ImageButton) act.findViewById(R.id.keyboardC));
        pwdKeyboardBtnDel = ((ImageButton) act.findViewById(R.id.keyboardDel));
        pwdKeyboardBtnCannel = ((ImageButton) act.findViewById(R.id.keyboardCannel));
        sub_title_pwd = (TextView) act.findViewById(R.id.sub_title_pwd);
        // Starts with an empty display to match the empty buffer.
        sub_title_pwd.setText("");
        fastRegisterClickListener(pwdKeyboardBtn0,pwdKeyboardBtn1,pwdKeyboardBtn2,pwdKeyboardBtn3,
                pwdKeyboardBtn4,pwdKeyboardBtn5,pwdKeyboardBtn6,pwdKeyboardBtn7,pwdKeyboardBtn8,pwdKeyboardBtn9,
                pwdKeyboardBtnClear,pwdKeyboardBtnDel,pwdKeyboardBtnCannel);
    }


    private void fastRegisterClickListener(View... views) {
        for (View view : views) {
            view.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard0:
                checkPwdBuffer("0");
                break;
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
            case R.id.keyboardC:
                sbPwd.setLength(0);
                sub_title_pwd.setText("");
                break;
            case R.id.keyboardDel:
                // Guards the empty buffer, where deleteCharAt(-1) would throw; pressing Del with
                // nothing typed does nothing.
                if (sbPwd.length() - 1 >= 0) {
                    sbPwd.deleteCharAt(sbPwd.length() - 1);
                    sub_title_pwd.setText(sbPwd.toString());
                }
                break;
            case R.id.keyboardCannel://取消
                // Only signals cancellation; the buffer and display are left as they are, and
                // clear() resets them.
                handler.sendEmptyMessage(8003);
                break;
            default:
                break;
        }
    }

    private void checkPwdBuffer(String s){
        sbPwd.append(s);
        sub_title_pwd.setText(sbPwd.toString());
        // Example: with "12345" in the buffer, pressing 8 makes "123458", length 6, so it is sent
        // and the buffer emptied; since it is emptied here, >= 6 only ever matches at exactly six.
        if (sbPwd.length()>=6) {
            // 6 digits entered: pass the password on, then close the keyboard
            HandlerUtil.sendMessage(handler, 8004, sbPwd.toString());
            // toString already produced a separate String for the message, so clearing the buffer
            // does not change the password that was sent.
            sbPwd.setLength(0);
            // Queued after the 8004 message on the same handler, so the password is delivered
            // before the close signal.
            handler.sendEmptyMessage(8003);
            sub_title_pwd.setText("");
        }
    }

    /**
     * Does the same as the C key, but lets the owner reset the entry from code without sending any
     * message.
     */
    public void clear(){
        sbPwd.setLength(0);
        sub_title_pwd.setText("");
    }
}
