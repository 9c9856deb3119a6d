/*
 * Shows the scenes held in the global ContentManageCenter.scenes map in a grid and acts on the
 * scene the adapter reports through its callback. initData loads the device, gives it an empty
 * AwaySceneEntity when it has none, copies the map's values into the list and marks the device's
 * current scene in the adapter; onResume then attaches the callback. The callback updates the
 * device's scene ID, and the user's when one is set, and for "6112" sends the user or the scene
 * through SingleFactory.bc. Leaving by the title bar or back key returns result code 31 with the
 * user and device as extras.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.AwaySceneEntity;
import zennozo.talletro.cc.v6.activity.adapter.SceneAdapter;
import zennozo.talletro.cloud.home.R;

@SuppressWarnings("unchecked")
public class SceneActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemSelectedListener, View.OnSystemUiVisibilityChangeListener, View.OnHoverListener {

	private GridView sceneGrid;
	private SceneAdapter sceneAdapter;
	private String sceneID;
	private UserInfo user;
	private boolean isUserScene;
	private List<SceneInfo> scenes=new ArrayList<SceneInfo>();
	/**
	 * Holds the same map object as ContentManageCenter.scenes, keyed as "scene" followed by a
	 * scene ID.
	 */
	private Map<String,SceneInfo> sceneM;//从全局拿到的 场景map
	/**
	 * 2 when the callback reports a scene as selected, 1 otherwise.
	 */
	private int sceneStatus;
	private DeviceEntity device;

	private ICallbackListener callback = new ICallbackListener() {
		@Override
		public void callBack(String what, Object... obj) {
			if (device != null) {
				// Status is 2 only with exactly two arguments whose second is true, e.g.
				// callBack("6112", "5", true) sets scene "5" and takes the user's scene name from
				// entry "scene5", keeping the old name when that entry is missing.
				sceneStatus = obj.length == 2 && (Boolean) obj[1] ? 2 : 1;
				if (2 == sceneStatus && obj.length >= 1) {
					if(device.getAse()!=null){
						device.getAse().setSceneID((String) obj[0]);
						if(sceneM!=null){
							if(user!=null){
								user.setSceneId((String) obj[0]);
								SceneInfo si=sceneM.get("scene"+user.getSceneId());
								user.setSceneName(si!=null?si.getName():user.getSceneName());
							}
						}
					}else {
						// Without an AwaySceneEntity the callback returns before anything is sent.
						return ;
					}
				} else {
					// Any other status clears the scene ID and the user's scene fields to empty
					// strings.
					if(device.getAse()!=null){
						device.getAse().setSceneID("");
						if(user!=null){
							user.setSceneId("");
							user.setSceneName("");
						}
					}else {
						return ;
					}

				}
				// Only "6112" sends the change. In user-scene mode it sends the user; otherwise it
				// sends the tapped scene, looked up by "scene"+ID.
				switch (what) {
				case "6112":
					if (isUserScene) {
						ContentManageCenter.user = user;
						SingleFactory.bc.modificationUserInformation();
					} else {
						AwaySceneEntity ase = device.getAse();
						if(ase!=null){
							ContentManageCenter.scene = ContentManageCenter.scenes.get("scene" + obj[0]);
							SingleFactory.bc.setScene();
						}

					}
					break;
				default:
					break;
				}
			}
		}
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scene_layout);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.linkage_scene_setting));
		sceneGrid = (GridView) findViewById(R.id.gv);

	}

	private void initListener() {
		sceneGrid.setOnItemClickListener(this);
		sceneGrid.setOnItemSelectedListener(this);
		sceneGrid.setOnSystemUiVisibilityChangeListener(this);
		sceneGrid.setOnHoverListener(this);
		findViewById(R.id.titlebar_back).setOnClickListener(this);

	}

	private void initData() {
		// initScenelist reads this map, so it must be set before that call.
		sceneM=ContentManageCenter.scenes;
		// 获取设备
		device = SingleFactory.deu.getDeviceEntity();
		// Without a device the page shows a message and closes before the adapter is created.
		if (device == null) {
			showMsg(R.string.no_device_found);
			finish();
			return;
		}
		isUserScene = false;
		if (device.getAse() != null) {
			sceneID = device.getAse().getSceneID();

		} else {
			device.setAse(new AwaySceneEntity());
			sceneID = "";
		}

		 // Scenes are added in the map's iteration order.
		 initScenelist();
		sceneAdapter = new SceneAdapter();
		sceneAdapter.setList(scenes);
		sceneAdapter.setCurrScene(sceneID);
		sceneGrid.setAdapter(sceneAdapter);

	}

	private void initEvent() {
		// Attached on each resume, after initData has created the adapter in onCreate.
		sceneAdapter.setCallbackListener(callback);
		sceneAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			setResult(31, getIntent().putExtra("user", user).putExtra("device", device));
			finish();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Same result as the title-bar back button, so both exits hand back the current user and
		// device.
		setResult(31, getIntent().putExtra("user", user).putExtra("device", device));
		finish();
		super.onBackPressed();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	private void initScenelist(){
		for(String key:sceneM.keySet()){
			scenes.add(sceneM.get(key));
		}
	}
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		LogManager.getLogger().i(Utils.logPlug(), "onItemSelected");
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		LogManager.getLogger().i(Utils.logPlug(), "onNothingSelected");

	}

	@Override
	public boolean onHover(View v, MotionEvent event) {
		LogManager.getLogger().i(Utils.logPlug(), "onHover");
		return false;
	}

	@Override
	public void onSystemUiVisibilityChange(int visibility) {
		LogManager.getLogger().i(Utils.logPlug(), "onSystemUiVisibilityChange");

	}

}
