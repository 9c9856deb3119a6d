/*
 * Lets the user start adding a device, either by picking a category in a grid or by scanning a QR
 * code. A picked category name chooses a setup guide, while a scanned id is routed by prefix and
 * length to a gateway guide or to the device-id query screen. The grid's data is reloaded from
 * DeviceTypeUtil on each resume, so the adapter must exist before the first onResume.
 */
package zennozo.talletro.cc.v6.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.entity.BoundDeviceEntity;

import zennozo.talletro.cc.cateye.activity.base.BaseFragmentActivity;
import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.entity.DeviceCategoryEntity;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.lookCasual.activity.ConfigDeviceFirstPageActivity;
import zennozo.talletro.cc.v6.activity.config.DeviceIdQueryActivity;
import zennozo.talletro.cc.v6.activity.adapter.AddDeviceToNetAdapter;
import zennozo.talletro.cc.v6.activity.config.DeviceQRScanTipsActivity;
import zennozo.talletro.cloud.home.R;

public class AddDeviceToNetActivity extends BaseFragmentActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	private AddDeviceToNetAdapter adapter;

	private GridView gridView;

	private ImageView qrcode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_to_net);
		// Views are looked up before listeners are attached, and the adapter is created here so
		// onResume finds it non-null.
		initView();
		initListener();
		initData();

	}

	@Override
	protected void onDestroy() {

		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads the category list and reattaches the adapter every time the screen returns to
		// the front.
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

	/**
	 * 初始化View
	 */
	private void initView() {
		((TextView) findViewById(R.id.titlebar_title)).setText(getString(R.string.help_add_device));
		qrcode = (ImageView) findViewById(R.id.qrcode);
		gridView = (GridView) findViewById(R.id.add_net_gv);

	}

	private void initData() {
		adapter = new AddDeviceToNetAdapter();

	}

	private void initEvent() {
		adapter.setList(DeviceTypeUtil.getInstance().devCategoryResource());
		gridView.setAdapter(adapter);

	}

	private void initListener() {
		findViewById(R.id.titlebar_back).setOnClickListener(this);
		gridView.setOnItemClickListener(this);
		qrcode.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
			case R.id.titlebar_back:
				finish();
				break;
			case R.id.qrcode:
				Intent it = new Intent(this, QRScanActivity.class);
				it.putExtra("talletroScan", "talletroScan");
				// The scan screen is started with request code 2 and the talletroScan extra.
				startActivityForResult(it, 2);
				break;
			default:
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		String devicesID = "";
		String result_uid;
		try {
			result_uid = data.getStringExtra("RESULT_UID");
		} catch (Exception e) {
			return;
		}
		if (WlDebugUtil.isEmptyString(result_uid) == false) {
			// Checked case-insensitively, and the upper-cased id is what gets passed on.
			if (result_uid.toUpperCase().startsWith("50294D")) {
				Intent it2 = new Intent(this, AddGatewayGuideActivity.class);
				it2.putExtra("devid", result_uid.toUpperCase());
				it2.putExtra("devCategoryName", "50294D");
				startActivity(it2);
			}

			else {
				// Ids of 14 or 16 characters get a "cmic" prefix. A 14-character id starting ZHJ
				// or OBJ is first split 3-6-5 with hyphens, so ZHJ123456ABCDE becomes
				// ZHJ-123456-ABCDE and then cmicZHJ-123456-ABCDE.
				if (result_uid.length() == 16||result_uid.length()==14) {
					if ((result_uid.startsWith("ZHJ")||result_uid.startsWith("OBJ"))&&result_uid.length()==14) {
						result_uid=result_uid.substring(0, 3)+"-"+result_uid.substring(3, 9)+"-"+result_uid.substring(9, result_uid.length());
					}
					devicesID = "cmic" + result_uid;
				}
				else if (result_uid.length()==20) {
					// For 20 characters, "06" at positions 4-5, or a first six characters accepted
					// by getCameraLookCasual, goes straight to the query screen and closes this
					// one; other 20-character ids fall through unchanged.
					if (result_uid.substring(4, 6).equals("06")) {
						devicesID = result_uid;
						Intent it1=new Intent(this,DeviceIdQueryActivity.class);
						it1.putExtra("msgData", devicesID);
						it1.putExtra("isAddDevice", true);
						startActivity(it1);
						finish();
						return;
					}
					else if (DeviceTypeUtil.getInstance().getCameraLookCasual(result_uid.substring(0, 6))) {
						devicesID = result_uid;
						Intent it1=new Intent(this,DeviceIdQueryActivity.class);
						it1.putExtra("msgData", devicesID);
						it1.putExtra("isAddDevice", true);
						startActivity(it1);
						finish();
						return;
					}
					else {
						devicesID=result_uid;
					}
				}
				else if (result_uid.length() == 26) {
					// Lengths other than 14, 16, 20 and 26 leave devicesID empty, and the query
					// screen below still opens with that empty string.
					devicesID = result_uid;
				}
				
				
				Intent mIntent = new Intent();
				mIntent.setClass(this, DeviceIdQueryActivity.class);
				mIntent.putExtra("isAddDevice", true);
				mIntent.putExtra("msgData", devicesID);
				this.startActivity(mIntent);
				// The superclass is only called on this path; the early returns above skip it.
				super.onActivityResult(requestCode, resultCode, data);
				
				
			}

		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into the adapter's current list, which initEvent refreshes on
		// resume.
		String name = ((DeviceCategoryEntity) adapter.getList().get(position)).getName();
		switch (name) {
			case "D8":
			case "GW01":
			case "GW02":
			case "GW03":
			case "GW04":
			case "GW05":
			case "GW06":
			case "GW07":
			case "GW08":
			case "GW09":
			case "GW10":
			case "GW11":
			case "GW12":
				// The chosen gateway type is kept in shared state as well as passed in the intent.
				ContentManageCenter.bindDevType = name;
				startActivity(new Intent(this, AddGatewayGuideActivity.class).putExtra("devCategoryName", name));
				break;
			case "CMICA2":
			case "CMICA4":
				Intent it = new Intent(this, ConfigDeviceFirstPageActivity.class);
				it.putExtra("flag", "add_device");
				it.putExtra("type", name);
				startActivity(it);
				break;
			case "Bg":
			case "70":
			case "Bc":
				// Lock categories need the gateway with id ContentManageCenter.gwId to be in the
				// bound list with state "1"; otherwise the login_gateway_hint toast is shown and
				// no guide opens.
				BoundDeviceEntity boundDeviceEntity = ContentManageCenter.bdList.get(ContentManageCenter.gwId);
				if (boundDeviceEntity != null && RegexUtils.isValid("1", boundDeviceEntity.getState())) {
					startActivity(new Intent(this, AddLockToGatewayGuideActivity.class).putExtra("devCategoryName", name));
				} else {
					CustomToast.show(this, getString(R.string.login_gateway_hint));
				}
				break;
			case "CMICA1":
				startActivity(new Intent(this, DeviceQRScanTipsActivity.class));

				break;
			default:
				break;
		}
	}

}
