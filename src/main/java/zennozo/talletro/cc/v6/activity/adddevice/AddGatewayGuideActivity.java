/*
 * Guides the user through adding a gateway: a set of swipeable guide pages (image, title, hint and
 * page indicator) chosen by the device category in the launching intent, the last of which shows
 * the gateway ID and password inputs. Horizontal swipes move a 1-based page pointer that wraps at
 * both ends and slide a back frame out while the front frame slides in; the back views are
 * refreshed only after both slides end. Submitting validates the inputs, stores them in
 * ContentManageCenter and calls bindDevice; the outcome comes back through the listener registered
 * in initEvent as handler messages. initData and initEvent use the views found in initView, so
 * they must run after it.
 */
package zennozo.talletro.cc.v6.activity.adddevice;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talletro.cloudhome.task.h.imp.AddGwTaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.QRScanUtils;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cloud.home.R;

/**
 * 添加网关的引导界面
 * 
 */
public class AddGatewayGuideActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Fields ending in Back belong to a second copy of the guide inside addNetGuideBack, which
	 * slides out while addNetGuide slides in; they are refreshed from updateBackUI.
	 */
	private ImageView guidePic;
	private TextView guideHint;
	private TextView guideTitle;
	private ImageView guidePointer;
	private FrameLayout addNetGuide;
	private ImageView guidePicBack;
	private TextView guideHintBack;
	private FrameLayout addNetGuideBack;
	private EditText gw_id;
	private EditText gw_pwd;
	private Button add_device;
	private EditText gw_id_back;
	private EditText gw_pwd_back;
	private Button add_device_back;
	private LinearLayout llayout;
	private LinearLayout llayout_back;

	/* 引导图片 */
	private Map<String, Integer> pics = new HashMap<String, Integer>();
	/* 引导图片标题 */
	private String[] titles = new String[0];
	/* 引导图片的提示 */
	private String[] hints = new String[0];
	/* 引导图片的指示点 */
	private Map<String, Integer> pointers = new HashMap<String, Integer>();
	/* 当前的指示点 */
	private int pointer = 1;
	/* 指示点是否有更新 */
	private boolean isUpdatedPointer = true;

	/**
	 * X positions of the last ACTION_DOWN and ACTION_UP, truncated to int; updatePointer reads
	 * their difference as the swipe.
	 */
	private int downX;
	private int upX;
	private TextView guideTitleBack;

	/**
	 * Codes the handler switches on; for any other what it only calls the superclass.
	 */
	private static final int ADDDEV_SUCCESS = 9200;
	private static final int ADDDEV_FAILED = 9199;

	/**
	 * Set from the input fields on every commit call, even when validation then fails; null before
	 * the first commit.
	 */
	private String id, pwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_device_to_net_guide);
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
	public void initView() {
		super.initView();
		TextView title = (TextView) findViewById(R.id.titlebar_title);
		title.setText(getString(R.string.add_gw));

		guidePic = (ImageView) findViewById(R.id.guide_pic);
		guideHint = (TextView) findViewById(R.id.guide_hint);
		guideTitle = (TextView) findViewById(R.id.guide_title);
		guidePointer = (ImageView) findViewById(R.id.guide_pointer);
		addNetGuide = (FrameLayout) findViewById(R.id.add_net_guide_layout);
		guidePicBack = (ImageView) findViewById(R.id.guide_pic_back);
		guideHintBack = (TextView) findViewById(R.id.guide_hint_back);
		guideTitleBack = (TextView) findViewById(R.id.guide_title_back);
		addNetGuideBack = (FrameLayout) findViewById(R.id.add_net_guide_layout_back);
		gw_id = (EditText) findViewById(R.id.gw_id);
		gw_pwd = (EditText) findViewById(R.id.gw_pwd);
		add_device = (Button) findViewById(R.id.add_device);
		gw_id_back = (EditText) findViewById(R.id.gw_id_back);
		gw_pwd_back = (EditText) findViewById(R.id.gw_pwd_back);
		add_device_back = (Button) findViewById(R.id.add_device_back);

		llayout = (LinearLayout) findViewById(R.id.llayout);
		llayout_back = (LinearLayout) findViewById(R.id.llayout_back);

		scan_qr = (ImageView) findViewById(R.id.scan_qr);
	}

	@Override
	public void initData() {
		super.initData();
		// devid, when given, prefills the gateway ID field; devCategoryName chooses the guide
		// content.
		String devCategoryName = getIntent().getStringExtra("devCategoryName");
		String devid = this.getIntent().getStringExtra("devid");
		gw_id.setText(devid);
		// With no category every collection stays empty, so swipes never page (hints.length is 0)
		// and switchGuidePic does nothing.
		if (StringUtil.isNullOrEmpty(devCategoryName)) {
			pics = new HashMap<String, Integer>();
			hints = new String[0];
			pointers = new HashMap<String, Integer>();
		} else {
			// Matching ignores case; an unlisted category leaves the empty defaults, so the block
			// below is skipped.
			switch (devCategoryName.toUpperCase()) {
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
			case "D8":
			case "50294D":
				titles = this.getResources().getStringArray(
						R.array.gw01_add_device_guide_title_arr);
				pics = DeviceTypeUtil.getInstance().guideGw01Resource();
				hints = this.getResources().getStringArray(
						R.array.gw01_add_device_guide_hint_arr);
				pointers = DeviceTypeUtil.getInstance().guideGatewayPointer();
				break;
			}
			// Images are keyed "guide" + pointer, e.g. "guide1" for page 1, while titles and hints
			// are 0-based arrays, hence pointer - 1; text is used only when the array is longer
			// than pointer, so with pointer 1 a one-element array leaves it blank.
			if (pics != null && pics.size() > 0) {
				/* 添加引导图片 */
				guidePic.setImageResource(pics.get("guide" + pointer));
				guidePicBack.setImageResource(pics.get("guide" + pointer));
				/* 添加引导图片标题 */
				guideTitle
						.setText(titles.length > 0 && titles.length > pointer ? titles[pointer - 1]
								: "");
				guideTitleBack
						.setText(titles.length > 0 && titles.length > pointer ? titles[pointer - 1]
								: "");
				/* 添加提示 */
				guideHint
						.setText(hints.length > 0 && hints.length > pointer ? hints[pointer - 1]
								: "");
				guideHintBack
						.setText(hints.length > 0 && hints.length > pointer ? hints[pointer - 1]
								: "");
			}
		}
	}

	@Override
	public void initEvent() {
		super.initEvent();
		// The listener gets this activity's handler, so bind results arrive as ADDDEV_SUCCESS or
		// ADDDEV_FAILED messages.
		SingleFactory.bc
				.setListener(new AddGwTaskResultListener(this, handler));
		// Shows the input panel at once only if the first page is the last one; switchGuidePic
		// then draws page 1 because isUpdatedPointer starts true.
		showBackInputUI();
		switchGuidePic();
	}

	@Override
	public void initListener() {
		super.initListener();
		this.findViewById(R.id.titlebar_back).setOnClickListener(this);
		add_device.setOnClickListener(this);
		scan_qr.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.titlebar_back:
			finish();
			break;
		case R.id.add_device:
			commit();
			break;
		case R.id.scan_qr:
			scanQR();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downX = (int) event.getX();
		} else if (event.getAction() == MotionEvent.ACTION_UP) {

			upX = (int) event.getX();
			// A single-page guide ignores swipes.
			if (hints.length > 1) {
				updatePointer();
			}

			LogManager.getLogger().i(Utils.logPlug(),
					"distance:" + (upX - downX));

		}

		// Move events are only logged; paging is decided once, on ACTION_UP.
		if (event.getAction() == MotionEvent.ACTION_MOVE
				|| event.getAction() == 7) {

			LogManager.getLogger().i(Utils.logPlug(),
					"MOVE:" + event.getAction());

			for (int i = 0; i < event.getPointerCount(); i++) {
				LogManager.getLogger().i(Utils.logPlug(),
						"" + event.getOrientation(i));
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 更新指示点
	 */
	private void updatePointer() {
		// More than 100 pixels to the right goes back a page, more than 100 to the left goes
		// forward; e.g. down at 300, up at 150 gives -150, so pointer rises by one. Smaller moves
		// change nothing and start no animation.
		if (upX - downX > 100) {
			pointer -= 1;
			isUpdatedPointer = true;
			doAnimation(-1);
		} else if (upX - downX < -100) {
			pointer += 1;
			isUpdatedPointer = true;
			doAnimation(1);
		}
		// Wraps by image count: with 4 images, forward from 4 gives 5 which becomes 1, and back
		// from 1 gives 0 which becomes 4.
		pointer = pointer > pics.size() ? 1 : pointer < 1 ? pics.size()
				: pointer;
		switchGuidePic();
	}

	/**
	 * 切换引导图片
	 */
	private void switchGuidePic() {
		// Runs only after the pointer changed (or on the first call); clearing the flag first
		// stops repeat calls from redrawing. hints, titles and pointers are indexed by the same
		// pointer, so each needs as many entries as pics.
		if (isUpdatedPointer && pics.size() > 0) {
			isUpdatedPointer = false;
			guidePic.setImageResource(pics.get("guide" + pointer));
			guideHint.setText(hints[pointer - 1]);
			guideTitle.setText(titles[pointer - 1]);
			guidePointer.setImageResource(pointers.get("guidePointer"
					+ pointer));
			// With one page there is nothing to swipe, so the indicator and both hints are hidden.
			if (hints.length == 1) {
				ViewUtils.setVisibility(false, guidePointer, guideHint,
						guideHintBack);
			}
		}
	}

	/**
	 * Replaced on every swipe; only the listeners of the newest pair set the isAnim flags.
	 */
	TranslateAnimation anim1 = null;
	TranslateAnimation anim2 = null;

	private void doAnimation(final int direction) {
		// Both slides span the full screen width: for direction 1 the back frame moves from 0 to
		// -width while the front comes in from +width to 0; any other direction mirrors this.
		int x = this.getResources().getDisplayMetrics().widthPixels;
		/* 换出去的图片 */
		if (direction == 1) {
			anim1 = new TranslateAnimation(0, -x, 0, 0);
		} else {
			anim1 = new TranslateAnimation(0, x, 0, 0);
		}
		anim1.setDuration(400);
		anim1.setInterpolator(new DecelerateInterpolator());
		anim1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				// Clearing the flag at start keeps updateBackUI from touching the back views
				// mid-slide; showBackInputUI already switches the input panel for the new pointer.
				isAnim1 = false;
				showBackInputUI();
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				// Both end callbacks call updateBackUI, but only the later one finds both flags
				// true, so the back views are set once per swipe.
				isAnim1 = true;
				updateBackUI();
			}
		});

		/* 要进去的图片 */
		if (direction == 1) {
			anim2 = new TranslateAnimation(x, 0, 0, 0);
		} else {
			anim2 = new TranslateAnimation(-x, 0, 0, 0);
		}
		anim2.setDuration(400);
		anim2.setInterpolator(new DecelerateInterpolator());
		anim2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation arg0) {
				isAnim2 = false;
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
			}

			@Override
			public void onAnimationEnd(Animation arg0) {
				isAnim2 = true;
				updateBackUI();
			}
		});
		addNetGuideBack.startAnimation(anim1);
		addNetGuide.startAnimation(anim2);
	}

	/**
	 * True while the matching slide is not running.
	 */
	boolean isAnim1 = true;
	boolean isAnim2 = true;

	public boolean getIsAnim() {
		return isAnim1 && isAnim2;
	}

	/**
	 * 更新非输入界面
	 */

	private void updateBackUI() {
		if (getIsAnim()) {
			// The back frame takes the page now in front, so the next swipe slides the same
			// content out.
			guidePicBack.setImageResource(pics.get("guide" + pointer));
			guideHintBack.setText(hints[pointer - 1]);
			guideTitleBack.setText(titles[pointer - 1]);
			showBackInputUI();
		}
	}

	/**
	 * 更新输入界面
	 */
	private void updateInputUI() {
		// Mirrors the last submitted values into the back inputs; before any commit these are
		// null.
		gw_id_back.setText(id);
		gw_pwd_back.setText(pwd);
	}

	/**
	 * 显示输入框
	 */
	private void showBackInputUI() {
		// The inputs belong to the last page, where pointer equals the hint count; e.g. with 3
		// hints they show on page 3 and the hint text is hidden there.
		if (hints.length == pointer) {
			updateInputUI();
			llayout.setVisibility(View.VISIBLE);
			guideHint.setVisibility(View.GONE);
		} else {
			llayout.setVisibility(View.GONE);
			llayout_back.setVisibility(View.GONE);
			guideHint.setVisibility(View.VISIBLE);
		}
	}

	private Handler handler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case ADDDEV_SUCCESS:
				// the main screen loads the account's devices again when it is back
				ContentManageCenter.isGetGwDevList = true;
				finish();
				break;
			case ADDDEV_FAILED:
				// On failure msg.obj is cast to String, so the sender must put the message text
				// there.
				showMsg((String) msg.obj);
				break;
			}

			super.handleMessage(msg);
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request code 0 is treated as a QR scan result; makeGwResult fills the ID and password
		// fields from the returned intent.
		switch (requestCode) {
		case 0:
			WeakReference<QRScanUtils> weakQRScanUtils = new WeakReference<QRScanUtils>(
					new QRScanUtils());
			weakQRScanUtils.get().makeGwResult(data, gw_id, gw_pwd);
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	private void commit() {
		try {
			id = gw_id.getText().toString();
			pwd = gw_pwd.getText().toString();
			// The ID is checked first, so with both fields empty only the ID message is shown.
			if (WlDebugUtil.isEmptyString(id)) {
				CustomToast.show(this, getString(R.string.invalid_gw_id));
				return;
			} else if (WlDebugUtil.isEmptyString(pwd)) {
				CustomToast.show(this,
						getString(R.string.config_please_input_password));
				return;
			}
			// Keeps the back inputs in step with what was submitted.
			updateInputUI();
			// These static values are what bindDevice receives; bindDevType is read as it stands
			// and is not set here.
			ContentManageCenter.newDevID = id;
			// The MD5 form of the password is sent to bindDevice; the password typed is the one the
			// gateway session logs in with once the gateway is added.
			ContentManageCenter.newPwdMD5 = MD5.MD52(pwd);

			ContentManageCenter.setGwPwd(pwd);
			// The result is not returned here; it reaches the handler through the listener set in
			// initEvent.
			SingleFactory.bc.bindDevice(
					ContentManageCenter.newDevID,
					ContentManageCenter.newPwdMD5,
					ContentManageCenter.bindDevType);
		} catch (Exception e) {
			// Any exception is only logged here; the user sees no message.
			SingleFactory.mm.printWarnLog(e);
		}

	}
}
