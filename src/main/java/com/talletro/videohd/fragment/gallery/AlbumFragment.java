/*
 * Shows the local pictures for the gateway id read at creation as a list of groups, and lets the
 * user select, share and delete them. A background AsyncTask loads the groups through
 * IotUtil.getPIctures, stores them in ICamGlobal and posts SCAN_OK, whose handler builds the
 * PictureAdapter over the loaded list. Later refreshes, on resume and after a delete, clear and
 * refill that same list object, so the adapter that holds it sees the new contents. The right
 * title button's tag, "select" or "cancel", records whether selection mode is on. The child cells
 * fill the shared ICamGlobal.mPaush and mHashMap with selected paths, and this class reads and
 * clears them.
 */
package com.talletro.videohd.fragment.gallery;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.fragment.gallery.adapt.PictureAdapter;
import com.talletro.videohd.fragment.gallery.bean.VideoTapTimeInfo;
import com.talletro.videohd.utils.IotUtil;
import com.talletro.videohd.utils.ShareUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cloud.home.R;

/**
 * 相册
 *
 */
public class AlbumFragment extends Fragment implements AdapterView.OnItemClickListener, View.OnClickListener {
	private ListView listView;
	private ImageView bt_title_back , titlebar_right;
	private TextView tv_titlebar_title;
	private View fragmentView, viewSelect;
	private LayoutInflater inflater;
	private PictureAdapter adapter;
	/**
	 * Values for Message.what in mHandler.
	 */
	private static final int SCAN_OK = 1, SELECT_OK = 2,FRESH_OK = 8;
	/**
	 * Groups shown by the adapter; once the adapter exists it holds this same object, so refreshes
	 * change it in place rather than reassign it.
	 */
	private List<VideoTapTimeInfo> list= new ArrayList<VideoTapTimeInfo>();
	private List<VideoTapTimeInfo> listTemp =new ArrayList<VideoTapTimeInfo>();
	private String gwID;
	private ArrayList<String> mPauseList=new ArrayList<String>();
	private String TAG = "AlbumFragment";
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
	    // Consuming every touch that reaches the root view keeps it from falling through to views
	    // beneath this fragment.
	    view.setOnTouchListener(new View.OnTouchListener() {
	        @Override
	        public boolean onTouch(View v, MotionEvent event) {
	            return true; 
	        }
	    });
	    super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Runs on the looper of the thread that constructs the fragment, so list and adapter changes
	 * happen on that thread.
	 */
	private Handler mHandler=new Handler(){
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SCAN_OK:
				Log.e("IOTCamera", "-----------SCAN_OK");
				// The adapter is created only after a scan delivers a non-null result; until then
				// adapter stays null and FRESH_OK does nothing.
				adapter = new PictureAdapter(getActivity(), list);
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				break;
			case SELECT_OK:
				viewSelect = inflater.inflate(R.layout.titlebar_select, null);
				break;
			case FRESH_OK:
				if(adapter!=null){
					Log.e("IOTCamera", "-----------FRESH_OK");
					list.clear();
					// Rescans synchronously on this thread and copies the result into list,
					// keeping the object the adapter holds.
					listTemp = IotUtil.getPIctures(gwID);
					list.addAll(listTemp);
					adapter.notifyDataSetChanged();
				}
				break;
			default:
				break;
			}
		};
	};

	public AlbumFragment() {
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState); 
		// The gateway id is copied once from a static field; every later scan uses this copy.
		gwID=ContentManageCenter.gwId; 
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		fragmentView = inflater.inflate(R.layout.fragment_album, container, false);
		return fragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 初始化View
		initViews();
		// 初始化Listener
		initListeners();
		// 初始化基础数据
		initBaseData();
	}

	/**
	 * 初始化View
	 */
	private void initViews() {
		bt_title_back = (ImageView) fragmentView.findViewById(R.id.titlebar_back);
		tv_titlebar_title = (TextView) fragmentView.findViewById(R.id.titlebar_title);
		titlebar_right =  (ImageView) fragmentView.findViewById(R.id.titlebar_right);
		titlebar_right.setTag("select");
		listView = (ListView) fragmentView.findViewById(R.id.album_listview);

	}

	/**
	 * 初始化基础数据
	 */
	private void initBaseData() {
		tv_titlebar_title.setText(R.string.maintab_c_text);
		titlebar_right.setOnClickListener(this);
		// Starts the background scan; its result reaches the view through onPostExecute and
		// SCAN_OK.
		execute(gwID);
	}

	/**
	 * 初始化所有要触发的Listener事件
	 */
	private void initListeners() {
		bt_title_back.setOnClickListener(this);
		fragmentView.findViewById(R.id.titlebar_title_share).setOnClickListener(this);
		fragmentView.findViewById(R.id.titlebar_title_delete).setOnClickListener(this);
		Log.i("IOTCamera", "--------------ssdel-initListeners---");
	}

	//---------------------扫描本地图片-------------------------
	private final void execute(String gwID) {
		new NativeAsyncTask().execute(new String[] { gwID });
	}

	private class NativeAsyncTask extends AsyncTask<String, Void, ArrayList<VideoTapTimeInfo>> {
		@Override
		protected ArrayList<VideoTapTimeInfo> doInBackground(String... params) {
			// Runs off the main thread; params[0] is the gateway id passed by execute.
			return IotUtil.getPIctures(params[0]);
		}
		@Override
		protected void onPostExecute(ArrayList<VideoTapTimeInfo> result) {
			if (result != null) {
			    Log.i("IOTCamera", "----------result != null");
			    // Replaces the list field before any adapter exists, so SCAN_OK binds the adapter
			    // to this result; a null result leaves list and adapter untouched.
			    list=result;
			    ICamGlobal.getInstance().setFileList(result);
			    mHandler.sendEmptyMessage(SCAN_OK);
			}
		}

	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.titlebar_back:
			getActivity().finish();
			break;
		case R.id.titlebar_right:
		    if (adapter == null) {
		        break;
		    }
		    // Switching modes in either direction drops every selection, so both shared stores
		    // start empty.
		    ICamGlobal.mPaush.clear();
		    ICamGlobal.mHashMap.clear();
			// The tag is compared by identity; this matches because every tag set here is a string
			// literal, and equal literals are interned.
			if(titlebar_right.getTag()=="select"){
				titlebar_right.setTag("cancel");
				bt_title_back.setVisibility(View.GONE);
				adapter.setFlag(true);
				adapter.notifyDataSetChanged();
			}else{
				titlebar_right.setTag("select");
				bt_title_back.setVisibility(View.VISIBLE);
				adapter.setFlag(false);
				adapter.notifyDataSetChanged();
			}
			break;
	    case R.id.titlebar_title_share:
	        Log.i("IOTCamera", "--------------ssdel----" + (adapter == null ? 0 : adapter.getmPauseList().size()));
	        ArrayList<String> arrayList=new ArrayList<String>();
	        // Copies the shared selection into a new list for the share call; nothing is shared
	        // when no cell is selected.
	        for (String temp : ICamGlobal.mPaush) {
	            arrayList.add(temp);
                Log.e("IOTCamera", "--------------titlebar_title_share----"+temp);
            }
	        if (arrayList.size()>0) {
	            ShareUtil.shareMultipleImage(arrayList, getActivity());
            }
	        break;
        case R.id.titlebar_title_delete:
            if(ICamGlobal.mPaush.size()>0){
                for (int i = 0; i <ICamGlobal.mPaush.size(); i++) {
                    String temp=ICamGlobal.mPaush.get(i);
                    Log.e("IOTCamera", "--------------del----"+temp);
                    // Drops the first seven characters of the stored location to get the path of
                    // the file to delete; the result of delete is ignored.
                    File file=new File(temp.substring(7));
                    file.delete();
                }
                ICamGlobal.mPaush.clear();
                // After deleting, the selection is emptied and the groups are rescanned on this
                // thread, refilling list in place.
                list.clear();
                listTemp = IotUtil.getPIctures(gwID);
                list.addAll(listTemp);
                adapter.notifyDataSetChanged();
            }
            // A delete also leaves selection mode if it was on, even when nothing was selected.
            if(titlebar_right.getTag()=="cancel"){
                titlebar_right.setTag("select");
                bt_title_back.setVisibility(View.VISIBLE);
                adapter.setFlag(false);
                adapter.notifyDataSetChanged();
            }
            break;
		default:
			break;
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Refreshes the groups on every resume; if the first scan has not finished yet, adapter is
		// still null and the message is ignored.
		mHandler.sendEmptyMessage(FRESH_OK);
	}

	/**
	 * 注: 在显示与隐藏Fragment时会触发
	 */
	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (hidden) {
		    // Hiding the fragment in selection mode returns it to browse mode; adapter is non-null
		    // here because the tag only becomes "cancel" after the adapter null check.
		    if(titlebar_right.getTag()=="cancel"){
                titlebar_right.setTag("select");
                bt_title_back.setVisibility(View.VISIBLE);
                adapter.setFlag(false);
                adapter.notifyDataSetChanged();
            }
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

    @Override
     public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
