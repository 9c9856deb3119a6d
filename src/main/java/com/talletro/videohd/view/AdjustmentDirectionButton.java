/*
 * A two-arrow touch control that reports which half is pressed and repaints the matching arrow
 * highlighted. Every state change from touch handling goes through change, which stores the
 * pressed side, requests a redraw and notifies the listener; onDraw then reads that stored side.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 云台方向键: pressing the left half reports buttonId 2, the right half 1, and letting go 0
 * (stop).
 */
public class AdjustmentDirectionButton extends View {
	public static final int STOP = 0;
	public static final int RIGHT = 1;
	public static final int LEFT = 2;

	private OnChangeListener onChangeListener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Path path = new Path();
	private int pressed = STOP;

	public AdjustmentDirectionButton(Context context) {
		super(context);
	}

	public AdjustmentDirectionButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnChangeListener(OnChangeListener onChangeListener) {
		this.onChangeListener = onChangeListener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The split is at the horizontal midpoint: on a 200 px wide view, a touch at x 99 is
			// LEFT and one at x 100 is RIGHT.
			change(event.getX() < getWidth() / 2f ? LEFT : RIGHT);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			change(STOP);
			return true;
		default:
			// Consuming every event keeps this view receiving the gesture, so the later UP or
			// CANCEL arrives and sends STOP.
			return true;
		}
	}

	private void change(int buttonId) {
		pressed = buttonId;
		invalidate();
		if (onChangeListener != null) {
			onChangeListener.onChange(this, buttonId);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Arrow size s is capped by a quarter of the width and half the height so both arrows fit:
		// a 400 by 100 view gives s 50.
		float w = getWidth(), h = getHeight(), s = Math.min(w / 4, h / 2);
		paint.setColor(pressed == LEFT ? 0xff1e88e5 : 0xff9e9e9e);
		path.reset();
		path.moveTo(w / 4 - s / 2, h / 2);
		path.lineTo(w / 4 + s / 2, h / 2 - s / 2);
		path.lineTo(w / 4 + s / 2, h / 2 + s / 2);
		path.close();
		canvas.drawPath(path, paint);
		paint.setColor(pressed == RIGHT ? 0xff1e88e5 : 0xff9e9e9e);
		path.reset();
		path.moveTo(w * 3 / 4 + s / 2, h / 2);
		path.lineTo(w * 3 / 4 - s / 2, h / 2 - s / 2);
		path.lineTo(w * 3 / 4 - s / 2, h / 2 + s / 2);
		path.close();
		canvas.drawPath(path, paint);
	}

	public interface OnChangeListener {
		void onChange(AdjustmentDirectionButton groupButton, int buttonId);
	}
}
