/*
 * Full-screen pager over the alarm pictures passed in the intent. setViewContent loads the list,
 * attaches an adapter that makes one ImageView per page and loads its url, and jumps to the
 * requested position. It then retitles the screen on each page change, using the alarm time of the
 * current page, or a fixed string when the list is empty.
 */
package com.talletro.videohd.activity.protect;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talletro.videohd.activity.protect.bean.AlertRetData;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.utils.DateUtil;

import java.util.ArrayList;

import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cloud.home.R;

/**
 * 报警图片大图: extra memberList 为已加载的报警(AlertRetData), position 为点开的那一张.
 * 图片地址与 JPushPlayAdapter 相同(epData 去掉前 4 位和后 7 位), 标题为报警时间.
 */
public class JPushPagerActivity extends BaseFragmentActivity {

	private ViewPager pager;
	private ArrayList<AlertRetData> memberList;

	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_image_pager);
		// A missing extra becomes an empty list, so getCount and getActivityTitle still work with
		// zero pages.
		memberList = getIntent().getParcelableArrayListExtra("memberList");
		if (memberList == null) {
			memberList = new ArrayList<AlertRetData>();
		}
		pager = (ViewPager) findViewById(R.id.image_pager);
		pager.setAdapter(new JPushPagerAdapter());
		// ViewPager clamps an out-of-range position to the available pages, so a bad extra still
		// opens a valid page.
		pager.setCurrentItem(getIntent().getIntExtra("position", 0));
		// The listener is added after setCurrentItem, so it does not fire for the starting
		// position.
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setActivityTitle(getActivityTitle());
			}
		});
	}

	@Override
	protected String getActivityTitle() {
		// The fallback keeps an empty list from being indexed with the current page number.
		if (memberList.isEmpty()) {
			return getString(R.string.maintab_f_text);
		}
		return DateUtil.timeStamp2Date(memberList.get(pager.getCurrentItem()).getTime(), null);
	}

	private class JPushPagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			return memberList.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			String epData = memberList.get(position).getEpData();
			// Example: epData "abcdIMG1234567" gives "IMG". An epData shorter than 11 characters
			// makes substring throw.
			String url = epData.substring(4, epData.length() - 7);
			ImageView imageView = new ImageView(JPushPagerActivity.this);
			imageView.setTag(url);
			ImageLoaderManage.loadImage(url, imageView);
			container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			return imageView;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the view added in instantiateItem; isViewFromObject relies on that same
			// ImageView being the page key.
			container.removeView((View) object);
		}
	}
}
