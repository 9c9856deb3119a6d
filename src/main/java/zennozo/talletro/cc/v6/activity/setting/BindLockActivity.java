/*
 * Lists lock devices that can be bound to the current device and binds or unbinds one on tap.
 * initEvent registers a BindLockTaskResultListener tied to handler, then fills list from
 * ContentManageCenter.dweList with devices that DeviceTypeUtil reports as getLock but not
 * getLockBc. A tap binds when the current device has no recorded relation, unbinds when the tapped
 * lock is the recorded target, and otherwise shows a hint. The handler closes the screen on
 * message 6156 or 6157.
 */
package zennozo.talletro.cc.v6.activity.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.BindLockTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.constant.ConstantTypeTools;
import com.talletro.gs.entity.DeviceRelationEntity;
import com.talletro.gs.entity.GetBindRelationshipEntity;
import com.talletro.gs.factory.SingleFactory;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.v6.activity.adapter.BindLockAdapter;
import zennozo.talletro.cloud.home.R;

public class BindLockActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private List<DeviceEntity> list = new ArrayList<DeviceEntity>();
	private ListView lv;
	private DeviceEntity deviceEntity;
	private BindLockAdapter adapter;

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.activity_bind_lock);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void initView() {
		super.initView();
		((TextView)findViewById(R.id.titlebar_title)).setText(getString(R.string.bind_device));

		lv = (ListView)findViewById(R.id.lv);
	}

	@Override
	public void initData() {
		super.initData();

		// Falls back to SingleFactory.deu.getDeviceEntity() when no entity is set. If that is also
		// empty the activity finishes, but the rest of initData still runs.
		deviceEntity = WlDebugUtil.isEmptyObject(deviceEntity)
				? SingleFactory.deu.getDeviceEntity() : deviceEntity;

		if (WlDebugUtil.isEmptyObject(deviceEntity)) {
			finish();
		}

		adapter = new BindLockAdapter();
	}

	@Override
	public void initListener() {
		super.initListener();
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void initEvent() {
		super.initEvent();

		SingleFactory.bc.setListener(new BindLockTaskResultListener(this, handler));

		List<DeviceEntity> dweList = ContentManageCenter.dweList;

		// Cleared before refilling so that repeated calls do not duplicate entries.
		list.clear();
		for (DeviceEntity entity : dweList) {
			if (DeviceTypeUtil.getInstance().getLock(entity.getDeviceType()) && !DeviceTypeUtil.getInstance().getLockBc(entity.getDeviceType())) {
				list.add(entity);
			}
		}

		adapter.setList(list);
		lv.setAdapter(adapter);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		DeviceEntity entity = null;
		// A position outside the list gives null, and the tap is ignored.
		if (list.size() > position) {
			entity = list.get(position);
		} else {
			entity = null;
		}

		if (WlDebugUtil.isEmptyObject(entity)) {
			return;
		}

		GetBindRelationshipEntity gbre = deviceEntity.getGbre();

		if (WlDebugUtil.isEmptyObject(gbre)
				|| WlDebugUtil.isEmptyObject(gbre.getData()) || WlDebugUtil.isEmptyCollection(gbre.getData().getDeviceRelation())) {
			// With no relation recorded, each bind parameter is stored in ContentManageCenter and
			// passed from there. The source id is ContentManageCenter.devID, not deviceEntity's
			// id.
			ContentManageCenter.bindLockId = ContentManageCenter.devID;
			ContentManageCenter.bindLockType = deviceEntity.getDeviceType();
			ContentManageCenter.bindLockTargetDevid = entity.getDeviceId();
			ContentManageCenter.bindLockTargetType = entity.getDeviceType();
			ContentManageCenter.bindLockGwId = ContentManageCenter.gwId;
			ContentManageCenter.bindLockRelationType = ConstantTypeTools.SET_BIND_DEVICE_RELATION_1.valueOfString;
			SingleFactory.bc.setBindLockRelationship(
					ContentManageCenter.bindLockId,
					ContentManageCenter.bindLockType,
					ContentManageCenter.bindLockTargetDevid,
					ContentManageCenter.bindLockTargetType,
					ContentManageCenter.bindLockGwId,
					ContentManageCenter.bindLockRelationType
					);
		} else {
			// Only the first relation entry is checked. Tapping its target unbinds through devID;
			// tapping any other lock shows unbind_lock_hint.
			if (!list.get(position).getDeviceId().equals(((DeviceRelationEntity)gbre.getData().getDeviceRelation().get(0)).getTargetDeviceId())) {
				showMsg(getString(R.string.unbind_lock_hint));
			} else {
				SingleFactory.bc.delBindLockRelationship(ContentManageCenter.devID);
			}
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.titlebar_back:
				finish();
				break;
			default:
				break;
		}
		// super.onClick runs after the local switch, also after the back button has called finish.
		super.onClick(v);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

				// Both codes close the screen.
				case 6156:
				case 6157:
					finish();
					break;
				case 9199:
					showMsg((String)msg.obj);
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
}
