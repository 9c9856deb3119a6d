/*
 * Collects static helpers: stack-based log tags, AES text encryption with an MD5-derived key,
 * keyboard hiding, a shake animation, bitmap saving and loading in private storage or the external
 * album, copying login JSON into the global UserInfo, and literal XML tag lookup. XMLHandler also
 * relies on logPlug and getParamFromXml.
 */
package zennozo.talletro.cc.cateye.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;

import com.alibaba.fastjson.JSONObject;
import com.talletro.videohd.control.ICamGlobal;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.Reference;
import java.lang.ref.SoftReference;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import zennozo.talletro.cc.cateye.model.UserInfo;

/**
 * 公共工具：日志标记、加解密、键盘、位图保存与读取、XML取值
 */
public class Utils {
	/** 设备缩略图(及头像)保存目录，在应用私有目录下 */
	private static final String SNAPSHOT_DIR = "snapshot";

	/**
	 * 调用处的标记：文件名、行号和方法名
	 */
	public static String logPlug() {
		// The no-argument form is offset 0, which names the frame that called into Utils.
		return plug(0);
	}

	/**
	 * 按调用栈位置取标记，4为直接调用者，更大的值指向更外层的调用者
	 */
	public static String logPlug(int index) {
		// For example, logPlug(4) gives plug(0), the direct caller, and logPlug(5) gives plug(1),
		// the caller's caller.
		return plug(index - 4);
	}

	private static String plug(int up) {
		StackTraceElement[] stes = Thread.currentThread().getStackTrace();
		int caller = 0;
		// The loop keeps the last Utils frame in the trace, so when encrypt logs through logPlug,
		// the tag names encrypt's caller rather than encrypt itself.
		for (int i = 0; i < stes.length; i++) {
			if (Utils.class.getName().equals(stes[i].getClassName())) {
				caller = i + 1;
			}
		}
		// The index is clamped to the trace bounds, so an offset that is too large or too negative
		// picks the end frame instead of throwing.
		int index = Math.max(0, Math.min(stes.length - 1, caller + up));
		StackTraceElement ste = stes[index];
		return "@" + ste.getFileName() + "->line:" + ste.getLineNumber() + "->[" + ste.getMethodName() + "]";
	}

	public static void sysoInfo(String info) {
		System.out.println(info);
	}

	public static Message getMessage(int what, Object obj) {
		return MessageUtil.getMessage(what, obj);
	}

	/**
	 * AES加密，结果为Base64文本；key任意长度(取其MD5作为128位密钥)
	 */
	public static String encrypt(String text, String key) {
		if (text == null) {
			return "";
		}
		try {
			// PKCS5 padding rounds the UTF-8 length up to whole 16-byte blocks: a 5-byte text
			// yields 16 bytes, and a 16-byte text yields 32.
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key));
			// NO_WRAP keeps the Base64 output on one line; any failure is logged and answered with
			// the empty string, the same as a null text.
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			Log.e(logPlug(), "encrypt failed", e);
			return "";
		}
	}

	/**
	 * encrypt的逆运算；内容为空或不能解密时返回""
	 */
	public static String decrypt(String text, String key) {
		if (text == null || text.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key));
			// Bad Base64, a wrong key or broken padding all end in the catch and return "".
			return new String(cipher.doFinal(Base64.decode(text, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			Log.e(logPlug(), "decrypt failed", e);
			return "";
		}
	}

	private static SecretKeySpec aesKey(String key) throws Exception {
		// MD5 always yields 16 bytes, so a key string of any length gives a 128-bit AES key; a
		// null key is hashed as the text "null" through String.valueOf.
		byte[] md5 = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes("UTF-8"));
		return new SecretKeySpec(md5, "AES");
	}

	public static void hideKeyboard(Activity activity) {
		KeyBoard.hideKeyBoard(activity);
	}

	public static void hideIme(Activity activity) {
		KeyBoard.hideKeyBoard(activity);
	}

	/**
	 * 输入有误时左右抖动控件
	 */
	public static void shake(Context context, View view) {
		// The cycle interpolator swings the view between -10 and +10 pixels horizontally, 5 full
		// cycles within the 500 ms.
		TranslateAnimation shake = new TranslateAnimation(0, 10, 0, 0);
		shake.setDuration(500);
		shake.setInterpolator(new CycleInterpolator(5));
		view.startAnimation(shake);
	}

	/**
	 * 保存设备缩略图(或以uuid保存头像)，getBitmap按同一id读取
	 */
	public static void saveBitmap(String id, Bitmap bitmap, Context context) {
		if (id == null || bitmap == null || bitmap.isRecycled()) {
			return;
		}
		// Files are stored under the app's files directory as snapshot/<id>.png, the same path
		// getBitmap reads; a recycled bitmap is skipped because it cannot be compressed.
		File dir = new File(context.getFilesDir(), SNAPSHOT_DIR);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(new File(dir, id + ".png"));
			// PNG is lossless, so the quality argument of 100 has no effect here.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
		} catch (IOException e) {
			Log.e(logPlug(), "save bitmap " + id + " failed", e);
		} finally {
			try {
				if (out != null)
					out.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 读取saveBitmap保存的位图，没有时引用内容为null
	 */
	public static Reference<Bitmap> getBitmap(String id, Context context) {
		Bitmap bitmap = null;
		if (id != null && context != null) {
			File file = new File(new File(context.getFilesDir(), SNAPSHOT_DIR), id + ".png");
			if (file.exists()) {
				bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
			}
		}
		// The reference itself is never null; get() returns null when the file is missing, cannot
		// be decoded, or the soft reference has been cleared.
		return new SoftReference<Bitmap>(bitmap);
	}

	/**
	 * 截图保存到该设备的本地相册(存储卡)
	 */
	public static void saveBitmap(Bitmap bitmap, String deviceId) throws IOException {
		if (bitmap == null) {
			throw new IOException("no bitmap");
		}
		File dir = new File(URLConstants.getLocalAlbumPath() + deviceId);
		if (!dir.exists() && !dir.mkdirs()) {
			throw new IOException("can not create " + dir);
		}
		// Names have one-second resolution, so two captures within the same second write the same
		// file, and the later one replaces the earlier.
		String name = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + ".jpg";
		// Unlike the snapshot overload, file errors here propagate to the caller as IOException.
		FileOutputStream out = new FileOutputStream(new File(dir, name));
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.flush();
		} finally {
			out.close();
		}
	}

	/**
	 * 登录返回的用户信息(auth、suid、sdomain、uuid、expire、email、mobile、username、avatar)存入全局用户信息
	 */
	public static void saveUserInfo(String json) {
		// Keys missing from the JSON set the matching field to null, except expire, which is only
		// written when present and otherwise keeps the earlier value.
		JSONObject jo = JSONObject.parseObject(json);
		UserInfo userInfo = ICamGlobal.getInstance().getUserInfo();
		userInfo.setAuth(jo.getString("auth"));
		userInfo.setSuid(jo.getString("suid"));
		userInfo.setSdomain(jo.getString("sdomain"));
		userInfo.setUuid(jo.getString("uuid"));
		if (jo.containsKey("expire")) {
			userInfo.setExpires(jo.getLongValue("expire"));
		}
		userInfo.setEmail(jo.getString("email"));
		userInfo.setPhone(jo.getString("mobile"));
		userInfo.setUsername(jo.getString("username"));
		userInfo.setAvatar(jo.getString("avatar"));
	}

	public static byte[] Bitmap2Bytes(Bitmap bm) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Returns the PNG bytes of the whole bitmap.
		bm.compress(Bitmap.CompressFormat.PNG, 100, baos);
		return baos.toByteArray();
	}

	/**
	 * 取XML中第一个&lt;tag&gt;的文本(XML转义还原)，没有该标签时返回""
	 */
	public static String getParamFromXml(String xml, String tag) {
		if (xml == null || tag == null) {
			return "";
		}
		String start = "<" + tag + ">";
		String end = "</" + tag + ">";
		// Tags are matched literally, so <name id="1"> is not found; the end tag is searched for
		// only after the start tag.
		int s = xml.indexOf(start);
		if (s < 0) {
			return "";
		}
		s += start.length();
		int e = xml.indexOf(end, s);
		if (e < 0) {
			return "";
		}
		// &amp; is replaced last so that escaped entities stay literal: " a &amp;lt; b " becomes
		// "a &lt; b", not "a < b".
		return xml.substring(s, e).trim().replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
				.replace("&apos;", "'").replace("&amp;", "&");
	}
}
