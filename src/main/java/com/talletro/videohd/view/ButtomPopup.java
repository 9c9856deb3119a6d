/*
 * A bottom-anchored popup menu whose rows are built from ActionPopupItem objects. addAction
 * inflates one row per item and tags it with its index in the items list, and onClick uses that
 * tag to report the item and position to the listener after closing. Tapping the background or the
 * cancel row only closes it.
 */
package com.talletro.videohd.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cloud.home.R;

/** 从底部弹出的选择菜单, 每项一行, 最下面是取消; 点外面的暗处也关闭 */
public class ButtomPopup extends PopupWindow implements View.OnClickListener {
	private final Activity activity;
	private final LinearLayout itemLayout;
	private final OnPopupItemOnClickListener listener;
	private final List<ActionPopupItem> items = new ArrayList<ActionPopupItem>();

	public ButtomPopup(Activity activity, int width, int height, OnPopupItemOnClickListener listener) {
		super(width, height);
		this.activity = activity;
		this.listener = listener;
		View view = LayoutInflater.from(activity).inflate(R.layout.buttom_popup, null);
		itemLayout = (LinearLayout) view.findViewById(R.id.buttom_popup_items);
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		view.setOnClickListener(dismiss);
		view.findViewById(R.id.buttom_popup_cancel).setOnClickListener(dismiss);
		setContentView(view);
		setFocusable(true);
		setOutsideTouchable(true);
		// A transparent background drawable; PopupWindow needs one for outside touches to dismiss
		// it on older platform versions.
		setBackgroundDrawable(new ColorDrawable(0));
		setAnimationStyle(R.style.bottom_menu_scale);
	}

	public void cleanAction() {
		// The list and the row views are cleared together so row tags stay aligned with indexes in
		// items.
		items.clear();
		itemLayout.removeAllViews();
	}

	public void addAction(ActionPopupItem item) {
		TextView view = (TextView) LayoutInflater.from(activity).inflate(R.layout.buttom_popup_item, itemLayout, false);
		view.setText(item.mItemText);
		view.setSelected(item.mSelected);
		view.setEnabled(!item.mDisabled);
		// The tag is the index the item is about to take, so the third row added gets tag 2.
		view.setTag(items.size());
		view.setOnClickListener(this);
		items.add(item);
		itemLayout.addView(view);
	}

	public void show(View anchor) {
		showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}

	@Override
	public void onClick(View v) {
		int position = (Integer) v.getTag();
		dismiss();
		if (listener != null) {
			listener.onPopupItemClick(items.get(position), position);
		}
	}

	public interface OnPopupItemOnClickListener {
		void onPopupItemClick(ActionPopupItem item, int position);
	}
}
