/*
 * Shows the visit records stored locally for one device, read from the push database by the key
 * "sipUid@sipDomain", sorted with getTime, filtered to cmd "561" and paged eight rows at a time.
 * onCreate makes sure the table exists and builds the key before onResume reads. onResume rebuilds
 * visitList and always calls showListView, so the adapter exists before any title-button tap. In
 * delete mode, row taps collect entities in deleteList, and the delete button removes them from
 * the database and closes the screen.
 */
package zennozo.talletro.cc.cateye.activity.record;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.monitor.CateyeShowVisitPic;
import zennozo.talletro.cc.cateye.adapter.VisitRecordAdapter;
import zennozo.talletro.cc.cateye.dao.CateyePushDao;
import zennozo.talletro.cc.cateye.entity.CateyePushEntity;
import zennozo.talletro.cc.cateye.model.Device;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.support.database.DBManager;
import zennozo.talletro.cc.cateye.utils.CateyeManager;
import zennozo.talletro.cc.cateye.utils.MySortList;
import zennozo.talletro.cc.cateye.view.LoadListView;
import zennozo.talletro.cc.cateye.view.WLDialog;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class CateyeVisitRecordActivity extends BaseFragmentActivity implements View.OnClickListener,LoadListView.ILoadListener{
    private static final String TAG = "CateyeVisitRecord";
	private RelativeLayout mainTitleBar;
	private ImageView titlebarBack;
	private TextView titlebarRight;
	private LoadListView loadListView;
	private Button btnDelete;
	private boolean isShowDelete = false;
	/**
	 * Database key for this device's pushes. For sipUid "u1" and sipDomain "d" it is "u1@d".
	 */
	private String deviceCallUrl = null;
	private Device device;
	private CateyeManager cateyeManager = null;
	private CateyePushDao cateyePushDao = CateyePushDao.getInstance();
    /**
     * Every stored push for the device as last read. visitList holds its "561" subset in the same
     * sorted order.
     */
    List<CateyePushEntity> list = new ArrayList<CateyePushEntity>();
    List<CateyePushEntity> deleteList = new ArrayList<CateyePushEntity>();
    List<CateyePushEntity> visitList = new ArrayList<CateyePushEntity>();
    private VisitRecordAdapter adapter;
    private static final int SET_ADAPTER =1;
    private int refreshTime =0;
    private WLDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Runs before onResume's query so getPojoFromDB has a table to read.
        cateyePushDao.createTableCateyePush(DBManager.getInstance().getDatabase());
		setContentView(R.layout.activity_cateye_visit_record);
		initData();
		initView();
		setListener();
	}
    @Override
    protected void onResume() {
        super.onResume();
        // Cleared first because it is refilled below from a fresh read.
        visitList.clear();
        // Rebuilt from the database on every resume, so deletions show on return. The pages
        // loaded so far are shown; onLoad adds one more, and refreshTime is not reset.
        list = cateyePushDao.getPojoFromDB(deviceCallUrl);
        MySortList<CateyePushEntity> mySortList = new MySortList<>();
        // Sorting before filtering lets visitList keep this order without a second sort.
        mySortList.sortByMethod(list,"getTime",true);
        for(int i=0;i<list.size();i++){
            if(list.get(i).getCmd().equals("561")) {
                visitList.add(list.get(i));
            }
        }
        showListView(getVisitData(refreshTime));
    }

    private void initData() {
		device = (Device) getIntent().getSerializableExtra("visit");
        deviceCallUrl = device.getSipUid()+"@"+device.getSipDomain();

    }

	private void initView() {
	    loadListView = (LoadListView) findViewById(R.id.lv_cateye_visit_record);
		mainTitleBar = (RelativeLayout) findViewById(R.id.main_titlebar);
		titlebarBack = (ImageView) findViewById(R.id.titlebar_back);
		titlebarRight = (TextView) findViewById(R.id.titlebar_choose);
		titlebarRight.setVisibility(View.VISIBLE);
		btnDelete = (Button) findViewById(R.id.btn_del);
		((TextView)findViewById(R.id.titlebar_title)).setText(getString(R.string.access_record));
        ((TextView)findViewById(R.id.titlebar_choose)).setText(getString(R.string.config_caputure_choice));

	}

	private void setListener() {
		titlebarBack.setOnClickListener(this);
		titlebarRight.setOnClickListener(this);
		btnDelete.setOnClickListener(this);
        loadListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// In delete mode a tap flips the row's checkbox and its membership in deleteList;
				// otherwise the detail screen opens.
				if(isShowDelete){
				// The checkbox state is set by hand here and mirrored into deleteList. remove
				// finds the record through the entity's equals.
				CheckBox cb = (CheckBox) view.findViewById(R.id.cb_choose_status);
				if(cb.isChecked()){
                    cb.setChecked(false);
                    cb.setBackgroundResource(R.drawable.check_toggle_hook_off);
					deleteList.remove(visitList.get(position));
				}else{
                    cb.setChecked(true);
                    cb.setBackgroundResource(R.drawable.check_toggle_hook_on);
					deleteList.add(visitList.get(position));
				}
				}else{
					Intent it = new Intent();
					it.putExtra("cateyePushEntity", visitList.get(position));
					it.setClass(CateyeVisitRecordActivity.this, CateyeShowVisitPic.class);
					startActivity(it);
				}
				
				
			}
		});
	}

    /**
	 * 截取前N条数据
	 */
	private List<CateyePushEntity> getVisitData(int time){
        List<CateyePushEntity> showPicList;
        int currentCount = time * 8;
        int lastCount = currentCount + 8;
        showPicList = new ArrayList<>();
        LogManager.getLogger().i(TAG,"currentCount = "+currentCount+",lastCount = " + lastCount +",visitPicList = "+visitList.size());
        // Same paging rule as the fetch size: time 1 gives the first 16 rows, and fewer visits
        // than lastCount returns the whole list. The result is a view of visitList, not a copy.
        if(lastCount <= visitList.size()){
            showPicList = visitList.subList(0, lastCount);
        }else {
            showPicList = visitList;
        }
        LogManager.getLogger().i(TAG,"showPicList.size() = "+showPicList.size());
        return showPicList;
    }
	/**
	 * 展示ListView
	 */
	private void showListView(List<CateyePushEntity> list) {
	    // The first call comes from onResume. Later calls from onResume and onLoad only hand the
	    // existing adapter the new prefix.
	    if (adapter == null) {
	    	loadListView.setInterface(this);
	        adapter = new VisitRecordAdapter(this, list, ICamGlobal.getInstance().getUserInfo());
	        loadListView.setAdapter(adapter);
	    }else {
	        adapter.onDateChange(list);
	    }
	}
	
	/**
	 * The dialog field holds the shown dialog so the negative button can dismiss it. The positive
	 * button deletes the given entity from the database.
	 */
	private void showDeleteDialog (final CateyePushEntity cateyePushEntity){
		WLDialog.Builder builder = new WLDialog.Builder(this);
		builder.setTitle(getString(R.string.common_prompt)).setPositiveButton(R.string.common_ok)
				.setNegativeButton(R.string.common_cancel)
				.setListener(new WLDialog.MessageListener() {

					@Override
					public void onClickPositive(View contentViewLayout) {
						cateyePushDao.delete(cateyePushEntity);
					}

					@Override
					public void onClickNegative(View contentViewLayout) {
                        dialog.dismiss();
					}
				});
		 dialog = builder.create();
		 dialog.show();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.titlebar_back) {
			finish();
		} else if (id == R.id.btn_del) {
			// The chosen visits are deleted; the list reads the database again when it is opened.
			for(CateyePushEntity cateyePushEntity:deleteList){
				cateyePushDao.delete(cateyePushEntity);
			}
			finish();
		} else if (id == R.id.titlebar_choose) {
			if(titlebarRight.getText().equals(getString(R.string.config_caputure_choice))){
				isShowDelete = true;
                // adapter is never null here, because onResume has already run showListView.
                adapter.setIsShowDelete(isShowDelete);
				titlebarRight.setText(getString(R.string.common_cancel));
			}else if(titlebarRight.getText().equals(getString(R.string.common_cancel))){
				isShowDelete = false;
                adapter.setIsShowDelete(isShowDelete);
				titlebarRight.setText(getString(R.string.config_caputure_choice));
			
			}
			// The delete button is visible only while delete mode is on.
			btnDelete.setVisibility(isShowDelete ? View.VISIBLE : View.GONE);
		}
	}

    @Override
    public void onLoad() {

        // After two seconds on the activity's thread, one more page of eight is shown and
        // loadComplete ends the loading state. refreshTime keeps growing past the end, where
        // getVisitData returns the whole list.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshTime++;
                LogManager.getLogger().i(TAG, getString(R.string.the_number_of_drop_down_is) + refreshTime);
                showListView(getVisitData(refreshTime));
                loadListView.loadComplete();
            }
        }, 2000);
    }
}
