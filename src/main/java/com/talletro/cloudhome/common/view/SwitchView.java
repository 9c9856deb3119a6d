/*
 * Page switcher: a vertical LinearLayout holding a FrameLayout that shows one page at a time, and
 * below it a row of dot ImageViews, one per page. setPageList replaces the pages and rebuilds the
 * dots. showPage is the single place that changes nowIndex, swaps the shown view, repaints the
 * dots and notifies the listener. Touch handling measures horizontal travel from the down point
 * and turns a swipe past the touch slop into a move to the next or previous page.
 */
package com.talletro.cloudhome.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cloud.home.R;

/**
 * 设备页面切换控件：mContainer中显示当前页面(nowIndex)，左右滑动切换，pointers中的圆点指示当前页。
 * 显示一页时通知OnPageChangeListener(主页面据此更新当前设备)
 */
public class SwitchView extends LinearLayout {
	/** 显示某一页时的回调 */
	public interface OnPageChangeListener {
		void onPageChanged(int index);
	}

	/** 能按最新数据刷新自己的页面 */
	public interface IPage {
		void updateData();
	}

	/**
	 * setPageList stores the caller's list reference, but the dots are rebuilt only inside
	 * setPageList, so editing that list afterwards leaves the dot count stale.
	 */
	public List<View> mList = new ArrayList<View>();
	/**
	 * Index of the shown page; it becomes -1 after an empty list is set.
	 */
	public int nowIndex = 0;
	public ViewGroup mContainer;
	public ViewGroup pointers;

	private OnPageChangeListener onPageChangeListener;
	private int touchSlop;
	private float downX;

	public SwitchView(Context context) {
		super(context);
		init(context);
	}

	public SwitchView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		mContainer = new FrameLayout(context);
		// Height 0 with weight 1 gives the page area all the height left after the dot row.
		addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		LinearLayout dots = new LinearLayout(context);
		dots.setGravity(Gravity.CENTER);
		dots.setPadding(0, 8, 0, 8);
		pointers = dots;
		addView(pointers, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setOnPageChangeListener(OnPageChangeListener listener) {
		onPageChangeListener = listener;
	}

	/**
	 * 设置全部页面，显示原来的当前页(超出时显示最后一页)
	 */
	public void setPageList(List<View> list) {
		mList = list;
		pointers.removeAllViews();
		for (int i = 0; i < mList.size(); i++) {
			ImageView dot = new ImageView(getContext());
			dot.setPadding(6, 0, 6, 0);
			pointers.addView(dot);
		}
		// Clamps to the last page, e.g. 2 pages while nowIndex is 4 gives 1; an empty list gives
		// -1.
		if (nowIndex >= mList.size()) {
			nowIndex = mList.size() - 1;
		}
		// showPage returns early on an empty list, so the old page has to be removed here.
		if (mList.isEmpty()) {
			mContainer.removeAllViews();
		}
		// max keeps the index non-negative; with an empty list showPage(0) returns at once and the
		// listener is not called.
		showPage(Math.max(nowIndex, 0));
	}

	/**
	 * 刷新第index页的数据
	 */
	public void updateData(int index) {
		// Out-of-range indexes and pages that are not IPage are ignored.
		if (index >= 0 && index < mList.size() && mList.get(index) instanceof IPage) {
			((IPage) mList.get(index)).updateData();
		}
	}

	private void showPage(int index) {
		if (index < 0 || index >= mList.size()) {
			return;
		}
		nowIndex = index;
		View page = mList.get(index);
		mContainer.removeAllViews();
		// A view can have only one parent, so the page is detached from any previous parent before
		// being added.
		if (page.getParent() != null) {
			((ViewGroup) page.getParent()).removeView(page);
		}
		mContainer.addView(page, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		for (int i = 0; i < pointers.getChildCount(); i++) {
			((ImageView) pointers.getChildAt(i)).setImageResource(i == index ? R.drawable.switch_pointer_on
					: R.drawable.switch_pointer_off);
		}
		// Fires on every showPage, including setPageList re-showing the page already shown.
		if (onPageChangeListener != null) {
			onPageChangeListener.onPageChanged(index);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Recorded here as well because when a child consumes ACTION_DOWN, onTouchEvent never
			// sees it; swipe distance is still measured from this point.
			downX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			// 横向滑动由本控件处理，点击仍交给页面
			if (Math.abs(ev.getX() - downX) > touchSlop) {
				// Returning true takes the rest of the gesture from the child, which gets
				// ACTION_CANCEL, and routes the following events to onTouchEvent.
				return true;
			}
			break;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = event.getX();
			// Claiming the down event keeps the gesture coming here when no child took it.
			return true;
		case MotionEvent.ACTION_UP:
			float dx = event.getX() - downX;
			// Negative dx is a leftward swipe and moves forward. Example: slop 16, down at 200, up
			// at 150 gives dx -50, so page 0 of 3 moves to page 1; on the last page nothing
			// happens.
			if (dx < -touchSlop && nowIndex < mList.size() - 1) {
				showPage(nowIndex + 1);
			} else if (dx > touchSlop && nowIndex > 0) {
				showPage(nowIndex - 1);
			}
			return true;
		}
		return super.onTouchEvent(event);
	}
}
