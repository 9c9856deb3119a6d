package com.talletro.videohd.activity.maindevice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.videohd.activity.maindevice.bean.PresettingModel;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cloud.home.R;

/**
 * 预置位格子: picture and name of each position. A position marked for delete (setExit) shows the
 * delete mark and is handed to getView(View, int), where the owner sets what a tap on it does.
 */
public abstract class PresetAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private final List<PresettingModel> models = new ArrayList<PresettingModel>();

	public PresetAdapter(Context context, List<PresettingModel> models) {
		this.inflater = LayoutInflater.from(context);
		this.models.addAll(models);
	}

	/** 标记为删除的格子 */
	public abstract void getView(View view, int position);

	/** clear 为 true 时先清空 */
	public void add(List<PresettingModel> list, boolean clear) {
		if (clear) {
			models.clear();
		}
		models.addAll(list);
		notifyDataSetChanged();
	}

	/** 替换 position 上的预置位 */
	public void add(PresettingModel model, int position) {
		models.set(position, model);
		notifyDataSetChanged();
	}

	/** 删除标记为删除的 position, 返回 position; 没有标记时不删, 返回 -1 */
	public int delete(int position) {
		if (position < 0 || position >= models.size() || !models.get(position).isExit()) {
			return -1;
		}
		models.remove(position);
		notifyDataSetChanged();
		return position;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public PresettingModel getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = inflater.inflate(R.layout.preset_item, parent, false);
		PresettingModel model = models.get(position);
		((ImageView) view.findViewById(R.id.preset_item_image)).setImageDrawable(model.getDrawable());
		((TextView) view.findViewById(R.id.preset_item_name)).setText(model.getpName());
		view.findViewById(R.id.preset_item_delete).setVisibility(model.isExit() ? View.VISIBLE : View.GONE);
		if (model.isExit()) {
			getView(view, position);
		}
		return view;
	}
}
