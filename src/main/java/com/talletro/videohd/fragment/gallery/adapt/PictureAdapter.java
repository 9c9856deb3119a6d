/*
 * Lists picture groups, each row showing the group's time label above an inner grid whose
 * ChildAdapter holds that group's entries. Every bind builds a fresh ChildAdapter with the current
 * flag, so setFlag followed by notifyDataSetChanged switches all visible grids between browse and
 * selection mode.
 */
package com.talletro.videohd.fragment.gallery.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talletro.videohd.fragment.gallery.bean.VideoTapTimeInfo;
import com.talletro.videohd.view.InnerGridView;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cloud.home.R;

public class PictureAdapter extends BaseAdapter {
	public View clickView;
	private String TAG = "DeviceAdapter";
	/**
	 * Kept by reference, so changes the caller makes in place appear after notifyDataSetChanged.
	 */
	private List<VideoTapTimeInfo> deviceList;// 按时间分组的图片集合
	private boolean flag = false;
	/**
	 * getmPauseList hands out this object itself, not a copy.
	 */
	private List<List<String>> mPauseList = new ArrayList<List<String>>();
	private Context context;
	public PictureAdapter(Context context, List<VideoTapTimeInfo> pictureList) {
		this.context = context;
		this.deviceList = pictureList;
	}
	public List<List<String>> getmPauseList() {
		return mPauseList;
	}
	@Override
	public int getCount() {
		deviceList.size();
		return deviceList.size();
	}
	@Override
	public Object getItem(int position) { 
		return deviceList.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) { 
		ViewHolder holder = null;
		if (convertView == null) {
			// Inflating with parent and false applies the row layout's parameters without
			// attaching it; a recycled row reuses its holder.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_picture_item, parent, false);
			holder = new ViewHolder();
			holder.tv_picture_name = (TextView) convertView.findViewById(R.id.picture_child_text);
			holder.gridView = (InnerGridView) convertView.findViewById(R.id.gridview_child);
			convertView.setTag(holder);
		} else { 
			holder = (ViewHolder) convertView.getTag();
		} 
		setDataFromNet(holder, position);
		return convertView;
	}

	/** 
	 * 用该分组的数据刷新UI
	 * @param holder
	 * @param position
	 */
    @SuppressLint("NewApi")
	private void setDataFromNet(ViewHolder holder, int position) {
       VideoTapTimeInfo tempDevice =(VideoTapTimeInfo) getItem(position);
       holder.tv_picture_name.setText(tempDevice.getFileNameTime());
       Log.i("IOTCamera", "-----------common" + flag);
       // A new child adapter per bind picks up the current flag and gets the row position as its
       // group index.
       ChildAdapter childAdapterSub = new ChildAdapter(context, tempDevice.getVideotapeInfos(),position,flag);
       holder.gridView.setAdapter(childAdapterSub);
	}
	
	private class ViewHolder {
		TextView tv_picture_name;
		InnerGridView gridView;
	}
	
	public boolean isFlag() {
		return flag;
	}

	/**
	 * Affects only rows bound afterwards, so callers follow it with notifyDataSetChanged.
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}
