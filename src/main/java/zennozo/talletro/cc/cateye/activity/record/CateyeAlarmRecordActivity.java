/*
 * Shows one camera device's alarm history: motion pictures and recorded videos fetched from the
 * server, merged, sorted and paged eight rows at a time. onResume starts two independent requests.
 * The video response filters its entries into videoList. The motion-picture response picks this
 * device's PIR pictures, appends whatever videoList holds at that moment, sorts the merged
 * alarmList, and builds or refreshes the adapter through mHandler. Row taps read alarmList by
 * position, onLoad widens the shown prefix by one page after a two-second delay, and the title
 * button toggles a delete mode on the adapter.
 */
package zennozo.talletro.cc.cateye.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.monitor.CateyeShowRecordPic;
import zennozo.talletro.cc.cateye.adapter.AlarmRecordAdapter;
import zennozo.talletro.cc.cateye.dao.CateyePushDao;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.entity.CateyeRecordEntity;
import zennozo.talletro.cc.cateye.model.Device;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.utils.CameraUtil;
import zennozo.talletro.cc.cateye.utils.MySortList;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.LoadListView;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class CateyeAlarmRecordActivity extends BaseFragmentActivity implements View.OnClickListener,LoadListView.ILoadListener{
    private static final String TAG = "CateyeAlarmRecord";
	private RelativeLayout mainTitleBar;
	private ImageView titlebarBack;
	private TextView titlebarRight;
	private LoadListView loadListView;
	private Button btnDelete;
	private boolean isShowDelete = false;
    /**
     * Number of extra pages loaded by pull-up. The visible rows are the first (refreshTime + 1) *
     * 8 of alarmList, and the count is kept across onResume refreshes.
     */
    private int refreshTime =0;
    private Device device =null;
    List<CateyePushEntity> deleteList = new ArrayList<CateyePushEntity>();
    List<CateyeRecordEntity> alarmVideoList = new ArrayList<CateyeRecordEntity>();
    List<CateyeRecordEntity> allPicList = new ArrayList<CateyeRecordEntity>();
    List<CateyeRecordEntity> alarmPicList = new ArrayList<CateyeRecordEntity>();
    /**
     * Merged, sorted source for the list. The adapter gets a prefix view of it, so list positions
     * index straight into it.
     */
    List<CateyeRecordEntity> alarmList = new ArrayList<CateyeRecordEntity>();
    List<CateyeRecordEntity> videoList = new ArrayList<CateyeRecordEntity>();
    CateyePushDao cateyePushDao = CateyePushDao.getInstance();
    private AlarmRecordAdapter adapter;
    private static final int SET_ADAPTER = 1;
    private static final int REFRESH_VIEW = 2;


    /**
     * The handler is created with the activity, so messages sent from request callbacks run their
     * view work on the activity's thread.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case SET_ADAPTER:
                    loadListView.setAdapter(adapter);
                    break;
                case REFRESH_VIEW:
                    // Slices the rebuilt alarmList again to the pages already loaded.
                    adapter.onDateChange(getAlarmData(refreshTime));
                    break;
                // toast message
                case 9199:
                    // Any sender must put a String in obj, or this cast fails.
                    showMsg((String) msg.obj);
                    break;
            }
            super.handleMessage(msg);
        }
    };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cateye_visit_record);
		initData();
		initView();
		setListener();
	}

	private void initData() {
		// The device whose records are shown. getVideoList and getMoveList both read its ID, so
		// the extra must be present.
		device = (Device) getIntent().getSerializableExtra("alarm");
		}

	private void initView() {
		mainTitleBar = (RelativeLayout) findViewById(R.id.main_titlebar);
		titlebarBack = (ImageView) findViewById(R.id.titlebar_back);
		titlebarRight = (TextView) findViewById(R.id.titlebar_choose);
		titlebarRight.setVisibility(View.VISIBLE);
		loadListView = (LoadListView) findViewById(R.id.lv_cateye_visit_record);
		btnDelete = (Button) findViewById(R.id.btn_del);
		((TextView)findViewById(R.id.titlebar_title)).setText(getString(R.string.alarm_record));
        ((TextView)findViewById(R.id.titlebar_choose)).setText(getString(R.string.config_caputure_choice));

	}

	private void setListener() {
		titlebarBack.setOnClickListener(this);
		titlebarRight.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
		loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				String url = null;
				if(alarmList != null){
					url = alarmList.get(position).getUrl();
				}
				// A picture row opens the viewer with the whole entity. A row with no picture URL
				// but a video URL only shows a toast with the third slash-separated segment: for
				// example, "v/D1/clip.mp4" shows "clip.mp4".
				if(!StringUtil.isNullOrEmpty(url)) {
                    startActivity(new Intent(CateyeAlarmRecordActivity.this, CateyeShowRecordPic.class).putExtra("cateyeRecrodEntity", alarmList.get(position)));
                }else if(!StringUtil.isNullOrEmpty(alarmList.get(position).getVideoUrl())){
                    CustomToast.show(CateyeAlarmRecordActivity.this, getString(R.string.click_on) + alarmList.get(position).getVideoUrl().split("/")[2]);
                }
			}
		});
	}
    /**
     * 通過設備ID查找該設備PIR.jpg
     * @param devID  设备ID
     * @return  对应设备的PIR.jpg图片
     */
    private List<CateyeRecordEntity> selectAlarmPic(String devID){
        // alarmPicList is reused and cleared on every call, so callers copy the result
        // (getMoveList does so with addAll) before calling again.
        alarmPicList.clear();
        for(int i =0;i<allPicList.size();i++){
            // Keeps URLs that end in "PIR.jpg" and whose second slash-separated segment is the
            // device ID. For ID "D1", "p/D1/x_PIR.jpg" is kept and "p/D2/x_PIR.jpg" is dropped.
            // Each URL must contain at least one slash.
            if(allPicList.get(i).getUrl().endsWith("PIR.jpg")&&allPicList.get(i).getUrl().split("/")[1].equals(devID)){
                alarmPicList.add(allPicList.get(i));
            }
        }
        return alarmPicList;
    }

	@Override
	protected void onResume() {
		super.onResume();
		// The two requests run asynchronously with no order between them. getMoveList merges
		// videoList as it stands when its own response arrives, so videos from this resume appear
		// only if the video response came first.
		getVideoList();
        getMoveList();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_back) {
			finish();
		} else if (id == R.id.btn_del) {
			// Entries are deleted only in delete mode. Outside it, the first entry makes the
			// method return without finishing, while an empty deleteList just finishes.
			for(CateyePushEntity cateyePushEntity:deleteList){
				if(isShowDelete){
					cateyePushDao.delete(cateyePushEntity);
				}else{
					return;
				}
			}
			finish();
		} else if (id == R.id.titlebar_choose) {
			// Mode is read back from the button text, which flips between "choose" and "cancel".
			// Nothing happens until the first move-list response has built the adapter.
			if (adapter == null) {
				return;
			}
			if(titlebarRight.getText().equals(getString(R.string.config_caputure_choice))){
				isShowDelete = true;
				adapter.setIsShowDelete(isShowDelete);
				titlebarRight.setText(getResources().getString(R.string.common_cancel));
			}else if(titlebarRight.getText().equals(getResources().getString(R.string.common_cancel))){
				isShowDelete = false;
				adapter.setIsShowDelete(isShowDelete);
				titlebarRight.setText(getString(R.string.config_caputure_choice));
			
			}
			// Setting the adapter again rebuilds the rows, so each one picks up the new delete
			// mode.
			loadListView.setAdapter(adapter);
		}
	}

    /**
     * 获取后台记录视频列表
     */
    private void getVideoList(){
        // The fixed arguments 0, 1 and 100 are passed as they stand for this device. A failed
        // request is ignored and leaves videoList as it was.
        RouteLibraryController.getInstance().V3NoticeVideoList(ICamGlobal.getInstance().getUserInfo().getAuth(), device.getDeviceId(), 0,  1, 100, new TaskResultListener() {
            @Override
            public void OnSuccess(RouteApiType apiType, String json) {
                LogManager.getLogger().e(TAG,"video list json:" + json);
                // The whole list is replaced on each response, and the loop below rebuilds
                // videoList from scratch.
                alarmVideoList = CameraUtil.jsonToAlarmList(json);
                videoList.clear();
                for(int i = 0; i< alarmVideoList.size(); i++){
                    // Keeps entries whose video URL has this device's ID as its second
                    // slash-separated segment.
                    if(alarmVideoList.get(i).getVideoUrl().split("/")[1].equals(device.getDeviceId())) {
                        videoList.add(alarmVideoList.get(i));
                    }
                }
                LogManager.getLogger().e(TAG,"videoList = "+videoList.size());
                LogManager.getLogger().e(TAG,"alarmVideoList = "+alarmVideoList.size());
            }

            @Override
            public void OnFail(RouteApiType apiType, Exception error) {

            }
        });

    }
    /**
     * 获取后台所有记录图片列表
     */
    private void getMoveList() {
        // Unlike the video request, this one passes no device ID. Filtering by device happens in
        // selectAlarmPic.
        RouteLibraryController.getInstance().V3NoticeMoveList(ICamGlobal.getInstance().getUserInfo().getAuth(), 0, 1, 100, new TaskResultListener() {
            @Override
            public void OnSuccess(RouteApiType apiType, String json) {
                LogManager.getLogger().e(TAG, "alarm list json:" + json);
                JSONObject.parseObject(json);
                // alarmList is rebuilt from scratch on each response: this device's PIR pictures
                // first, then the current videos, then one sort over both by getCreateDat.
                alarmList.clear();
                allPicList  = CameraUtil.jsonToRecordList(json);
                alarmList.addAll(selectAlarmPic(device.getDeviceId()));
                LogManager.getLogger().i(TAG,"---1---alarmList.size = "+alarmList.size());
                alarmList.addAll(videoList);
                LogManager.getLogger().i(TAG,"---2---alarmList.size = "+alarmList.size());
                MySortList<CateyeRecordEntity> mySortList = new MySortList<>();
                mySortList.sortByMethod(alarmList,"getCreateDat",true);
                try {
                    // On the first response the adapter is created with the current page and
                    // attached through SET_ADAPTER. Later responses post REFRESH_VIEW instead.
                    if (adapter == null) {
                        loadListView = (LoadListView) findViewById(R.id.lv_cateye_visit_record);
                        loadListView.setInterface(CateyeAlarmRecordActivity.this);
                        adapter = new AlarmRecordAdapter(CateyeAlarmRecordActivity.this, getAlarmData(refreshTime), ICamGlobal.getInstance().getUserInfo(), device);
                        mHandler.sendEmptyMessage(SET_ADAPTER);
                    }else {
                        mHandler.sendEmptyMessage(REFRESH_VIEW);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void OnFail(RouteApiType apiType, Exception error) {
            }
        });
    }

    /**
     * 截取前N条数据
     */
    private List<CateyeRecordEntity> getAlarmData(int time){
        List<CateyeRecordEntity> showList;
        // Returns the first time + 1 pages of eight. Time 0 gives 8 rows and time 2 gives 24. With
        // 20 records and time 2, lastCount 24 exceeds the size, so all 20 come back. The result is
        // a view of alarmList, not a copy.
        int currentCount = time * 8;
        int lastCount = currentCount + 8;
        showList = new ArrayList<>();
        if(lastCount <= alarmList.size()){
            showList = alarmList.subList(0, lastCount);
        }else {
            showList = alarmList;
        }
        return showList;
    }
    /**
     * 展示ListView
     */
    private void showListView(List<CateyeRecordEntity> list) {
    	
        // Called from onLoad. The adapter is normally already built by getMoveList, so this mostly
        // pushes the longer prefix.
        if (adapter == null) {
            loadListView.setInterface(this);
            adapter = new AlarmRecordAdapter(this, list, ICamGlobal.getInstance().getUserInfo(),device);
            loadListView.setAdapter(adapter);
        }else {
            adapter.onDateChange(list);
        }
    }

    @Override
    public void onLoad() {
        // The delay runs through a handler on the activity's thread. refreshTime goes up only when
        // it fires, and loadComplete then ends the list's loading state. Past the last page,
        // getAlarmData just returns the whole list.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTime++;
                LogManager.getLogger().i("", getString(R.string.the_number_of_drop_down_is) + refreshTime);
                showListView(getAlarmData(refreshTime));
                loadListView.loadComplete();
            }
        }, 2000);
    }

}
