/*
 * Singleton client for the V3 cloud calls. Each public V3 method passes its arguments as
 * name/value pairs to request, which builds the form body and URL on the caller's thread and then
 * queues the HTTP exchange on one daemon worker thread. Because that executor has a single thread,
 * requests run one at a time in the order they were made, and a slow call delays the ones queued
 * behind it. send does the exchange and either returns the body text or throws; request then posts
 * the outcome through a Handler captured before the hand-off.
 */
package com.talletro.requestUtils.routelibrary.controller;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.talletro.cloudhome.assist.PlatformUtils;
import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.utils.LibraryLoger;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import zennozo.talletro.cc.gateway.secret.QRWifiEncode;

/**
 * V3 云端接口客户端。
 * <p>
 * 每个 V3 调用在后台线程请求 libraryPath + type.getmURL()，方法为 type.getString()（GET 时参数在查询串，
 * POST 时为 application/x-www-form-urlencoded 表单），参数都带 initRouteLibrary 给出的 app。
 * 返回内容原样交给 TaskResultListener.OnSuccess；连接失败或 HTTP 状态不是 200 时 OnFail。
 * 回调在发起调用的线程的 Looper 上（没有 Looper 时在主线程），调用方可以在回调里操作界面。
 * <p>
 * libraryPath 默认为系统属性 routelibrary.path，没有时为 PlatformUtils.serverPath；setLibraryPath 可改
 * （没有协议时加 https://）。系统属性 standin.host 设置时地址指向替身（ServerAddress）。
 */
public class RouteLibraryController {

	private static final String TAG = "RouteLibrary";

	/**
	 * Created lazily by getInstance; because that method is synchronized, two threads cannot each
	 * create an instance.
	 */
	private static RouteLibraryController instance;

	/**
	 * initRouteLibrary replaces this value. request reads it on every call, so a change applies to
	 * requests made afterwards.
	 */
	private String app = "";

	/**
	 * Null until setLibraryPath accepts a value or getLibraryPath fills it on the first request.
	 */
	private String libraryPath;

	/**
	 * A single daemon worker: queued requests run strictly one after another, and the thread does
	 * not keep the JVM alive.
	 */
	private ExecutorService executor = Executors.newSingleThreadExecutor(new ThreadFactory() {

		@Override
		public Thread newThread(Runnable r) {
			Thread t = new Thread(r, TAG);
			t.setDaemon(true);
			return t;
		}
	});

	private RouteLibraryController() {

	}

	public static synchronized RouteLibraryController getInstance() {
		if (instance == null) {
			instance = new RouteLibraryController();
		}
		return instance;
	}

	/**
	 * @param app 应用标识（如 "bell"），随每个请求发送
	 */
	public void initRouteLibrary(Context context, String app) {
		// The Context argument is not used; only the app tag is kept.
		this.app = app;
	}

	/**
	 * @param path 服务器地址，如 "https://host:port" 或 "host"
	 */
	public void setLibraryPath(String path) {
		// Null or blank input is ignored and the previous path stays, so a bad value never clears
		// an address already set.
		if (path == null || path.trim().length() == 0) {
			return;
		}
		path = path.trim();
		if (!path.contains("://")) {
			path = "https://" + path;
		}
		while (path.endsWith("/")) {
			path = path.substring(0, path.length() - 1);
		}
		libraryPath = ServerAddress.url(path);
	}

	private String getLibraryPath() {
		// Resolved lazily on the first request and normalised the same way as a direct
		// setLibraryPath call. A later setLibraryPath call replaces it.
		if (libraryPath == null) {
			setLibraryPath(System.getProperty("routelibrary.path", PlatformUtils.serverPath));
		}
		return libraryPath;
	}

	/**
	 * Each V3 wrapper only lists its name/value pairs; the order given here becomes the order of
	 * the fields in the form or query string.
	 */
	public void V3Login(String username, String password, TaskResultListener listener) {
		request(RouteApiType.V3_LOGIN, listener, "username", username, "password", password);
	}

	public void V3AppCaptcha(String guid, TaskResultListener listener) {
		request(RouteApiType.V3_APP_CAPTCHA, listener, "guid", guid);
	}

	public void V3AppEmail(String guid, String email, TaskResultListener listener) {
		request(RouteApiType.V3_APP_EMAIL, listener, "guid", guid, "email", email);
	}

	public void V3UserForgetEmail(String guid, String email, String captcha, String lang, TaskResultListener listener) {
		request(RouteApiType.V3_USER_FORGET_EMAIL, listener, "guid", guid, "email", email, "captcha", captcha, "lang", lang);
	}

	public void V3UserRegisterEmail(String guid, String email, String username, String captcha, String password, String lang,
			TaskResultListener listener) {
		request(RouteApiType.V3_USER_REGISTER_EMAIL, listener, "guid", guid, "email", email, "username", username, "captcha",
				captcha, "password", password, "lang", lang);
	}

	public void V3AppFlag(String auth, String deviceId, TaskResultListener listener) {
		request(RouteApiType.V3_APP_FLAG, listener, "auth", auth, "deviceId", deviceId);
	}

	/**
	 * @param action 如 "awake"（唤醒）
	 */
	public void V3AppBell(String auth, String deviceId, String action, TaskResultListener listener) {
		request(RouteApiType.V3_APP_BELL, listener, "auth", auth, "deviceId", deviceId, "action", action);
	}

	public void V3UserDevices(String auth, String type, int page, int size, TaskResultListener listener) {
		// page and size are converted to decimal strings, so they are always sent, even when 0.
		request(RouteApiType.V3_USER_DEVICES, listener, "auth", auth, "type", type, "page", String.valueOf(page), "size",
				String.valueOf(size));
	}

	/**
	 * @param time 从此时间（秒）起的记录，0 为全部
	 */
	public void V3NoticeVideoList(String auth, String deviceId, int time, int page, int size, TaskResultListener listener) {
		request(RouteApiType.V3_NOTICE_VIDEO_LIST, listener, "auth", auth, "deviceId", deviceId, "time", String.valueOf(time),
				"page", String.valueOf(page), "size", String.valueOf(size));
	}

	/**
	 * @param time 从此时间（秒）起的记录，0 为全部
	 */
	public void V3NoticeMoveList(String auth, int time, int page, int size, TaskResultListener listener) {
		request(RouteApiType.V3_NOTICE_MOVE_LIST, listener, "auth", auth, "time", String.valueOf(time), "page",
				String.valueOf(page), "size", String.valueOf(size));
	}

	/**
	 * @param key 图片的对象路径
	 */
	public void V3TokenDownloadPic(String auth, String key, TaskResultListener listener) {
		request(RouteApiType.V3_TOKEN_DOWNLOAD_PIC, listener, "auth", auth, "key", key);
	}

	public void V3TokenDownloadVideo(String auth, String deviceId, String sdomain, TaskResultListener listener) {
		request(RouteApiType.V3_TOKEN_DOWNLOAD_VIDEO, listener, "auth", auth, "deviceId", deviceId, "sdomain", sdomain);
	}

	/**
	 * 返回 {seed, timestamp, username, email, status} 或 {error_code, error_msg, status}；seed 用 getDecodeString 还原
	 */
	public void V3BindCheck(String auth, String deviceId, TaskResultListener listener) {
		request(RouteApiType.V3_BIND_CHECK, listener, "auth", auth, "deviceId", deviceId);
	}

	/**
	 * 返回 {status, result}，都为 1 表示已绑定
	 */
	public void V3BindResult(String auth, String deviceId, TaskResultListener listener) {
		request(RouteApiType.V3_BIND_RESULT, listener, "auth", auth, "deviceId", deviceId);
	}

	/**
	 * 返回 {status, result}，都为 1 表示已解绑
	 */
	public void V3BindUnbind(String auth, String deviceId, TaskResultListener listener) {
		request(RouteApiType.V3_BIND_UNBIND, listener, "auth", auth, "deviceId", deviceId);
	}

	/**
	 * 还原 V3BindCheck 返回的种子：seed 为十六进制，每个字节依次与 timestamp 的字符（循环使用）异或。
	 * seed 不是十六进制或 timestamp 为空时原样返回。
	 */
	public static String getDecodeString(String seed, String timestamp) {
		// Besides the documented cases, a null seed or timestamp and a seed of odd length also
		// come back unchanged.
		if (seed == null || timestamp == null || timestamp.length() == 0 || seed.length() % 2 != 0
				|| !seed.matches("[0-9a-fA-F]*")) {
			return seed;
		}
		byte[] bytes = new byte[seed.length() / 2];
		for (int i = 0; i < bytes.length; i++) {
			// Worked example: seed "41" with timestamp "1" gives 0x41 = 65 and '1' = 49, and 65 ^
			// 49 = 112, which is "p". The timestamp index wraps with i % length, and the byte cast
			// keeps only the low 8 bits of the XOR.
			int b = Integer.parseInt(seed.substring(i * 2, i * 2 + 2), 16);
			bytes[i] = (byte) (b ^ timestamp.charAt(i % timestamp.length()));
		}
		// The XOR result is read as UTF-8, so byte sequences that are not valid UTF-8 turn into
		// replacement characters.
		return new String(bytes, StandardCharsets.UTF_8);
	}

	/**
	 * 配网数据中 Wi-Fi 密码和种子的编码（同 QRWifiEncode.encodeWiFi）
	 */
	public static char[] EncodeMappingString(String str) {
		// str is used directly through toCharArray, so a null str throws NullPointerException.
		return new QRWifiEncode().encodeWiFi(str.toCharArray());
	}

	/**
	 * @param params 参数名、参数值交替；值为 null 的参数不发送
	 */
	private void request(final RouteApiType type, final TaskResultListener listener, String... params) {
		// The body is built on the caller's thread, so app and params are read at the moment of
		// the call, not when the worker runs.
		StringBuilder form = new StringBuilder();
		try {
			form.append("app=").append(URLEncoder.encode(app, "UTF-8"));
			// Walks the array in pairs; with an odd count, the trailing name has no value and is
			// skipped by the i + 1 bound. Names are appended without encoding, so they must
			// already be URL-safe.
			for (int i = 0; i + 1 < params.length; i += 2) {
				if (params[i + 1] != null) {
					form.append('&').append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
				}
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 总是支持
		}
		final String body = form.toString();
		// getLibraryPath runs here on the caller's thread, so the first request resolves the
		// default path on that thread.
		final String url = getLibraryPath() + type.getmURL();
		// The Looper has to be captured before the hand-off: inside the worker, Looper.myLooper()
		// would return null, because that thread has no Looper.
		Looper looper = Looper.myLooper();
		final Handler handler = new Handler(looper != null ? looper : Looper.getMainLooper());
		executor.execute(new Runnable() {

			@Override
			public void run() {
				String result = null;
				Exception error = null;
				try {
					result = send(type.getString(), url, body);
					LibraryLoger.i(TAG, type + " <- " + result);
				} catch (Exception e) {
					LibraryLoger.i(TAG, type + " fail: " + e);
					error = e;
				}
				// Without a listener the request is still sent and logged; only the callback is
				// skipped.
				if (listener == null) {
					return;
				}
				// The values are copied into finals because the inner Runnable can only capture
				// effectively final locals, and result and error are assigned above.
				final String r = result;
				final Exception e = error;
				handler.post(new Runnable() {

					@Override
					public void run() {
						// Exactly one of the two callbacks runs per request. On success r is never
						// null, since send either returns a String or throws.
						if (e == null) {
							listener.OnSuccess(type, r);
						} else {
							listener.OnFail(type, e);
						}
					}
				});
			}
		});
	}

	private String send(String method, String url, String body) throws Exception {
		// Any method other than exactly "GET" is sent with the body written as form data.
		boolean isGet = "GET".equals(method);
		if (isGet) {
			// For GET the form becomes the query string, e.g. base path + API path +
			// "?app=bell&guid=x".
			url = url + "?" + body;
		}
		LibraryLoger.i(TAG, method + " " + url + (isGet ? "" : " " + body));
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			// Both timeouts are 10 seconds. Hitting either throws, and request reports it through
			// OnFail.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod(method);
			if (!isGet) {
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
				OutputStream out = conn.getOutputStream();
				out.write(body.getBytes(StandardCharsets.UTF_8));
				out.close();
			}
			int code = conn.getResponseCode();
			// Any status other than 200, including other 2xx codes, counts as failure, and the
			// body is not read in that case.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code + " " + url);
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream buf = new ByteArrayOutputStream();
			byte[] b = new byte[4096];
			int n;
			// Loops until read returns -1 at end of stream; with a non-empty buffer, read never
			// returns 0.
			while ((n = in.read(b)) > 0) {
				buf.write(b, 0, n);
			}
			in.close();
			return new String(buf.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			// Running disconnect in finally releases the connection both on the error throw and on
			// the normal return.
			conn.disconnect();
		}
	}
}
