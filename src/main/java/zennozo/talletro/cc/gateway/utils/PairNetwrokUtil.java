/*
 * Drives a device's network pairing steps and reports outcomes to a caller's Handler as numbered
 * messages rather than return values. configWifi puts the seed, SSID and password into shared
 * ContentManageCenter fields, asks SingleFactory.bc to send them, and arms a two-minute failure
 * message. checkPair asks the server whether a device can be bound and forwards either an error
 * text or the decoded seed. getWifiCodeCommon and the private encode build newline-separated QR
 * payloads that createQRImage can draw as a bitmap. verifyPairNetStatus matches a bind-status
 * string against three patterns to choose a message code.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.constant.ConstantTypeTools;
import com.talletro.gs.entity.CameraBindStatusEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.lang.ref.SoftReference;
import java.util.Hashtable;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.secret.QRWifiEncode;
import zennozo.talletro.cloud.home.R;

/**
 * 配对网络业务类
 */
public class PairNetwrokUtil {
	
	
	private int count = 0;
	/**
	 * Read once when the object is built and used only for string lookups, so no Activity is held.
	 */
	private Context ctx = MainApplication.getApplication().getApplicationContext();
	
	/**
	 * 下发WiFi配置，并在超时后提示配网失败
	 * 
	 * @param seed
	 * @param ssid
	 * @param pwd
	 */
	public void configWifi(DeviceEntity dwe, String seed, String ssid,
			String pwd, String did, final Handler handler) {
		// These go into shared static fields of ContentManageCenter, so they stay visible to other
		// code after this call; dwe and did are not used here.
		ContentManageCenter.seed = seed;
		ContentManageCenter.ssid = ssid;
		ContentManageCenter.wifiPwd = pwd;
		SingleFactory.bc.sendSSIDAndPwd();
		// Removing any pending 5010 first restarts the timeout instead of stacking a second one:
		// two calls within two minutes leave one failure message, due 120000 ms after the latest
		// call. Nothing in this class cancels it when pairing succeeds.
		handler.removeMessages(5010);
		HandlerUtil.sendMessageDelayed(handler, 5010,
				ctx.getString(R.string.pair_fail), 120000);
	}

	/**
	 * 从后台获取码
	 * 
	 * @param did
	 * @param handler
	 */
	public void checkPair(final String did, final Handler handler) {
		final UserInfo ui = ICamGlobal.getInstance().getUserInfo();
		final RouteLibraryController instance = RouteLibraryController
				.getInstance();
		// The request uses the current user's auth token; the listener turns the reply into 5011
		// (error or no seed), 5006 (decoded seed) or 5010 (request failed).
		instance.V3BindCheck(ui.getAuth(), did, new TaskResultListener() {

			@Override
			public void OnSuccess(RouteApiType type, String data) {
				LogManager.getLogger().i(Utils.logPlug(),
						type + ":bindCheck data:" + data);
				JSONObject jo = JSON.parseObject(data);
				// The error branch is chosen whenever the raw text contains "error_code"; the
				// receiver then gets text such as "error_code:12, error_msg:busy".
				if (data.contains("error_code")) {
					String code = jo.getString("error_code");
					String status = jo.getString("status");
					String msg = jo.getString("error_msg");
					HandlerUtil.sendMessage(handler, 5011,
							"error_code:" + code + ", error_msg:" + msg);
				} else {
					String seed = jo.getString("seed");
					String uname = jo.getString("username");
					String ts = jo.getString("timestamp");
					int st = jo.getInteger("status");
					String email = jo.getString("email");
					// With no seed, the 5011 text is the the_camera_has_been_bound_by string with
					// the username from the same reply filled in.
					if (StringUtil.isNullOrEmpty(seed)) {
						HandlerUtil.sendMessage(handler,
								5011, String.format(
										ctx.getString(R.string.the_camera_has_been_bound_by),
										uname));
					} else {
						// The seed arrives encoded and is decoded using the reply's timestamp as
						// the second input.
						seed = RouteLibraryController.getDecodeString(seed, ts);
						LogManager.getLogger().i(Utils.logPlug(),
								type + ":decode seed:" + seed);
						HandlerUtil.sendMessage(handler,
								5006, seed);
					}
				}

			}

			@Override
			public void OnFail(RouteApiType type, Exception e) {
				// Uses the same 5010 code and text as the configWifi timeout, so the receiver
				// cannot tell the two apart by message.
				HandlerUtil.sendMessage(handler, 5010, ctx.getString(R.string.pair_fail));
				LogManager.getLogger()
						.e(Utils.logPlug(), e.getMessage(), e);
			}
		});
	}

	/**
	 * 解绑过程
	 * 
	 * @param did
	 * @param handler
	 */
	private void unbind(final String did, final Handler handler) {
		UserInfo ui = ICamGlobal.getInstance().getUserInfo();
		RouteLibraryController instance = RouteLibraryController.getInstance();
		instance.V3BindUnbind(ui.getAuth(), did, new TaskResultListener() {

			@Override
			public void OnSuccess(RouteApiType type, String data) {

				LogManager.getLogger().i(Utils.logPlug(),
						type + ":unbind data:" + data);
				JSONObject jo = JSON.parseObject(data);
				int st = jo.getInteger("status");
				// Success needs status and result both equal to 1; for example status 1 with
				// result 0 gives the failure text. Both branches send 5007, so the receiver reads
				// the outcome from the text only.
				int rs = jo.getInteger("result");
				// 状态为1则表示解绑成功
				if (st == rs && rs == 1) {
					HandlerUtil.sendMessage(handler,
							5007, ctx.getString(R.string.unbind_camera_success));
				} else {
					HandlerUtil.sendMessage(handler,
							5007, ctx.getString(R.string.unbind_camera_fail));
				}
			}

			@Override
			public void OnFail(RouteApiType type, Exception e) {

			}
		});
	}

	/**
	 * 生成二维码内容
	 * 
	 * @param ssid
	 * @param pwd
	 * @param seed
	 * @return
	 */
	private String encode(String ssid, String pwd, String seed) {

		// The payload is a type digit and the SSID, then the encoded password and encoded seed,
		// each on its own line: SSID "home", password "abc" and a seed give
		// "0\nhome\n<pwd>\n<seed>", while an empty password starts "4\nhome".
		SoftReference<StringBuffer> sb = new SoftReference<StringBuffer>(
				new StringBuffer());
		if (!StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("0\n" + ssid);
			sb.get().append(
					"\n"
							+ new String(new QRWifiEncode().encodeWiFi(pwd
									.toCharArray())));
		} else if (StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("4\n" + ssid);
		} else if (StringUtil.isNullOrEmpty(ssid)
				&& StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("9\n" + ssid);
		}
		// An empty seed adds no line, so the payload ends at the SSID or password line.
		if (!StringUtil.isNullOrEmpty(seed)) {
			sb.get().append("\n" + new String(new QRWifiEncode().encodeWiFi(seed.toCharArray())));
		}

		return sb.get().toString();
	}

	/**
	 * 生成二维码
	 * 
	 * @param qrdata
	 * @param qrwidth
	 * @param qrheight
	 * @return
	 */
	private Bitmap createQRImage(String qrdata, int qrwidth, int qrheight) {
		Bitmap bitmap = null;
		try {
			Hashtable<EncodeHintType, String> ht = new Hashtable<EncodeHintType, String>();
			// UTF-8 makes non-ASCII SSIDs encode as UTF-8 bytes inside the code.
			ht.put(EncodeHintType.CHARACTER_SET, "utf-8");
			QRCodeWriter writer = new QRCodeWriter();

			BitMatrix matrix = writer.encode(qrdata, BarcodeFormat.QR_CODE,
					qrwidth, qrheight, ht);
			// Pixels are stored row by row at y * qrwidth + x; in a 200-wide image the point (5,
			// 2) lands at index 405. Set modules become opaque black, the rest opaque green.
			int[] pixels = new int[qrwidth * qrheight];

			for (int y = 0; y < qrheight; y++) {
				for (int x = 0; x < qrwidth; x++) {
					if (matrix.get(x, y)) {
						pixels[y * qrwidth + x] = 0xFF000000;
					} else {
						pixels[y * qrwidth + x] = 0xFF00FF00;
					}
				}
			}
			bitmap = Bitmap.createBitmap(qrwidth, qrheight,
					Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, qrwidth, 0, 0, qrwidth, qrheight);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 获取二维码内容
	 * 
	 * @param seed
	 * @param ssid
	 * @param pwd
	 * @return
	 */
	public String getWifiCodeCommon(String seed, String ssid, String pwd) {
		// Same line layout as encode, but the password and seed go through
		// RouteLibraryController.EncodeMappingString instead of QRWifiEncode.
		SoftReference<StringBuffer> sb = new SoftReference<StringBuffer>(
				new StringBuffer());
		if (!StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("0\n" + ssid);
			sb.get().append(
					"\n"
							+ new String(RouteLibraryController
									.EncodeMappingString(pwd)));
		} else if (StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("4\n" + ssid);
		} else if (StringUtil.isNullOrEmpty(ssid)
				&& StringUtil.isNullOrEmpty(pwd)) {
			sb.get().append("9\n" + ssid);
		}
		if (!StringUtil.isNullOrEmpty(seed)) {
			sb.get().append(
					"\n"
							+ new String(RouteLibraryController
									.EncodeMappingString(seed)));
		}

		return sb.get().toString();
	}

	/**
	 * 验证设备对网操作状态
	 * 
	 * @param mHandler
	 * @param local_bind_number
	 *            待验证的绑定数据
	 * @param cbse
	 */
	public void verifyPairNetStatus(Handler mHandler, String local_bind_number,
			CameraBindStatusEntity cbse) {
		// The three patterns are tried in order and the first match wins: known-bind sends 5002,
		// binding sends 5004, bound-to-current-device sends 5003; a string matching none sends
		// nothing.
		String bhex = ConstantTypeTools.CAMERA_BIND_STATUS_KNOWN_BIND.valueOfString;
		String bexp = ConstantTypeTools.CAMERA_BIND_STATUS_BINDING.valueOfString;
		String bscc = ConstantTypeTools.CAMERA_BIND_STATUS_BIND_CURR_DEV.valueOfString;
		if (RegexUtils.isValid(bhex, local_bind_number)) {
			HandlerUtil.sendMessage(mHandler, 5002, cbse);
		} else if (RegexUtils.isValid(bexp, local_bind_number)) {
			HandlerUtil.sendMessage(mHandler, 5004, cbse);
		} else if (RegexUtils.isValid(bscc, local_bind_number)) {
			DeviceEntity de = SingleFactory.deu.getDeviceEntity();
			// Before 5003 is sent, the shared DeviceEntity records "camera_id" as cameraUid, "[]"
			// and gwId joined, e.g. "C1[]G9" for uid C1 and gateway G9.
			de.bindExtendDeviceID.put("camera_id", ContentManageCenter.cameraUid + "[]" + ContentManageCenter.gwId);
			HandlerUtil.sendMessage(mHandler, 5003, cbse);
		}
	}

}
