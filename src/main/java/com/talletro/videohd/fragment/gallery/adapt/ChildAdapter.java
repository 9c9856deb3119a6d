/*
 * Fills one group's grid cells from a list of VideotapeInfo, each showing a thumbnail, a
 * five-character label cut from the file name and a marker for video entries. The flagFresh value
 * given at construction fixes the mode for this adapter's life. In selection mode a tap toggles
 * the cell's path in the shared ICamGlobal.mHashMap, used for membership, and ICamGlobal.mPaush,
 * the ordered list. In browse mode a tap opens the video player or the image pager. PictureAdapter
 * builds a new instance for each row it binds, so a mode change shows only once rows are rebound.
 */
package com.talletro.videohd.fragment.gallery.adapt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.talletro.videohd.activity.videoplay.PlayHistoryVideoActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.fragment.gallery.ImagePagerActivity;
import com.talletro.videohd.fragment.gallery.bean.VideotapeInfo;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cloud.home.R;

/**
 * 图片Adapter
 */
@SuppressLint("UseSparseArrays")
public class ChildAdapter extends BaseAdapter {
	private Point mPoint = new Point(0, 0);
	private TextCallback textcallback = null;
	private ListCallback mListCallback = null;
	/**
	 * Raised only by the second tap branch below; it does not change which paths get selected.
	 */
	private int intCount=1;
	private List<VideotapeInfo>list;
	private Context context;
	private int positionChild;
	private View.OnClickListener onClickListener;
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	private DisplayImageOptions options;
	private boolean flagFresh;
	protected LayoutInflater mInflater;
	public  ChildAdapter(Context context, List<VideotapeInfo> list, int positionChild,boolean flagFresh) {
		// The group's row index, forwarded to the image pager as "childadapter".
		this.positionChild =positionChild;
		this.list = list;
		this.context = context;
		mInflater = LayoutInflater.from(context);
		this.flagFresh = flagFresh;
		// Placeholder, empty and error drawables, memory and disk caching, EXIF orientation, and
		// RGB_565 bitmaps at two bytes per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.ic_launchfdfer)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_error).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		onClickListener = new View.OnClickListener() {
			public void onClick(View v) {
				switch (v.getId()) {
				}
			}
		};
	}

	public List<VideotapeInfo> getList() {
		return list;
	}
	public void setList(List<VideotapeInfo> list) {
		this.list = list;
	}

	public int getCount() {
		return list.size();
	}

	public VideotapeInfo getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		ImageView mImageView,mCheckBox,mTextVideo;
		TextView mText;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		View view = convertView;
		final VideotapeInfo videotapeInfo = list.get(position);
		// Inflates and caches the cell views only for a new view; a recycled view reuses its
		// holder, so initHotVideo must reset every property it may have changed.
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.grid_child_item, null);
			viewHolder.mImageView = (ImageView) view.findViewById(R.id.child_image);
			viewHolder.mCheckBox =(ImageView) view.findViewById(R.id.child_checkbox);
			viewHolder.mText = (TextView) view.findViewById(R.id.gridview_child_text);
			viewHolder.mTextVideo=(ImageView) view.findViewById(R.id.text_video);
			view.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) view.getTag();
		}
		initHotVideo(viewHolder,position);
		return view;
	}
	
	/**
	 * 初始化历史视频位置信息
	 * @param viewHolder
	 * @param mPosition
	 */
	private void initHotVideo(final ViewHolder viewHolder, final int mPosition) {
		final VideotapeInfo naviBean = getItem(mPosition);
		final String path =naviBean.getVideoLocation();
		// An empty location marks a blank cell: image, checkbox and video marker are hidden and
		// the label cleared.
		if("".equals(naviBean.getVideoLocation())){
			viewHolder.mImageView.setVisibility(View.GONE);
			viewHolder.mCheckBox.setVisibility(View.GONE);
			viewHolder.mTextVideo.setVisibility(View.GONE);
			viewHolder.mText.setText("");
		}else{
			viewHolder.mImageView.setVisibility(View.VISIBLE);
			if(flagFresh){ 
				viewHolder.mCheckBox.setVisibility(View.VISIBLE);
				// The icon comes from mHashMap, so a recycled or rebuilt cell keeps showing its
				// selection.
				viewHolder.mCheckBox.setImageResource(ICamGlobal.mHashMap.containsKey(path) ? R.drawable.choice_2_1 : R.drawable.choice_2);
				viewHolder.mImageView.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						// Tapping a selected cell removes it and tapping an unselected one adds
						// it.
						if(ICamGlobal.mHashMap.containsKey(path)){
							ICamGlobal.mHashMap.remove(path);
							viewHolder.mCheckBox.setImageResource(R.drawable.choice_2);
							ICamGlobal.mPaush.remove(path);
						}else if(intCount%2 !=0&&!ICamGlobal.mHashMap.containsKey(path)){
						    intCount++;
	                        ICamGlobal.mHashMap.put(path, true);
						    viewHolder.mCheckBox.setImageResource(R.drawable.choice_2_1);
						    ICamGlobal.mPaush.add(path);
						}else {
						    ICamGlobal.mHashMap.put(path, true);
						    viewHolder.mCheckBox.setImageResource(R.drawable.choice_2_1);
						    ICamGlobal.mPaush.add(path);
						}
					}
				});
			}else{
				viewHolder.mImageView.setOnClickListener(new View.OnClickListener() {  
				    @Override  
				    public void onClick(View v) {  
				         // A video entry opens the player with its location; any other entry opens
				         // the pager at this cell's position.
				         if(naviBean.getVideoType() ){
				                jumpToVideo(naviBean.getVideoLocation());
				            }else{
				                jumpTo(mPosition);
				            } 
				    }  
				});
				viewHolder.mCheckBox.setVisibility(View.GONE);
			}
			if (naviBean.getVideoType()) {
				viewHolder.mTextVideo.setVisibility(View.VISIBLE);
			} else {
				viewHolder.mTextVideo.setVisibility(View.GONE);
			}
			// Takes characters 11 to 15 of the file name, five in all; a name shorter than 16
			// characters makes substring throw.
			viewHolder.mText.setText(naviBean.getFileName().substring(11, 16));
			ImageLoaderManage.loadImage(naviBean.getVideoLocation(), viewHolder.mImageView);  
		}
	}
	/**
	 * 跳转
	 * @param position
	 */
	private void jumpTo(int position) {
		// The cell index and group index together let the pager find the picture in the shared
		// lists.
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		bundle.putInt("childadapter", positionChild);
		Intent intent = new Intent(context,ImagePagerActivity.class);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	private void jumpToVideo(String path) {
        Intent intent = new Intent(context, PlayHistoryVideoActivity.class);
        intent.putExtra("videoLocalUrl", path);
        context.startActivity(intent);
    }
	
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so it is shared by all adapters and each URI fades in over 500
		 * ms only the first time it finishes loading in the process.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}
	
	
	public void setTextCallback(TextCallback listener) {
		textcallback = listener;
	}

	public void setListCallback(ListCallback callback) {
		mListCallback = callback;
	}

	public interface ListCallback {
		public void onListener(List<String> list, String strDate);
	}

	public interface TextCallback {
		public void onListen(int count);
	}


	
}
