/*
 * Shows toasts through one static Toast, cancelling the current one before showing the next, so
 * rapid messages do not queue up.
 */
package zennozo.talletro.cc.cateye.view;

import android.content.Context;
import android.widget.Toast;

/**
 * 全局提示：新的提示替换正在显示的提示
 */
public class CustomToast {
	private static Toast toast;

	public static void show(Context context, CharSequence text) {
		show(context, text, Toast.LENGTH_SHORT);
	}

	public static void show(Context context, int resId) {
		show(context, context.getText(resId), Toast.LENGTH_SHORT);
	}

	/**
	 * @param ms 显示时长(毫秒)，超过2秒按长提示显示
	 */
	public static void show(Context context, String text, int ms) {
		// The cast selects the private overload instead of recursing into this one; 3000 ms shows
		// a long toast, while 2000 ms shows a short one.
		show(context, (CharSequence) text, ms > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
	}

	private static void show(Context context, CharSequence text, int duration) {
		if (toast != null) {
			toast.cancel();
		}
		// The application context keeps the static field from holding on to an Activity.
		toast = Toast.makeText(context.getApplicationContext(), text, duration);
		toast.show();
	}
}
