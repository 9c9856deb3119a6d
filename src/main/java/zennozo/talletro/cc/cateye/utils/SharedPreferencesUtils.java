/*
 * Wraps Android SharedPreferences behind one shared instance, reading and writing String, int,
 * boolean and string-set values by file name and key. Each accessor first calls
 * initSharedPreferences, which caches one SharedPreferences object and its file name and reopens
 * it when a different name is passed, so all callers share that cached state. Writes commit
 * synchronously and return the result as the text "true" or "false", or, except in removeValue,
 * "context is null." when no Context is set.
 */
package zennozo.talletro.cc.cateye.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.Set;

/**
 * 轻量级存储工具类
 * [说明]<br>
 * 分别实现String，int，boolean,Set<String>类型的存取
 */
public class SharedPreferencesUtils {

	private Context ctx = SingleFactory.ctx;
	private static SharedPreferencesUtils spUtils;
	/**
	 * The cached file and the name it was opened with let initSharedPreferences skip reopening
	 * when consecutive calls use the same file.
	 */
	private SharedPreferences sp;
	private String currSpName;

	/**
	 * [功能说明]<br>
	 * 对外暴露当前类的共享实例
	 * @return SharedPreferencesUtils实例
	 */
	public static SharedPreferencesUtils getInstance() {
		// Created on the first call; later calls get the same object, so the context and cached
		// file are shared by every caller.
		if (null == spUtils) {
			spUtils = new SharedPreferencesUtils();
		}
		return spUtils;
	}
	/**
	 * [功能说明]<br>
	 * 用于实现ctx的传递
	 * @param ctx
	 */
	public void setContext(Context ctx) {
		this.ctx = ctx;
		// the file cached from the former context is opened again from this one
		this.sp = null;
	}

	public String getString(String spName, String key) {
		String ret = "";
		if (ctx == null) {
			// A missing key yields "", while a null context yields this message text in place of a
			// stored value.
			ret = "context is null.";
		} else {
			initSharedPreferences(spName);
			ret = sp.getString(key, "");
		}
		return ret;
	}

	public String putString(String spName, String key, String value) {
		String ret = "";
		if (ctx == null) {
			ret = "context is null.";
		} else {
			initSharedPreferences(spName);
			SharedPreferences.Editor ed = sp.edit();
			ed.putString(key, value);
			// commit() writes synchronously; appending its boolean to "" gives "true" or "false".
			ret = ret + ed.commit();
		}
		return ret;
	}

	public int getInt(String spName, String key) {
		int ret = -1;
		if (ctx != null) {
			initSharedPreferences(spName);
			// -1 is both the missing-key default and the no-context result, so a stored -1 reads
			// the same as an absent key.
			ret = sp.getInt(key, -1);
		}
		return ret;
	}

	public String putInt(String spName, String key, int value) {
		String ret = "";
		if (ctx == null) {
			ret = "context is null.";
		} else {
			initSharedPreferences(spName);
			SharedPreferences.Editor ed = sp.edit();
			ed.putInt(key, value);
			ret = ret + ed.commit();
		}
		return ret;
	}

	public boolean getBoolean(String spName, String key) {
		boolean ret = false;
		if (ctx != null) {
			initSharedPreferences(spName);
			ret = sp.getBoolean(key, false);
		}
		return ret;
	}

	public String putBoolean(String spName, String key, boolean value) {
		String ret = "";
		if (ctx == null) {
			ret = "context is null.";
		} else {
			initSharedPreferences(spName);
			SharedPreferences.Editor ed = sp.edit();
			ed.putBoolean(key, value);
			ret = ret + ed.commit();
		}
		return ret;
	}

	/**
	 * [功能说明]<br>
	 * 放入一组字符串set
	 * @param spName 文件名
	 * @param key
	 * @param value 要存放的一组字符串set
	 * @return 该操作是否成功
	 */
	public String putStringSet(String spName, String key, Set<String> value) {
		String ret = "";
		if (ctx == null) {
			ret = "context is null.";
		} else {
			initSharedPreferences(spName);
			SharedPreferences.Editor ed = sp.edit();
			ed.putStringSet(key, value);
			ret = ret + ed.commit();
		}
		return ret;
	}

	/**
	 * [功能说明]<br>
	 * 移除不需要的配置数据，如果要删除整个配置文件的所有数据，将key值设置为null或空字符串即可
	 * @param spName
	 * @param key
	 * @return 该操作是否成功
	 */
	public String removeValue(String spName, String key) {
		String ret = "";
		initSharedPreferences(spName);
		SharedPreferences.Editor ed = sp.edit();
		// A null or empty key clears every entry in the file; any other key removes only that
		// entry.
		if (StringUtil.isNullOrEmpty(key)) {
			ed.clear();
		} else {
			ed.remove(key);
		}
		ret = ret + ed.commit();
		return ret;
	}
	/**
	 * [功能说明]<br>
	 * 仅在文件名变化时重新获取SharedPreferences实例
	 * @param spName
	 */
	private void initSharedPreferences(String spName) {
		if (null == sp) {
			sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
			currSpName = spName;
		} else {
			// The name comparison ignores case: after "Settings" is opened, a call with "settings"
			// keeps using the cached object.
			if (!currSpName.equalsIgnoreCase(spName)) {
				sp = ctx.getSharedPreferences(spName, Context.MODE_PRIVATE);
				currSpName = spName;
			}
		}
	}
}
