/*
 * A dialog with a fixed layout whose title text goes into its own label rather than the window
 * title.
 */
package com.talletro.videohd.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import zennozo.talletro.cloud.home.R;

/** 加载中对话框: 转圈加一行文字 */
public class LoadingDialog extends Dialog {
	private TextView titleView;

	public LoadingDialog(Context context) {
		super(context, R.style.processDialog);
		setContentView(R.layout.loading_dialog);
		titleView = (TextView) findViewById(R.id.loading_dialog_title);
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	public static void dismissDialog(LoadingDialog dialog) {
		// A null-safe helper that calls dismiss only on a dialog that is currently on screen.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
