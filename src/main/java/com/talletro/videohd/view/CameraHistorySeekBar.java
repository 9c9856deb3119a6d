/*
 * Draws a scrollable timeline centred on a time in seconds and turns horizontal drags into time
 * changes. The pixel scale comes from secondsPerPixel, which touch handling and drawing share so
 * the drawn bars follow the finger. On release recordIndex looks the centre time up in the record
 * list.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 录像时间轴. The middle line marks midTimeStamp (seconds); the bar shows SPAN seconds across its
 * width, the recorded periods (Pair of start and end seconds) in colour. Dragging moves the time:
 * onChangeSeekBarTempAction while moving, and on release onChangeSeekBarFinalAction(time, whether
 * the time lies in a recorded period, that period's index in the record list or -1).
 */
public class CameraHistorySeekBar extends View {
	private static final int SPAN = 2 * 3600;

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final SimpleDateFormat hourFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
	private List<Pair<Integer, Integer>> recordList = new ArrayList<Pair<Integer, Integer>>();
	private HistroySeekChangeListener listener;
	private long midTimeStamp = System.currentTimeMillis() / 1000;
	private boolean actionEnable = true;
	private float lastX;

	public CameraHistorySeekBar(Context context) {
		super(context);
	}

	public CameraHistorySeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setHistroySeekChangeListener(HistroySeekChangeListener listener) {
		this.listener = listener;
	}

	public void setMidTimeStamp(long midTimeStamp) {
		this.midTimeStamp = midTimeStamp;
		invalidate();
	}

	public void setActionEnable(boolean actionEnable) {
		this.actionEnable = actionEnable;
	}

	public void setRecordList(List<Pair<Integer, Integer>> recordList) {
		this.recordList = recordList == null ? new ArrayList<Pair<Integer, Integer>>() : recordList;
		invalidate();
	}

	private float secondsPerPixel() {
		// Maps the fixed span onto the width: 7200 s over 720 px is 10 s per pixel; before layout
		// the width is 0 and 1 is used to avoid dividing by zero.
		return getWidth() > 0 ? (float) SPAN / getWidth() : 1;
	}

	/** 包含 time 的录像段的序号, 没有时为 -1 */
	private int recordIndex(long time) {
		for (int i = 0; i < recordList.size(); i++) {
			Pair<Integer, Integer> record = recordList.get(i);
			// Start is inclusive and end exclusive, so a time equal to a period's end belongs to
			// another period only if one starts there.
			if (time >= record.first && time < record.second) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false while disabled leaves the touch unconsumed.
		if (!actionEnable) {
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastX = event.getX();
			if (listener != null) {
				listener.onActionDownMessage();
			}
			return true;
		case MotionEvent.ACTION_MOVE:
			// Dragging right moves to earlier times: a 30 px move at 10 s per pixel subtracts 300
			// s, and the cast drops fractional seconds on each step.
			midTimeStamp -= (long) ((event.getX() - lastX) * secondsPerPixel());
			lastX = event.getX();
			invalidate();
			if (listener != null) {
				listener.onChangeSeekBarTempAction(midTimeStamp);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int index = recordIndex(midTimeStamp);
			if (listener != null) {
				listener.onChangeSeekBarFinalAction(midTimeStamp, index >= 0, index);
			}
			return true;
		default:
			return true;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float w = getWidth(), h = getHeight(), spp = secondsPerPixel();
		// start is the time at the left edge, half the width's worth of seconds before the centre.
		long start = midTimeStamp - (long) (w / 2 * spp);
		canvas.drawColor(0xff424242);
		paint.setColor(0xff43a047);
		for (Pair<Integer, Integer> record : recordList) {
			float left = (record.first - start) / spp, right = (record.second - start) / spp;
			// Periods wholly off screen are skipped and the rest are clipped to the view's edges.
			if (right >= 0 && left <= w) {
				canvas.drawRect(Math.max(left, 0), h / 3, Math.min(right, w), h, paint);
			}
		}
		paint.setColor(0xffffffff);
		paint.setTextSize(h / 4);
		// Ticks fall on multiples of 1800 s after start: with start 1000 the first is 1800, then
		// 3600, up to the right edge.
		for (long t = (start / 1800 + 1) * 1800; t < start + w * spp; t += 1800) {
			float x = (t - start) / spp;
			canvas.drawLine(x, h / 3, x, h / 2, paint);
			// Times are in seconds, so they are multiplied by 1000 for Date's milliseconds.
			canvas.drawText(hourFormat.format(new Date(t * 1000)), x + 4, h / 4, paint);
		}
		paint.setColor(0xffe53935);
		canvas.drawRect(w / 2 - 2, 0, w / 2 + 2, h, paint);
	}

	public interface HistroySeekChangeListener {
		void onChangeSeekBarTempAction(long seekTime);

		void onChangeSeekBarFinalAction(long seekTime, boolean isRecord, int index);

		void onActionDownMessage();
	}
}
