/*
 * Shows a modal wheel picker for a date and time bounded by the start and end given to the
 * constructor. The setters only store flags, and createDialog reads them when show() builds a
 * fresh dialog, so the setters must be called before show(). show() clamps the initial value into
 * the range, and the year and month listeners keep the day wheel's maximum valid. The OK button
 * clamps again, formats the wheels' values and hands the string to ResultHandler.handle.
 */
package com.talletro.cloudhome.common.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import zennozo.talletro.cloud.home.R;

/**
 * 日期时间选择对话框：年、月、日、时、分滚轮，范围为构造时给出的开始和结束时间(yyyy-MM-dd HH:mm:ss)。
 * 确定时以"yyyy-MM-dd HH:mm"回调ResultHandler.handle，取消时回调canel
 */
public class CustomDatePicker {

	public interface ResultHandler {
		void handle(String time);

		void canel();
	}

	private static final String FORMAT_FULL = "yyyy-MM-dd HH:mm:ss";
	private static final String FORMAT_RESULT = "yyyy-MM-dd HH:mm";
	private static final String FORMAT_DATE = "yyyy-MM-dd";

	private Context context;
	private ResultHandler handler;
	private Calendar startTime = Calendar.getInstance();
	private Calendar endTime = Calendar.getInstance();
	private boolean showTime = false;
	private boolean showDate = true;
	private boolean isLoop = true;

	private Dialog dialog;
	private NumberPicker year, month, day, hour, minute;

	public CustomDatePicker(Context context, ResultHandler handler, String start, String end) {
		this.context = context;
		this.handler = handler;
		// The bounds are parsed with seconds, so they keep second precision while results never
		// carry any.
		startTime.setTime(parse(start, FORMAT_FULL));
		endTime.setTime(parse(end, FORMAT_FULL));
	}

	/** 是否显示时和分 */
	public void showSpecificTime(boolean show) {
		this.showTime = show;
	}

	/** 是否显示年月日 */
	public void showSpecificDate(boolean show) {
		this.showDate = show;
	}

	/** 是否允许循环滚动 */
	public void setIsLoop(boolean isLoop) {
		this.isLoop = isLoop;
	}

	/**
	 * 显示选择框，初始选中time("yyyy-MM-dd HH:mm[:ss]"或"yyyy-MM-dd"；不能解析时为当前时间)
	 */
	public void show(String time) {
		Calendar selected = Calendar.getInstance();
		// SimpleDateFormat.parse ignores trailing text, so a full "yyyy-MM-dd HH:mm:ss" string
		// succeeds with this first pattern and its seconds are dropped. A date-only string falls
		// through to the second pattern and selects midnight.
		Date d = parse(time, FORMAT_RESULT);
		if (d == null) {
			d = parse(time, FORMAT_DATE);
		}
		if (d != null) {
			selected.setTime(d);
		}
		// Clamping before the wheels are built keeps the initial year inside the year wheel's
		// range.
		if (selected.before(startTime)) {
			selected.setTime(startTime.getTime());
		} else if (selected.after(endTime)) {
			selected.setTime(endTime.getTime());
		}
		createDialog(selected);
		dialog.show();
	}

	private void createDialog(Calendar selected) {
		dialog = new Dialog(context, R.style.Dialog);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(24, 24, 24, 24);
		LinearLayout wheels = new LinearLayout(context);
		wheels.setGravity(Gravity.CENTER);
		year = picker(wheels, startTime.get(Calendar.YEAR), endTime.get(Calendar.YEAR), selected.get(Calendar.YEAR), showDate);
		// Calendar months count from 0, so the wheel shows 1 to 12 and getSelectedTime subtracts
		// one again.
		month = picker(wheels, 1, 12, selected.get(Calendar.MONTH) + 1, showDate);
		day = picker(wheels, 1, selected.getActualMaximum(Calendar.DAY_OF_MONTH), selected.get(Calendar.DAY_OF_MONTH), showDate);
		// Hidden wheels still hold the selected hour and minute, and getSelectedTime uses them
		// even when showTime is false.
		hour = picker(wheels, 0, 23, selected.get(Calendar.HOUR_OF_DAY), showTime);
		minute = picker(wheels, 0, 59, selected.get(Calendar.MINUTE), showTime);
		NumberPicker.OnValueChangeListener monthDays = new NumberPicker.OnValueChangeListener() {
			@Override
			public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
				// Rebuilds the day limit from the first of the chosen month. Moving from 31
				// January to February 2021 lowers the maximum to 28, and NumberPicker pulls the
				// day value down with it.
				Calendar c = Calendar.getInstance();
				c.clear();
				c.set(year.getValue(), month.getValue() - 1, 1);
				day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
			}
		};
		year.setOnValueChangedListener(monthDays);
		month.setOnValueChangedListener(monthDays);
		root.addView(wheels);

		LinearLayout buttons = new LinearLayout(context);
		Button cancel = new Button(context);
		cancel.setText(R.string.common_cancel);
		Button ok = new Button(context);
		ok.setText(R.string.common_ok);
		buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(ok, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				handler.canel();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				handler.handle(getSelectedTime());
			}
		});
		dialog.setContentView(root);
	}

	private NumberPicker picker(LinearLayout parent, int min, int max, int value, boolean visible) {
		NumberPicker p = new NumberPicker(context);
		// Min and max are set before the value because NumberPicker keeps its value inside the
		// current range.
		p.setMinValue(min);
		p.setMaxValue(max);
		p.setValue(value);
		// isLoop is read at build time, so calling setIsLoop after show() affects only the next
		// dialog.
		p.setWrapSelectorWheel(isLoop);
		p.setVisibility(visible ? View.VISIBLE : View.GONE);
		parent.addView(p);
		return p;
	}

	/**
	 * 选中的时间，超出范围时取范围的边界
	 */
	private String getSelectedTime() {
		Calendar c = Calendar.getInstance();
		c.clear();
		// clear() first zeroes the seconds and milliseconds. The year wheel spans whole years, so
		// months before the start or after the end can be picked, and they are clamped here.
		// Example: with start "2020-06-15 00:00:00", choosing 10 January 2020 returns "2020-06-15
		// 00:00".
		c.set(year.getValue(), month.getValue() - 1, day.getValue(), hour.getValue(), minute.getValue());
		if (c.before(startTime)) {
			c.setTime(startTime.getTime());
		} else if (c.after(endTime)) {
			c.setTime(endTime.getTime());
		}
		// Locale.US keeps the digits ASCII whatever the device locale.
		return new SimpleDateFormat(FORMAT_RESULT, Locale.US).format(c.getTime());
	}

	/**
	 * Returns null for a null or unparseable string, which lets show() try its next pattern.
	 */
	private static Date parse(String time, String format) {
		if (time == null) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.US).parse(time);
		} catch (ParseException e) {
			return null;
		}
	}
}
