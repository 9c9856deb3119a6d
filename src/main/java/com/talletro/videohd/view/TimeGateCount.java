/*
 * Countdown on a TextView that disables it and shows remaining seconds plus a unit label each
 * tick, then re-enables it with a string resource when finished. Callers construct and start() it;
 * onFinish resets isTime to true.
 */
package com.talletro.videohd.view;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cloud.home.R;

public class TimeGateCount extends CountDownTimer {

    public static final int TIME_COUNT = 60000;
    private TextView btn;
    private int endStrRid;
    private boolean isTime = true;

    public TimeGateCount(long millisInFuture, long countDownInterval, TextView v, int endStr) {
        super(millisInFuture, countDownInterval);
        btn = v;
        endStrRid = endStr;
    }

    public TimeGateCount(TextView v) {
        super(TIME_COUNT, 1000);// 60s, 1s
        btn = v;
        // Default end text for the single-argument constructor.
        endStrRid = R.string.common_next;
    }
    public TimeGateCount(TextView v,int endStr) {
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
        // The unit label is read through SingleFactory.ctx on every tick; with 59500 ms left the
        // text is 59 followed directly by that label, with no space between.
        btn.setText(millisUntilFinished / 1000+SingleFactory.ctx.getString(R.string.second));
    }

    public boolean getIsTime(){
        return isTime;

    }
    public void setIsTime(boolean istime){
        isTime = istime;
    }

}
