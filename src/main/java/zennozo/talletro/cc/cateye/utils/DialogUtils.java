/*
 * Builds and shows variants of one shared dialog layout. The private create inflates the layout,
 * fills in the title and button texts and passes the root view back through a one-element array.
 * Each public method then reveals the views it needs (message, input fields), attaches click
 * listeners and shows the dialog before returning it.
 */
package zennozo.talletro.cc.cateye.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;
import zennozo.talletro.cc.gateway.utils.callback.IDialogEventListener;
import zennozo.talletro.cloud.home.R;

/**
 * 通用对话框(布局dialog_common)：标题、内容或输入框、取消(btn_negative)和确定(btn_positive)按钮。
 * 除getDialog外，对话框由调用方在回调中关闭
 */
public class DialogUtils {

	/**
	 * holder must have at least one element; slot 0 receives the inflated root so callers can look
	 * up its views. No listener is set here, so the buttons do nothing until a caller attaches
	 * one.
	 */
	private static Dialog create(Context context, boolean cancelable, String title, String ok, String cancel, View[] holder) {
		Dialog dialog = new Dialog(context, R.style.Dialog);
		View root = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
		TextView tvTitle = (TextView) root.findViewById(R.id.tv_dialog_title);
		// A null or empty title hides the title view instead of leaving a blank line.
		if (TextUtils.isEmpty(title)) {
			tvTitle.setVisibility(View.GONE);
		} else {
			tvTitle.setText(title);
		}
		Button positive = (Button) root.findViewById(R.id.btn_positive);
		Button negative = (Button) root.findViewById(R.id.btn_negative);
		// A null or empty button text falls back to the common OK and cancel strings.
		positive.setText(TextUtils.isEmpty(ok) ? context.getString(R.string.common_ok) : ok);
		negative.setText(TextUtils.isEmpty(cancel) ? context.getString(R.string.common_cancel) : cancel);
		dialog.setContentView(root);
		dialog.setCancelable(cancelable);
		holder[0] = root;
		return dialog;
	}

	/**
	 * 提示对话框；只传一个监听时两个按钮都回调它，以按钮id区分
	 */
	public static Dialog showCommonDialog(Context context, boolean cancelable, String title, String msg, String ok,
			String cancel, View.OnClickListener okListener) {
		return showCommonDialog(context, cancelable, title, msg, ok, cancel, okListener, okListener);
	}

	public static Dialog showCommonDialog(Context context, boolean cancelable, String title, String msg, String ok,
			String cancel, View.OnClickListener okListener, View.OnClickListener cancelListener) {
		View[] holder = new View[1];
		Dialog dialog = create(context, cancelable, title, ok, cancel, holder);
		// Made visible explicitly, since each variant turns on only the views it uses.
		TextView tvMsg = (TextView) holder[0].findViewById(R.id.tv_dialog_msg);
		tvMsg.setVisibility(View.VISIBLE);
		tvMsg.setText(msg);
		holder[0].findViewById(R.id.btn_positive).setOnClickListener(okListener);
		holder[0].findViewById(R.id.btn_negative).setOnClickListener(cancelListener);
		dialog.show();
		return dialog;
	}

	/**
	 * 只有一个按钮的提示对话框
	 */
	public static Dialog showCommonTipDialog(Context context, boolean cancelable, String title, String msg, String btn,
			View.OnClickListener listener) {
		Dialog dialog = showCommonDialog(context, cancelable, title, msg, btn, null, listener);
		// dialog.findViewById works here because the content view is already set. The one listener
		// was wired to both buttons, but only the positive button stays visible.
		dialog.findViewById(R.id.btn_negative).setVisibility(View.GONE);
		return dialog;
	}

	/**
	 * 单行输入对话框：确定时以输入框(et_input)回调，取消时以取消按钮回调
	 */
	public static Dialog showCommonEditDialog(Context context, boolean cancelable, String title, String ok,
			String cancel, String hint, String text, final View.OnClickListener listener) {
		View[] holder = new View[1];
		Dialog dialog = create(context, cancelable, title, ok, cancel, holder);
		final EditText etInput = (EditText) holder[0].findViewById(R.id.et_input);
		etInput.setVisibility(View.VISIBLE);
		etInput.setHint(hint);
		if (text != null) {
			etInput.setText(text);
			// Places the cursor after the preset text so that typing appends to it.
			etInput.setSelection(text.length());
		}
		holder[0].findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the EditText rather than the button. The listener can therefore tell
				// confirm from cancel by the view it receives and read the input from that view.
				listener.onClick(etInput);
			}
		});
		holder[0].findViewById(R.id.btn_negative).setOnClickListener(listener);
		dialog.show();
		return dialog;
	}

	/**
	 * 输入对话框：输入框tv_info，在按钮的上两层布局中
	 */
	public static Dialog showInputDialog(Context context, boolean cancelable, String title, String ok, String cancel,
			View.OnClickListener okListener, View.OnClickListener cancelListener) {
		View[] holder = new View[1];
		Dialog dialog = create(context, cancelable, title, ok, cancel, holder);
		// tv_info is only made visible and nothing here reads it, so the listeners must look it up
		// themselves.
		holder[0].findViewById(R.id.tv_info).setVisibility(View.VISIBLE);
		holder[0].findViewById(R.id.btn_positive).setOnClickListener(okListener);
		holder[0].findViewById(R.id.btn_negative).setOnClickListener(cancelListener);
		dialog.show();
		return dialog;
	}

	/**
	 * 账号密码对话框(如Wi-Fi名称和密码)：确定时回调(确定按钮, 账号输入框, 密码输入框)，取消时回调(取消按钮)
	 *
	 * @param account {文本, 提示}
	 * @param pwd     {文本, 提示}
	 */
	public static Dialog showAccountPwDialog(Activity activity, String title, String ok, String cancel,
			String[] account, String[] pwd, final Handler handler, final ICommonOnClickListener okListener,
			final ICommonOnClickListener cancelListener) {
		View[] holder = new View[1];
		// Always non-cancelable, so back presses and outside taps do not close it; only the
		// listeners can.
		Dialog dialog = create(activity, false, title, ok, cancel, holder);
		final EditText etAccount = (EditText) holder[0].findViewById(R.id.et_input);
		final EditText etPwd = (EditText) holder[0].findViewById(R.id.et_input_pwd);
		etAccount.setVisibility(View.VISIBLE);
		etPwd.setVisibility(View.VISIBLE);
		// Each array needs at least two elements, or this line throws
		// ArrayIndexOutOfBoundsException.
		etAccount.setText(account[0]);
		etAccount.setHint(account[1]);
		etPwd.setText(pwd[0]);
		etPwd.setHint(pwd[1]);
		holder[0].findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// handler is not used here; it is only forwarded to the listeners.
				okListener.onClick(handler, v, etAccount, etPwd);
			}
		});
		holder[0].findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelListener.onClick(handler, v);
			}
		});
		dialog.show();
		return dialog;
	}

	/**
	 * 确认对话框，点击任一按钮后关闭
	 */
	public static Dialog getDialog(Context context, String title, String msg, final IDialogEventListener listener) {
		View[] holder = new View[1];
		// Cancelable with the default button texts. A back press closes it without calling either
		// listener method, since no cancel listener is set.
		final Dialog dialog = create(context, true, title, null, null, holder);
		TextView tvMsg = (TextView) holder[0].findViewById(R.id.tv_dialog_msg);
		tvMsg.setVisibility(View.VISIBLE);
		tvMsg.setText(msg);
		holder[0].findViewById(R.id.btn_positive).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the callback, so the listener can show another dialog without
				// this one still on screen.
				dialog.dismiss();
				listener.onCommit();
			}
		});
		holder[0].findViewById(R.id.btn_negative).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				listener.onCannel();
			}
		});
		dialog.show();
		return dialog;
	}
}
