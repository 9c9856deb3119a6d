/*
 * Stand-in for a cat-eye (a doorbell camera with a PIR sensor) as the cloud and the app meet it: it comes
 * on line in the cloud with its ID and password (its type is the ID's first six characters, its model the
 * V6 type of that, CMICA1 for a cmic08), and
 * - ring(): someone presses the bell: the picture it takes goes up to the cloud's OSS bucket "standin" as
 *   cateye/<id>/<time>.jpg, and it sends the app's SIP account the push {"from":"sip:<id>@<domain>",
 *   "cmd":"561","picUri","picIndex","time" (seconds)} through the IPC SDK stand-in;
 * - stay(): someone stays at the door: a picture cateye/<id>/<time>PIR.jpg, into the device's history;
 * - clip(): it records: cateye/<id>/<time>.mp4 with its picture cateye/<id>/<time>.jpg, into the history.
 * The history is what the V3 notice lists answer (extData {bucket, region, pic[, video]}).
 */
package stubs.cateye;

import com.alibaba.fastjson.JSONObject;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import stubs.cloud.Store;

public class Cateye {

	public static final String BELL = "561";
	private final Store store;
	public final String deviceId;

	public Cateye(Store store, String deviceId, String password) {
		this.store = store;
		this.deviceId = deviceId;
		store.online(deviceId, password, deviceId.substring(0, 6), model(deviceId.substring(0, 6)), null);
	}

	/** the model the V6 cloud lists for a type: cmic08 is a CMICA1, cmic03/05/07 a CMICA2, cmic01/04/20 a CMICA3, cmic06 a CMICA4 */
	static String model(String type) {
		return "cmic08".equals(type) ? "CMICA1" : type.matches("cmic0[357]") ? "CMICA2"
				: type.matches("cmic0[14]|cmic20") ? "CMICA3" : "cmic06".equals(type) ? "CMICA4" : type;
	}

	/** the SIP domain the cloud gives for its devices */
	public String domain() {
		return store.base.substring("http://".length());
	}

	/** the bell: picture up, push to the app; @return the IPC SDK's status of the push (0 sent) */
	public int ring() throws IOException {
		long time = System.currentTimeMillis();
		String key = "cateye/" + deviceId + "/" + time + ".jpg";
		put(key, picture(0x406080));
		JSONObject push = new JSONObject(true);
		push.put("from", "sip:" + deviceId + "@" + domain());
		push.put("cmd", BELL);
		push.put("picUri", key);
		push.put("picIndex", String.valueOf(time));
		push.put("time", String.valueOf(time / 1000));
		return IPCController.deviceMessage(deviceId, domain(), push.toJSONString());
	}

	/** someone stays in front of the PIR sensor: its picture goes into the history */
	public String stay() throws IOException {
		long time = System.currentTimeMillis();
		String key = "cateye/" + deviceId + "/" + time + "PIR.jpg";
		put(key, picture(0x806040));
		history(time, key, null);
		return key;
	}

	/** a recording and its picture go into the history; @return the recording's key */
	public String clip() throws IOException {
		long time = System.currentTimeMillis();
		String pic = "cateye/" + deviceId + "/" + time + ".jpg";
		String video = "cateye/" + deviceId + "/" + time + ".mp4";
		put(pic, picture(0x608040));
		// an MP4 file type box, then the (empty) movie
		put(video, "\0\0\0\u0018ftypisom\0\0\0\u0001isommp41".getBytes(StandardCharsets.ISO_8859_1));
		history(time, pic, video);
		return video;
	}

	private void put(String key, byte[] bytes) {
		synchronized (store) {
			store.objects.put("standin/" + key, bytes);
		}
	}

	private void history(long time, String pic, String video) {
		JSONObject extData = new JSONObject(true);
		extData.put("bucket", "standin");
		extData.put("region", "oss-standin");
		extData.put("pic", pic);
		if (video != null) {
			extData.put("video", video);
		}
		JSONObject r = new JSONObject(true);
		r.put("devID", deviceId);
		r.put("type", deviceId.substring(0, 6));
		r.put("msgType", video == null ? "picture" : "video");
		r.put("extData", extData.toJSONString());
		r.put("time", time);
		store.record(r);
	}

	/** a small JPEG of one colour */
	private static byte[] picture(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 64; x++) {
			for (int y = 0; y < 48; y++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", jpeg);
		return jpeg.toByteArray();
	}
}
