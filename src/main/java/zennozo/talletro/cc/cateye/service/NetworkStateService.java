/*
 * Keeps SIP registration in step with connectivity. A receiver registered in onCreate watches
 * connectivity broadcasts and clears the global registered flag when the network drops. When the
 * network returns, it forces a re-registration if the account had been registered before the drop.
 */
package zennozo.talletro.cc.cateye.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;

import com.talletro.videohd.control.ICamGlobal;

import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

/**
 * 网络状态服务：监听网络连接变化；断网时SIP账号的注册失效，网络恢复后重新注册
 */
public class NetworkStateService extends Service {
	private static final String TAG = "NetworkStateService";
	/** 当前是否有可用网络 */
	private boolean isNetworkAvailable = true;
	/** 断网前SIP账号是否已注册 */
	private boolean wasRegistered = false;

	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			boolean available = info != null && info.isConnected();
			LogManager.getLogger().i(TAG, "network " + (available ? info.getTypeName() : "unavailable"));
			// Acts only on the change from connected to disconnected. For example, if the account
			// is registered and Wi-Fi is lost, wasRegistered becomes true and the global flag
			// false.
			if (!available && isNetworkAvailable) {
				wasRegistered = ICamGlobal.isRegisterAccount;
				ICamGlobal.isRegisterAccount = false;
			} else if (available && !isNetworkAvailable && wasRegistered) {
				// Cleared first so that a repeated connected broadcast does not register again;
				// only the first reconnect after a drop re-registers.
				wasRegistered = false;
				ICamGlobal.getInstance().registerAccountForce();
			}
			// Because the field starts true, a first broadcast that reports a connection does
			// nothing.
			isNetworkAvailable = available;
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
