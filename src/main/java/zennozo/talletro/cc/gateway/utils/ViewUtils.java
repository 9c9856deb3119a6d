/*
 * Static view helpers: one shows or hides several views at once, and the other sizes a ListView
 * tall enough to hold every data row.
 */
package zennozo.talletro.cc.gateway.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;

import java.util.List;

public class ViewUtils
{
	public static void setVisibility(boolean isVisibility, View... views)
	{
		if (views == null || views.length == 0)
		{
			return;
		}

		for (View view : views)
		{
			if (view != null)
			{
				if (isVisibility)
				{
					view.setVisibility(View.VISIBLE);
				} else
				{
					// GONE rather than INVISIBLE, so hidden views also give up their layout space.
					view.setVisibility(View.GONE);
				}
			}
		}
	}

	/**
	*
	* 动态设置ListView的高度
	*
	* @param listView
	*
	*/
	public static void updateListLayout(ListView listView, List<?> dataList, Adapter adapter)
	{
		if (listView == null || dataList == null || adapter == null)
		{
			return;
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		int mSize = dataList.size();
		if (adapter.getCount() > 0)
		{
			// Uses the first child's measured height for every row, so the list must already be
			// laid out; with no child it returns without changes.
			View item = listView.getChildAt(0); // 获取子项
			if (item == null)
			{
				return;
			}
			int itemHeight = item.getMeasuredHeight(); // 获取子项的高度
			// The height is the dataList size times the row height plus vertical padding; for
			// example, 5 rows of 48px with 8px padding at top and bottom give 256.
			int expandHeight = listView.getPaddingBottom() + listView.getPaddingTop(); // 获取ListView属性：paddingButtom,
																						// paddingTop
			params.height = itemHeight * mSize + expandHeight; // 获取总的项数 *
																// 项的高度 + 边距
		}
		listView.setLayoutParams(params);
		listView.invalidate();
	}
}
