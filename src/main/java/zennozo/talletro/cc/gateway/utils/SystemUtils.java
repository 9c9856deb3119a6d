/*
 * Static helpers that query Android system services: the default display's metrics, whether a
 * process is in the foreground, the current Wi-Fi SSID and whether a service class is running.
 */
package zennozo.talletro.cc.gateway.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.List;

/**
 * 系统信息：屏幕尺寸、前台应用、当前Wi-Fi、运行中的服务
 */
public class SystemUtils {

	public static DisplayMetrics getDeviceSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * 包名为packageName的应用是否在前台显示
	 */
	public static boolean isApplicationShowing(String packageName, Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		// getRunningAppProcesses may return null, and that case is treated as not showing.
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo info : processes) {
				// Matches on the process name, which equals the package name for an app's default
				// process, and requires foreground importance.
				if (info.processName.equals(packageName)
						&& info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 当前连接的Wi-Fi名称(系统返回的名称带引号)，未连接时为""
	 */
	public static String getWifiSSID(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm == null ? null : wm.getConnectionInfo();
		// "<unknown ssid>" is what the system reports when no SSID is available; that value, a
		// null info and a null SSID all become "".
		if (info == null || info.getSSID() == null || "<unknown ssid>".equals(info.getSSID())) {
			return "";
		}
		return info.getSSID();
	}

	/**
	 * 名为className的服务是否在运行
	 */
	@SuppressWarnings("deprecation")
	public static boolean isServiceExisted(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE lifts the cap on how many running services are listed; the class name
		// must match exactly.
		List<ActivityManager.RunningServiceInfo> services = am.getRunningServices(Integer.MAX_VALUE);
		if (services != null) {
			for (ActivityManager.RunningServiceInfo info : services) {
				if (info.service.getClassName().equals(className)) {
					return true;
				}
			}
		}
		return false;
	}
}
