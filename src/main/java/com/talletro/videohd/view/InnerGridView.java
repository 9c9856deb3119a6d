/*
 * Changes only how the grid measures its height.
 */
package com.talletro.videohd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/** 放在列表里的 GridView: 高度撑开到全部内容, 不自己滚动 */
public class InnerGridView extends GridView {

	public InnerGridView(Context context) {
		super(context);
	}

	public InnerGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An AT_MOST spec with a very large size makes GridView measure all its rows; shifting by
		// 2 keeps the value within the spec's size bits.
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
	}
}
