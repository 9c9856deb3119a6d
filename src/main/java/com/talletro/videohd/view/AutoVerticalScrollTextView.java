/*
 * A text view whose next method plays a short slide-up entrance animation.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/** 竖直滚动切换的文字: next() 让下一段文字从下方滑入 */
public class AutoVerticalScrollTextView extends TextView {

	public AutoVerticalScrollTextView(Context context) {
		super(context);
	}

	public AutoVerticalScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void next() {
		// The view starts one full height below its place and moves up over 300 ms; next does not
		// change the text.
		TranslateAnimation in = new TranslateAnimation(0, 0, getHeight(), 0);
		in.setDuration(300);
		startAnimation(in);
	}
}
