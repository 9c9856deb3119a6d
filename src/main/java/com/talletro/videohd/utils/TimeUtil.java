package com.talletro.videohd.utils;

import android.os.Handler;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 录像计时. Once a second lastTime becomes the elapsed time "HH:mm:ss" and the handler gets 102
 * (portrait timer) or 103 (landscape timer).
 */
public class TimeUtil {
	public String lastTime = "00:00:00";
	private Timer timer;
	private int seconds;

	public synchronized void addTime(final Handler handler, final boolean portrait) {
		stopTime();
		seconds = 0;
		lastTime = "00:00:00";
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				seconds++;
				lastTime = String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
				handler.sendEmptyMessage(portrait ? 102 : 103);
			}
		}, 1000, 1000);
	}

	public synchronized void stopTime() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}
}
