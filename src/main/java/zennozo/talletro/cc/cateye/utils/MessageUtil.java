/*
 * Builds Handler messages from the Message pool, putting the payload either into a Bundle string
 * or into the what, arg1, arg2 and obj fields.
 */
package zennozo.talletro.cc.cateye.utils;

import android.os.Bundle;
import android.os.Message;

/**
 * Handler消息构造
 */
public class MessageUtil {

	/**
	 * 消息数据放在Bundle中，接收方用msg.getData().getString(key)读取
	 */
	public static Message set(int what, String key, String value) {
		Message msg = Message.obtain();
		msg.what = what;
		Bundle data = new Bundle();
		data.putString(key, value);
		msg.setData(data);
		return msg;
	}

	public static Message getMessage(int what, Object obj) {
		Message msg = Message.obtain();
		msg.what = what;
		msg.obj = obj;
		return msg;
	}

	public static Message getMessage(int what, int arg1, int arg2, Object obj) {
		// Reuses the two-argument form so what and obj are set in one place; arg1 and arg2 are
		// then written on the same pooled Message.
		Message msg = getMessage(what, obj);
		msg.arg1 = arg1;
		msg.arg2 = arg2;
		return msg;
	}
}
