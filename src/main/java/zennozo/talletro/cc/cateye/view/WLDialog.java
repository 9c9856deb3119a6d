/*
 * Builds a confirmation dialog from dialog_common: Builder collects a title, button text resources
 * and a listener, and create inflates the layout, wires both buttons and sets the layout as the
 * dialog's content.
 */
package zennozo.talletro.cc.cateye.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zennozo.talletro.cloud.home.R;

/**
 * 确认对话框(布局dialog_common)，点击按钮回调监听后关闭
 */
public class WLDialog extends Dialog {

	public interface MessageListener {
		void onClickPositive(View contentViewLayout);

		void onClickNegative(View contentViewLayout);
	}

	public WLDialog(Context context) {
		// Always applies the Dialog style from resources.
		super(context, R.style.Dialog);
	}

	public static class Builder {
		private Context context;
		private String title;
		/**
		 * The buttons show the common OK and Cancel strings unless replaced.
		 */
		private int positiveText = R.string.common_ok;
		private int negativeText = R.string.common_cancel;
		private MessageListener listener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setTitle(String title) {
			this.title = title;
			return this;
		}

		public Builder setPositiveButton(int textId) {
			this.positiveText = textId;
			return this;
		}

		public Builder setNegativeButton(int textId) {
			this.negativeText = textId;
			return this;
		}

		public Builder setListener(MessageListener listener) {
			this.listener = listener;
			return this;
		}

		/**
		 * Each call makes a new dialog and layout; the caller still has to show it.
		 */
		public WLDialog create() {
			final WLDialog dialog = new WLDialog(context);
			final View layout = LayoutInflater.from(context).inflate(R.layout.dialog_common, null);
			TextView tvTitle = (TextView) layout.findViewById(R.id.tv_dialog_title);
			// A null or empty title hides the title view instead of leaving a blank line.
			if (TextUtils.isEmpty(title)) {
				tvTitle.setVisibility(View.GONE);
			} else {
				tvTitle.setText(title);
			}
			Button positive = (Button) layout.findViewById(R.id.btn_positive);
			Button negative = (Button) layout.findViewById(R.id.btn_negative);
			positive.setText(positiveText);
			negative.setText(negativeText);
			positive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// The listener receives the inflated layout, so it can read the dialog's
						// own views before the dialog closes.
						listener.onClickPositive(layout);
					}
					// The dialog closes after the callback whether or not a listener is set.
					dialog.dismiss();
				}
			});
			negative.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onClickNegative(layout);
					}
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}
	}
}
