/*
 * Returns a per-install identifier: the system ANDROID_ID when there is one, otherwise a random id
 * kept in preferences.
 */
package zennozo.talletro.cc.cateye.model;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

/**
 * 手机设备信息
 */
public class AndroidDeviceInfo {

	/**
	 * 本机唯一标识：ANDROID_ID，没有时生成一个并保存在"spConfig"中
	 */
	public static String getGuid(Context context) {
		String guid = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		if (guid == null || guid.length() == 0) {
			android.content.SharedPreferences sp = context.getSharedPreferences("spConfig", Context.MODE_PRIVATE);
			guid = sp.getString("guid", "");
			if (guid.length() == 0) {
				// A dashless random UUID is 32 hex characters. Storing it makes every later call
				// return the same value.
				guid = UUID.randomUUID().toString().replace("-", "");
				sp.edit().putString("guid", guid).apply();
			}
		}
		return guid;
	}
}
