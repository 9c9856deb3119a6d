/*
 * A ListView that is its own scroll listener: onScroll records how much of the list is shown,
 * onScrollStateChanged fires onLoad once when scrolling stops at the bottom, and loadComplete has
 * to be called afterwards to allow the next load.
 */
package zennozo.talletro.cc.cateye.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import zennozo.talletro.cloud.home.R;

/**
 * 上拉加载更多的列表：滑到底部停下时显示加载底栏并回调onLoad，加载完成后调用loadComplete
 */
public class LoadListView extends ListView implements AbsListView.OnScrollListener {

	public interface ILoadListener {
		void onLoad();
	}

	private View footer;
	private ILoadListener iLoadListener;
	private boolean isLoading;
	private int lastVisibleItem;
	private int totalItemCount;

	public LoadListView(Context context) {
		super(context);
		initView(context);
	}

	public LoadListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	public LoadListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
	}

	private void initView(Context context) {
		LinearLayout layout = new LinearLayout(context);
		layout.setGravity(Gravity.CENTER);
		layout.setPadding(0, 20, 0, 20);
		layout.addView(new ProgressBar(context, null, android.R.attr.progressBarStyleSmall));
		TextView text = new TextView(context);
		text.setText(R.string.common_loading);
		text.setPadding(20, 0, 0, 0);
		layout.addView(text);
		footer = layout;
		footer.setVisibility(View.GONE);
		// The footer is added once as a non-selectable view and stays hidden until a load starts;
		// it is counted in the totalItemCount that onScroll receives.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setInterface(ILoadListener iLoadListener) {
		this.iLoadListener = iLoadListener;
	}

	/**
	 * 加载完成，隐藏底栏
	 */
	public void loadComplete() {
		isLoading = false;
		footer.setVisibility(View.GONE);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Stores the position one past the last visible row: first row 10 plus 5 visible rows
		// gives 15.
		this.lastVisibleItem = firstVisibleItem + visibleItemCount;
		this.totalItemCount = totalItemCount;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// With 15 rows in total and lastVisibleItem at 15, stopping the scroll starts a load;
		// isLoading blocks further calls until loadComplete, and nothing happens without a
		// listener.
		if (totalItemCount == lastVisibleItem && scrollState == SCROLL_STATE_IDLE && !isLoading
				&& iLoadListener != null) {
			isLoading = true;
			footer.setVisibility(View.VISIBLE);
			iLoadListener.onLoad();
		}
	}
}
