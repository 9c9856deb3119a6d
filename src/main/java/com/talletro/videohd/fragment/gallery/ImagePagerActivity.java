/*
 * Full-screen pager over the still pictures of one gallery day group from ICamGlobal.
 * setViewContent filters the group's list into pictures and maps the tapped index onto that
 * filtered list. It then attaches the adapter and a page listener that refreshes the title. The
 * adapter and getActivityTitle both read pictures, which is filled once before the adapter is set.
 */
package com.talletro.videohd.fragment.gallery;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.fragment.gallery.bean.VideotapeInfo;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cloud.home.R;

/**
 * 相册图片大图: extra childadapter 为相册分组(ICamGlobal.getFileList 的下标), position 为组内下标.
 * 左右滑动浏览该组的图片(录像不在其中), 标题为 "第几张/共几张".
 */
public class ImagePagerActivity extends BaseFragmentActivity {

	private ViewPager pager;
	private List<VideotapeInfo> pictures = new ArrayList<VideotapeInfo>();

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_image_pager);
		int group = getIntent().getIntExtra("childadapter", 0);
		int position = getIntent().getIntExtra("position", 0);
		// The group index must be valid for getFileList, or get throws.
		List<VideotapeInfo> infos = ICamGlobal.getInstance().getFileList().get(group).getVideotapeInfos();
		int current = 0;
		for (int i = 0; i < infos.size(); i++) {
			if (!infos.get(i).getVideoType()) {
				// position counts videos too, so it is translated: for [picture, video, picture]
				// and position 2, current becomes 1; if position points at a video, current stays
				// 0.
				if (i == position) {
					current = pictures.size();
				}
				pictures.add(infos.get(i));
			}
		}
		pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new ImagePagerAdapter());
		pager.setCurrentItem(current);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setActivityTitle(getActivityTitle());
			}
		});
	}

	@Override
	protected String getActivityTitle() {
		// The third page of five gives 3/5.
		return (pager.getCurrentItem() + 1) + "/" + pictures.size();
	}

	private class ImagePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return pictures.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// Each page's key object is its ImageView, as returned by instantiateItem.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			ImageView imageView = new ImageView(ImagePagerActivity.this);
			imageView.setTag(pictures.get(position).getVideoLocation());
			ImageLoaderManage.loadImage(pictures.get(position).getVideoLocation(), imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}
	}
}
