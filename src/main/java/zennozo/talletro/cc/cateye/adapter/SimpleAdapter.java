/*
 * Base list adapter over a list held by reference, with each row built by the subclass's view
 * method; positions double as item ids.
 */
package zennozo.talletro.cc.cateye.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 列表适配器基类：数据在eList中，子类在view中生成每一行
 */
public abstract class SimpleAdapter<T> extends BaseAdapter {
	protected List<T> eList;
	protected LayoutInflater layoutInflater;

	public SimpleAdapter(Context context, List<T> eList) {
		this.eList = eList;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list shows as empty instead of throwing.
		return eList == null ? 0 : eList.size();
	}

	@Override
	public T getItem(int position) {
		return eList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Routes every row request to view, so subclasses must handle recycling of convertView
		// themselves.
		return view(position, convertView, parent);
	}

	public abstract View view(int position, View convertView, ViewGroup parent);
}
