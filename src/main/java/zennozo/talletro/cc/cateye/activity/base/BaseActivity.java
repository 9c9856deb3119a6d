/*
 * Base activity that gives subclasses empty lifecycle hooks, a shared progress dialog and a QR
 * scan launcher. onPostCreate runs after the subclass's onCreate, so initView, initData and
 * initListener see the content view already set.
 */
package zennozo.talletro.cc.cateye.activity.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import zennozo.talletro.cc.cateye.activity.login.QRScanActivity;
import zennozo.talletro.cc.cateye.view.CustomToast;

/**
 * 页面基类(登录、添加网关等)：子类在onCreate中setContentView后，依次调用initView、initData、initListener，
 * 每次onResume调用initEvent；scanQR打开二维码扫描，结果在onActivityResult中返回
 */
public class BaseActivity extends Activity implements View.OnClickListener {
	/** 扫描二维码按钮，由子类赋值 */
	protected ImageView scan_qr;
	private ProgressDialog progressDialog;

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		initView();
		initData();
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initEvent();
	}

	@Override
	protected void onDestroy() {
		// Dismissing before destruction keeps a dialog that is still showing from outliving its
		// window.
		dismissBaseDialog();
		super.onDestroy();
	}

	public void initView() {
	}

	public void initData() {
	}

	public void initListener() {
	}

	public void initEvent() {
	}

	@Override
	public void onClick(View v) {
	}

	/** 打开二维码扫描页面 */
	public void scanQR() {
		// Request code 0 is the value to check for in onActivityResult.
		startActivityForResult(new Intent(this, QRScanActivity.class), 0);
	}

	public void showMsg(String msg) {
		CustomToast.show(this, msg);
	}

	/** 显示等待对话框，关闭时回调progressDialogDissmissed */
	public void showBaseDialog(String msg) {
		// The dialog is created once and reused, so later calls only replace the message.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					progressDialogDissmissed();
				}
			});
		}
		progressDialog.setMessage(msg);
		// Show is skipped when the dialog is already visible or the activity is finishing, which
		// avoids a duplicate show and showing on a closing window.
		if (!progressDialog.isShowing() && !isFinishing()) {
			progressDialog.show();
		}
	}

	public void dismissBaseDialog() {
		// Does nothing if no dialog was ever created or it is already hidden.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/** 等待对话框关闭后调用 */
	protected void progressDialogDissmissed() {
	}
}
