/*
 * Scroll listener that fires the callback once scrolling stops with the last list item on screen.
 */
package com.talletro.videohd.view;

import android.widget.AbsListView;

/** 滚动到底部时加载下一页 */
public class AutoLoadListener implements AbsListView.OnScrollListener {
	private AutoLoadCallBack callBack;

	public AutoLoadListener(AutoLoadCallBack callBack) {
		this.callBack = callBack;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Checking only on idle avoids repeated calls during a fling; the count check keeps an
		// empty list from triggering a load.
		if (scrollState == SCROLL_STATE_IDLE && view.getCount() > 0
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			callBack.execute();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	public interface AutoLoadCallBack {
		void execute();
	}
}
