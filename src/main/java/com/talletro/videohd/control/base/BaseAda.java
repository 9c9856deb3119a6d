/*
 * Abstract list adapter that keeps its items in mGroup and leaves getView to subclasses.
 */
package com.talletro.videohd.control.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** 列表适配器基类, setGroup 换数据 */
public abstract class BaseAda<T> extends BaseAdapter {
	protected LayoutInflater mInflater;
	protected List<T> mGroup = new ArrayList<T>();

	public BaseAda(Context context) {
		mInflater = LayoutInflater.from(context);
	}

	public void setGroup(List<T> group) {
		// Null becomes an empty list, so getCount never sees null; the list is kept by reference
		// and no change notification is sent, so callers must call notifyDataSetChanged
		// themselves.
		mGroup = group == null ? new ArrayList<T>() : group;
	}

	@Override
	public int getCount() {
		return mGroup.size();
	}

	@Override
	public T getItem(int position) {
		return mGroup.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
