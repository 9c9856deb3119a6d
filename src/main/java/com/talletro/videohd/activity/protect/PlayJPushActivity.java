/*
 * Shows a day's pushed alert pictures for the current gateway in a paged grid. It reads the
 * current device from ICamGlobal, plus the service URL, app key, day string and total picture
 * count from the launching intent. It then requests the first page of at most 20 items. Each
 * successful reply is appended to retData, its last item's time becomes the cursor for the next
 * page, and a handler message refreshes the grid on the main thread. Scrolling to the end requests
 * further pages until the total is covered. Tapping a picture opens JPushPagerActivity with the
 * whole loaded list.
 */
package com.talletro.videohd.activity.protect;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.talletro.ihome.wan.util.MD5Util;

import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.protect.adapeter.JPushPlayAdapter;
import com.talletro.videohd.activity.protect.bean.AlertRetData;
import com.talletro.videohd.activity.protect.bean.AlertRootBean;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.control.base.BaseFragmentActivity;
import com.talletro.videohd.support.http.api.HttpSubDeviceApi;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpRequestQueque;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.utils.CustomLog;
import com.talletro.videohd.utils.DateUtil;
import com.talletro.videohd.view.AutoLoadListener;

import java.util.ArrayList;
import java.util.HashMap;

import zennozo.talletro.cloud.home.R;

/**
 * 云推送界面
 */
public class PlayJPushActivity extends BaseFragmentActivity implements
		View.OnClickListener,AdapterView.OnItemClickListener {
	private static final String TAG = "PlayJPushActivity";
	private int position = -1;
	private String gwID;
	private String gwIDPasswd;
	private String tutk_uid;
	private String tutk_passwd;
	private String deviceDataURL;
	private String oauthAppKey;
	private String data;
	private int accmount;
	private long dataTemp;
	private String dataString;
	private TextView textview;
	private TextView textViewAccou;
	private GridView mGridView;
	private JPushPlayAdapter adapter;
	private ArrayList<AlertRetData> retData = new ArrayList<AlertRetData>();
	private int numTemp = 0;
	private HttpRequestQueque httpRequestQueque;
	private RelativeLayout sub_data;
	/**
	 * Worked example with accmount 45. At numTemp 20, 25 remain, so 20 are requested. At numTemp
	 * 40, 5 remain, so 5 are requested. At numTemp 60 nothing more is requested. Each page starts
	 * from dataTemp, the time of the last item already loaded.
	 */
	AutoLoadListener.AutoLoadCallBack callBack = new AutoLoadListener.AutoLoadCallBack() {
		
		@Override
		public void execute() {
			// 每次最多加载20条
			if(numTemp<accmount){
				if((accmount-numTemp)>20){
					getSubJPushData(String.valueOf(dataTemp), String.valueOf(20));
				}else{
					getSubJPushData(String.valueOf(dataTemp), String.valueOf(accmount-numTemp));
				}
				
			}
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView runs first so the adapter and labels exist before init fires a request whose
		// reply updates them.
		initView();
		init();
	}
	
	private void init() {
		// 获取当前的网关position
		position = ICamGlobal.getInstance().getCurrentDevice();
		Log.i(TAG, "---------------当前网关ID--position"+position);
		// With no current device, no request is made and httpRequestQueque stays unset.
		if (position != -1) {
			// 根据网关设备身仹
			gwID = ((Device) ICamGlobal.getInstance().getDeviceList().get(position)).getGate_id().trim();
			// MD5 of the upper-cased last six characters of the trimmed gateway ID. substring
			// throws if the ID is shorter than six characters.
			gwIDPasswd = MD5Util.encrypt(gwID.substring(gwID.length() - 6)
					.toUpperCase());
			// 根据摄像机设备身仹
			tutk_uid = ((Device) ICamGlobal.getInstance().getDeviceList().get(position))
					.getTutk_id();
			tutk_passwd = ((Device) ICamGlobal.getInstance().getDeviceList().get(position))
					.getTutk_passwd();
			//由上一个界面传送过来的uri
			Intent intent = getIntent();
			deviceDataURL = intent.getStringExtra("deviceurl");
			oauthAppKey = intent.getStringExtra("oathu");
			dataString=intent.getStringExtra("data");
			// The "yyyy-MM-dd" day string becomes a timestamp string, which is the time cursor for
			// the first page.
			data = String.valueOf(DateUtil.dateToTimeStamplong(dataString, "yyyy-MM-dd"));
			accmount=intent.getIntExtra("accmount", 0);
			Log.i(TAG, "---------------deviceDataURL"+deviceDataURL+"-----oauthAppKey"+oauthAppKey+"---data"+data+"----accmount"+accmount);
			httpRequestQueque =new HttpRequestQueque(this);
			if(accmount>20){
				getSubJPushData(data, String.valueOf(20));
			}else{
				getSubJPushData(data, String.valueOf(accmount));
			}
			
			
		}
	}
	
	private void initView(){
		textview =(TextView) findViewById(R.id.jpush_play_textview);
		textViewAccou=(TextView) findViewById(R.id.jpush_play_accomunt);
		mGridView = (GridView) findViewById(R.id.jpush_gridview_child);
		AutoLoadListener autoLoadListener = new AutoLoadListener(callBack);
		mGridView.setOnScrollListener(autoLoadListener);
		adapter = new JPushPlayAdapter(this);
		mGridView.setAdapter(adapter);
		mGridView.setOnItemClickListener(this);
	}
	/**
	 * Builds the query (gateway ID, mode "1", devID "self", page size, time cursor) and queues it.
	 * A reply counts only when its status is "SUCCESS" and it carries at least one item. Errors
	 * are dropped silently.
	 */
	private void getSubJPushData(String data ,String numPage ) {
		HashMap<String, Object> hashMap=new HashMap<String, Object>();
		hashMap.put("gwID", gwID);
		hashMap.put("mode", "1");
		hashMap.put("devID", "self");
		hashMap.put("pageSize", numPage);
		hashMap.put("time", data);
		httpRequestQueque.addSub(HttpSubDeviceApi.getJpushPicture(deviceDataURL, oauthAppKey, hashMap, new HttpSuccess<AlertRootBean>() {
			
			@Override
			public void onSuccess(AlertRootBean result, String resultStatus) {
				// The && order ensures getRetData is read only after the status check passes.
				if(resultStatus!=null&&resultStatus.equals("SUCCESS")&&result.getRetData().size()>0){
					retData.addAll(result.getRetData());
					// Posts to the handler so the adapter and labels are updated through the
					// main-thread message queue.
					mHandler.sendEmptyMessage(0);
					dataTemp = retData.get(retData.size()-1).getTime();
					// Advances by a fixed 20 per successful page, whatever number of items the
					// reply held.
					numTemp=numTemp+20;
					CustomLog.i("-------------图片获取成功"+dataTemp+"----numTemp"+numTemp);
				}    							
			}
		}, new HttpError() {
			
			@Override
			public void onError(Throwable arg0) {
			}
		}));
	}
	private Handler mHandler =new  Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Hands the adapter the shared retData list, then notifies it so the grid redraws
				// with the appended items.
				adapter.setGroup(retData);;
				adapter.notifyDataSetChanged();
				// Characters 5 to 10 of a "yyyy-MM-dd" string give the "MM-dd" part. This needs
				// dataString to be at least 10 characters long.
				textview.setText(dataString.substring(5, 10));
				// Shows the total count from the intent, not the number of pictures loaded so far.
				String temp = accmount+getString(R.string.picture_accomunt);
				textViewAccou.setText(temp);
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void setViewContent() {
		setContentView(R.layout.activity_playjpush_layout);
	}

	@Override
	protected String getActivityTitle() {
		return getResources().getString(R.string.maintab_f_text);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position,long id) {
		CustomLog.i("---------------AdapterView"+position+retData.size());
		Intent intent = new Intent(this, JPushPagerActivity.class);
		Bundle mBundle = new Bundle();
		// Passes the whole loaded list and the tapped index, so the pager can open at that picture
		// and swipe through the rest.
		mBundle.putParcelableArrayList("memberList", retData);
		mBundle.putInt("position", position);
		intent.putExtras(mBundle);
		startActivity(intent);
	}
}
