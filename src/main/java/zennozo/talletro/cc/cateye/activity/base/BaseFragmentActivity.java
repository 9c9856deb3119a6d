/*
 * Gives pages that extend it a fixed setup order and shared helpers. onCreate runs the layout
 * hook, then fills the title bar and wires its buttons, and last registers the page on the default
 * EventBus so device replies reach it. One reusable progress dialog backs all the show/dismiss
 * helper pairs, and onDestroy unregisters the page and closes that dialog. Device replies arrive
 * as IPCcameraXmlMsgEvent on the main thread and are forwarded to the SipDataReturn hook, which
 * subclasses override and filter by API type.
 */
package zennozo.talletro.cc.cateye.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.talletro.sdk.android.ipc.rtcv2.IPCMsgApiType;
import com.talletro.sdk.android.ipc.rtcv2.message.IPCcameraXmlMsgEvent;
import com.talletro.videohd.control.ICamGlobal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cloud.home.R;

/**
 * 页面基类：onCreate中依次调用setViewContent(设置布局)、getActivityTitle(标题栏titlebar_title)、
 * getLeftClick(返回键titlebar_back，默认关闭页面)和getRightClick(titlebar_right)；
 * 页面注册在EventBus上，猫眼设备对SIP消息的回复交给SipDataReturn
 */
public class BaseFragmentActivity extends FragmentActivity {
	protected ICamGlobal app;
	protected Context context;
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = ICamGlobal.getInstance();
		context = this;
		// The layout must be set before the findViewById calls below. A subclass that sets no
		// layout gets no title or button wiring, because those views come back null.
		setViewContent();
		setActivityTitle(getActivityTitle());
		View back = findViewById(R.id.titlebar_back);
		if (back != null) {
			back.setOnClickListener(getLeftClick());
		}
		View right = findViewById(R.id.titlebar_right);
		View.OnClickListener rightClick = getRightClick();
		// A page keeps an unset right button when getRightClick returns null.
		if (right != null && rightClick != null) {
			right.setOnClickListener(rightClick);
		}
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops replies from reaching a page that is being torn down. Closing
		// the dialog keeps its window from leaking.
		EventBus.getDefault().unregister(this);
		dismissProgressDialog();
		super.onDestroy();
	}

	/** 设置页面布局，子类在这里调用setContentView */
	protected void setViewContent() {
	}

	/** 页面标题，null时不改标题栏 */
	protected String getActivityTitle() {
		return null;
	}

	protected void setActivityTitle(String title) {
		TextView tvTitle = (TextView) findViewById(R.id.titlebar_title);
		if (tvTitle != null && title != null) {
			tvTitle.setText(title);
		}
	}

	/** 标题栏返回键的点击，默认关闭页面 */
	protected View.OnClickListener getLeftClick() {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		};
	}

	/** 标题栏右侧按钮的点击，默认没有 */
	protected View.OnClickListener getRightClick() {
		return null;
	}

	public void showMsg(String msg) {
		CustomToast.show(this, msg);
	}

	public void showMsg(int resId) {
		CustomToast.show(this, resId);
	}

	public void showToastMsg(String msg) {
		showMsg(msg);
	}

	public void showToastMsg(int resId) {
		showMsg(resId);
	}

	/** 显示等待对话框(不可取消)，msg为null时只显示进度 */
	public void showBaseDialog(String msg) {
		// The dialog is created once and reused, so repeated calls only change its message and
		// never stack dialogs.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(false);
		}
		progressDialog.setMessage(msg);
		// Showing a dialog on a finishing activity can fail, so a page that is closing skips it.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissBaseDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	public void showProgressDialog() {
		showBaseDialog(getString(R.string.common_loading));
	}

	public void dismissProgressDialog() {
		dismissBaseDialog();
	}

	public void showLoadingDialog(String msg) {
		showBaseDialog(msg);
	}

	public void dismissLoadingDialog() {
		dismissBaseDialog();
	}

	/** 打开页面 */
	public void showActivity(Activity from, Class<?> cls) {
		from.startActivity(new Intent(from, cls));
	}

	/** 打开页面并关闭当前页面 */
	public void skipActivity(Activity from, Class<?> cls) {
		showActivity(from, cls);
		from.finish();
	}

	/**
	 * 设备对SIP消息的回复：isSuccess为回复码是否为0，from为设备的SIP地址，code为回复码
	 */
	protected void SipDataReturn(boolean isSuccess, IPCMsgApiType apiType, String xmlData, String from, String code) {
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onIPCcameraXmlMsgEvent(IPCcameraXmlMsgEvent event) {
		// Every registered page receives every reply, so overriding pages must check apiType
		// themselves. Example: code 0 gives isSuccess true and code "0"; code 5 gives false and
		// "5".
		SipDataReturn(event.getCode() == 0, event.getApiType(), event.getMessage(), event.getDestURI(),
				String.valueOf(event.getCode()));
	}
}
