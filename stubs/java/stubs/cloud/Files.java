/*
 * Stand-in for the camera OTA server (/quanjiaodu_zh.xml: the newest firmware for each model, in the
 * versionInfo XML that SetCameraActivity reads), the firmware download (/firmware/<name>) and the user
 * file server (/file/download.php?token=&fileName=). The firmware images are the ones the device
 * stand-ins run (Store.firmware, put there when they come on line); user files are OSS objects under
 * files/<uId>/. The account service's user agreement page (/agreement in Chinese, /en/agreement,
 * /tr/agreement) is a plain HTML page.
 */
package stubs.cloud;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.nio.charset.StandardCharsets;
import java.util.Map;

public class Files extends CloudServer.Handler {

	Files(Store store) {
		super(store);
	}

	@Override
	void serve(HttpExchange ex) throws Exception {
		String path = ex.getRequestURI().getPath();
		if (path.endsWith(".xml")) {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<versions>\n");
			synchronized (store) {
				for (Map.Entry<String, JSONObject> e : store.firmware.entrySet()) {
					String version = e.getValue().getString("version");
					xml.append("<versionInfo><versionCode>").append(version.substring(Math.max(0, version.length() - 2)))
							.append("</versionCode><versionName>").append(version)
							.append("</versionName><remindTimes>0</remindTimes><devmodel>").append(e.getKey())
							.append("</devmodel><fwmodel>").append(e.getKey())
							.append("</fwmodel><versionTxts>").append(version)
							.append("</versionTxts><url>").append(store.base).append("/firmware/").append(version)
							.append(".bin</url></versionInfo>\n");
				}
			}
			xml.append("</versions>\n");
			CloudServer.send(ex, 200, "text/xml;charset=UTF-8", xml.toString().getBytes(StandardCharsets.UTF_8));
		} else if (path.endsWith("/agreement")) {
			String lang = path.equals("/agreement") ? "zh" : path.substring(1, path.indexOf('/', 1));
			String html = "<!DOCTYPE html><html lang=\"" + lang + "\"><head><meta charset=\"UTF-8\"><title>"
					+ ("zh".equals(lang) ? "用户协议" : "tr".equals(lang) ? "Kullanıcı sözleşmesi" : "User agreement")
					+ "</title></head><body><h1>User agreement (" + lang + ")</h1><p>Using the app and its cloud means"
					+ " agreeing to these terms.</p></body></html>";
			CloudServer.send(ex, 200, "text/html;charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
		} else if (path.startsWith("/firmware/")) {
			String name = path.substring("/firmware/".length());
			byte[] image = null;
			synchronized (store) {
				for (JSONObject f : store.firmware.values()) {
					if (name.equals(f.getString("version") + ".bin")) {
						image = f.getBytes("image");
					}
				}
			}
			CloudServer.send(ex, image == null ? 404 : 200, "application/octet-stream", image);
		} else {
			Map<String, String> q = CloudServer.query(ex.getRequestURI().getRawQuery());
			Store.Account a = store.byToken(q.get("token"));
			byte[] file = null;
			if (a != null) {
				synchronized (store) {
					file = store.objects.get("files/" + a.uId + "/" + q.get("fileName"));
				}
			}
			CloudServer.send(ex, a == null ? 403 : file == null ? 404 : 200, "application/octet-stream", file);
		}
	}
}
