/*
 * Posts messages to an Android Handler so that a new message replaces any still-queued message
 * with the same what code. String payloads are logged first. A string that contains the localized
 * unknown_operation text is dropped rather than sent. The overloads differ only in whether they
 * carry arg1/arg2 or a delay.
 */
package zennozo.talletro.cc.gateway.utils;

import android.os.Handler;

import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.utils.MessageUtil;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class HandlerUtil {
	public static void sendMessage(Handler handler, int what, Object obj) {
		if (obj instanceof String)
			LogManager.getLogger().i(Utils.logPlug(5), (String) obj);
		if (handler == null)
			new Throwable("can not null handler");
		if (!(obj instanceof String)
				|| !((String) obj).contains(SingleFactory.ctx
						.getString(R.string.unknown_operation))) {
			// Removing pending messages with this what code first means the newest message takes
			// the place of an older queued one instead of joining it.
			handler.removeMessages(what);
			handler.sendMessage(MessageUtil.getMessage(what, obj));
		}
	}

	public static void sendMessage(Handler handler, int what, int arg1,
			Object obj) {
		// arg2 defaults to -1 when only arg1 is supplied.
		sendMessage(handler, what, arg1, -1, obj);
	}

	public static void sendMessage(Handler handler, int what, int arg1,
			int arg2, Object obj) {
		if (obj instanceof String)
			LogManager.getLogger().i(Utils.logPlug(5), (String) obj);
		if (handler == null)
			new Throwable("can not null handler");
		if (!(obj instanceof String)
				|| !((String) obj).contains(SingleFactory.ctx
						.getString(R.string.unknown_operation))) {
			handler.removeMessages(what);
			handler.sendMessage(MessageUtil.getMessage(what, arg1, arg2, obj));
		}
	}

	public static void sendMessage(Handler handler, int what) {
		if (handler == null)
			new Throwable("can not null handler");
		handler.removeMessages(what);
		handler.sendEmptyMessage(what);
	}

	/**
	 * This variant skips the unknown_operation filter, so any String payload is queued.
	 * Handler.sendMessageDelayed reads time in milliseconds.
	 */
	public static void sendMessageDelayed(Handler handler, int what,
			Object obj, int time) {
		if (obj instanceof String)
			LogManager.getLogger().i(Utils.logPlug(5), (String) obj);
		handler.removeMessages(what);
		handler.sendMessageDelayed(MessageUtil.getMessage(what, obj), time);
	}
}
