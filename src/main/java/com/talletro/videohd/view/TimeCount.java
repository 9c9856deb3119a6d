/*
 * Counts down on a TextView, disabling it and showing the remaining seconds each tick, then
 * re-enables it with a string resource on finish. Callers construct it and call start(); onFinish
 * resets isTime to true.
 */
package com.talletro.videohd.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import zennozo.talletro.cloud.home.R;

public class TimeCount extends CountDownTimer {

    public static final int TIME_COUNT = 60000;
    private TextView btn;
    private boolean isTime = true;
    private int endStrRid;


    public TimeCount(long millisInFuture, long countDownInterval, TextView v, int endStr) {
        super(millisInFuture, countDownInterval);
        btn = v;
        btn.setSingleLine();
        endStrRid = endStr;
    }

    public TimeCount(TextView v) {
        // 60000 ms total with a tick every 1000 ms.
        super(TIME_COUNT, 1000);// 60s, 1s
        btn = v;
        btn.setSingleLine();
        endStrRid = R.string.common_msg_code_varify;
    }

    /**
     * Unlike the other constructors, this one does not force single-line text.
     */
    public TimeCount(TextView v, int endStr) {
        super(TIME_COUNT, 1000);// 60s, 1s
        btn = v;
        endStrRid = endStr;
    }

    @Override
    public void onFinish() {
        btn.setText(endStrRid);
        btn.setEnabled(true);
        setIsTime(true);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        btn.setEnabled(false);
        // Integer division truncates, so 59500 ms left shows 59 inside the parentheses.
        btn.setText("重新获取(" + millisUntilFinished / 1000 + ")");
    }

    public boolean getIsTime() {
        return isTime;

    }

    public void setIsTime(boolean istime) {
        isTime = istime;
    }
}
