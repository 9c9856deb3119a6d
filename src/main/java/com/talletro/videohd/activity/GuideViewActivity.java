/*
 * A full-screen guide with three swipeable pages, plus buttons that open the login or the
 * registration screen. initwidget inflates three page layouts into viewList, and a PagerAdapter
 * hands those same views to the pager. A page-change listener then highlights the dot that matches
 * the selected page among three ImageViews. The two buttons only start the other activities and
 * leave this one on the back stack.
 */
package com.talletro.videohd.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.v6.activity.login.RegisterActivity;
import zennozo.talletro.cloud.home.R;

public class GuideViewActivity extends Activity implements View.OnClickListener {
	private final static String TAG = "GuideViewActivity";


	private Button buttonRegister;
	private Button buttonEnter;
	private String input_account, realPwd;
	private HttpRequestQueque httpRequestQueque;
	private String LOGIN_IMAGE_URL = null;
	
	private List<View> viewList;
	
	private ImageView imageViewOne;
	private ImageView imageViewTwo;
	private ImageView imageViewThree;
	private TextView textIntroduce;
	private View view1, view2 ,view3;
	
	private int currIndex=0; 
    
    private CustomViewPager mViewPager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The full-screen flag is set before super.onCreate and setContentView, so the window is
		// configured before any content is attached.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		httpRequestQueque = new HttpRequestQueque(this);
		initwidget();


	}
	public void startbutton(View v){}
	// 初始化控件view
		private void initwidget() {
			buttonRegister = (Button) findViewById(R.id.login_button_register);
			buttonEnter = (Button) findViewById(R.id.login_button_enter);
			buttonEnter.setOnClickListener(this);
			buttonRegister.setOnClickListener(this);

			imageViewOne=(ImageView)findViewById(R.id.welcome_image1);
			imageViewTwo=(ImageView)findViewById(R.id.welcome_image2);
			imageViewThree=(ImageView)findViewById(R.id.welcome_image3);
			mViewPager=(CustomViewPager)findViewById(R.id.whatsnew_viewpager);

			LayoutInflater inflater=getLayoutInflater();
			// The pages are inflated with no parent; the adapter adds and removes them on the
			// pager itself.
			view1=inflater.inflate(R.layout.guide_img_item, null);
			view2=inflater.inflate(R.layout.guide_img_item1, null);
			view3=inflater.inflate(R.layout.guide_img_item2, null);

			viewList = new ArrayList<View>();
			viewList.add(view1);
			viewList.add(view2);
			viewList.add(view3);
			
			// Each page is keyed by its own View object, so isViewFromObject is a plain identity
			// comparison.
			PagerAdapter mPagerAdapter=new PagerAdapter(){

				@Override
				public boolean isViewFromObject(View arg0, Object arg1) {
					return arg0==arg1;
				}

				@Override
				public int getCount() {
					// The count is fixed at 3 to match the three views in viewList; adding a page
					// means changing both.
					return 3;
				}

				@Override
				public void destroyItem(View container, int position,
										Object object) {
					((ViewPager) container).removeView(viewList.get(position));
				}

				@Override
				public View instantiateItem(View container, int position) {
					((ViewPager) container).addView(viewList.get(position));
					return viewList.get(position);
				}
				
			};
			mViewPager.setAdapter(mPagerAdapter);
			mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageSelected(int position) {
					//position 相当于被选中的idex
					if(position==0) {
						imageViewOne.setImageResource(getResources().getIdentifier("login_welcom_dot2", "drawable", getPackageName()));
						imageViewTwo.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
						imageViewThree.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
					}else if(position==1){
						imageViewOne.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
						imageViewTwo.setImageResource(getResources().getIdentifier("login_welcom_dot2", "drawable", getPackageName()));
						imageViewThree.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
					}else if(position==2){
						imageViewOne.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
						imageViewTwo.setImageResource(getResources().getIdentifier("login_welcom_dot1", "drawable", getPackageName()));
						imageViewThree.setImageResource(getResources().getIdentifier("login_welcom_dot2", "drawable", getPackageName()));
					}

				}

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					//滑动的事件
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});
		}

		/**
		 * 视图点击响应函数
		 */
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.login_button_enter:
					// The guide is not finished, so pressing back from login or register returns
					// here.
					Intent intent = new Intent();
					intent.setClass(this, LoginEnterActivity.class);
					startActivity(intent);
					break;
				case R.id.login_button_register:
					Intent intent1 = new Intent();
					intent1.setClass(this, RegisterActivity.class);
					startActivity(intent1);
					break;
				default:
					break;
			}
		}
}
