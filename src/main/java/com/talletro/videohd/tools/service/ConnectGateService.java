/*
 * Connects to the gateways held in ICamGlobal's shared device list through the AccountManager
 * singleton and records each outcome on that list. Bound clients reach it via ServiceBinder, may
 * register a ConnectGateInface, then call connectGate() to try every entry in order or the
 * three-argument form to try one. Every attempt ends in the callback set in onCreate, which stamps
 * the device's is_lan, stores it back at index current and advances current. It also posts
 * notifications and runs a counting thread.
 */
package com.talletro.videohd.tools.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.IBinder;
import android.support.v7.app.NotificationCompat;
import android.util.Log;

import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.activity.videoplay.CylincamPlayVideoActivity;
import com.talletro.videohd.control.ICamGlobal;
import com.talletro.videohd.gatetool.callback.AccountManager;

import zennozo.talletro.cloud.home.R;

public class ConnectGateService extends Service {

	private AccountManager mAccountManger;

	/**
	 * Index into ICamGlobal's device list of the gateway being tried; -1 until a connectGate call
	 * sets it, then moved past each entry by the callbacks.
	 */
	private int current = -1;
	/** Set by the three-argument connectGate: its result connects no further gateway. */
	private boolean connectOne = false;
	private ConnectGateInface gateInface;
	String TAG = "IOTCamera";

	/**
	 * 结束线程
	 */
	private boolean quit = false;
	boolean threadDisable;
	private NotificationManager mNotificationManager;
	private Context mContext;
	private NotificationCompat.Builder mBuilder;
	private static final String action = "com.xjp.MainActivity";
	private IBinder binder = new ServiceBinder();
	private Device currentDevice;

	@Override
	public void onCreate() {
		super.onCreate();
		mContext = this;
		Log.e(TAG, "------------------ConnectGateServiceCreat====onBind=====");
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		mAccountManger = AccountManager.getAccountManger();
		mAccountManger.setConnectGatewayCallback(new AccountManager.ConnectGatewayCallback() {

			// 网关连接成功，回调
			@Override
			public void connectSucceed() {
				currentDevice.setIs_lan(0);
				ICamGlobal.getInstance().getDeviceList().set(current, currentDevice);
				current++;
				// Writing the device back before incrementing keeps the result on the entry that
				// was tried. Example: with three devices after connectGate(), success on index 0
				// makes current 1 and starts index 1; after index 2 current is 3, equal to the
				// list size, so initGateDeviceList starts nothing.
				if (!connectOne)
					initGateDeviceList(current);
				if (gateInface != null) {
					// gateInface hears each gateway's result, not only the end of the walk, and
					// only after the next connectToGateway call has returned.
					gateInface.connectGateResult(0);
				}
			}

			// 网关连接失败，回调
			@Override
			public void connectFailed(int errorCode, String errorMessage) {
				Log.i("IOTCamera", "-----------网关连接失败");
				Log.i("IOTCamera", "-----------a网关连接失败");
				// Error code 13 is kept as is_lan 13 and every other failure becomes -1, so code
				// 13 stays distinguishable on the device.
				if (errorCode == 13) {
					currentDevice.setIs_lan(13);
					Log.i("IOTCamera", "-----------b网关连接密码失败" + errorMessage);
				} else {
					currentDevice.setIs_lan(-1);
					Log.i("IOTCamera", "-----------c网关连接密码失败" + errorMessage);
				}
				ICamGlobal.getInstance().getDeviceList().set(current, currentDevice);
				current++;
				if (!connectOne)
					initGateDeviceList(current);
				if (gateInface != null) {
					gateInface.connectGateResult(errorCode);
				}
			}
		});

	}

	@Override
	public IBinder onBind(Intent intent) {
		Log.e(TAG, "-----------====onBind=====");
		return binder;
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Log.e(TAG, "--------------====onUnbind=====");
		return super.onUnbind(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Log.e(TAG, "====onStartCommand=====");
		startThread();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public void onDestroy() {
		// quit ends the timer thread's loop, and clearing the AccountManager callback detaches the
		// chaining logic set up in onCreate.
		quit = true;
		mAccountManger.setConnectGatewayCallback(null);
		super.onDestroy();
	}

	public class ServiceBinder extends Binder {
		public ConnectGateService getService() {
			return ConnectGateService.this;
		}
	}

	int count;

	public int getConunt() {
		return count;
	}

	/**
	 * Uses the caller's id and password rather than those stored on the device, always as user
	 * admin; a negative current_gw only sets current and connectOne.
	 */
	public void connectGate(String gwID, String gwPassWD, int current_gw) {
		if (mAccountManger != null) {
			current = current_gw;
			connectOne = true;
			if (current >= 0) {
				currentDevice = (Device) ICamGlobal.getInstance().getDeviceList().get(current_gw);
				mAccountManger.connectToGateway(gwID, gwPassWD, "admin", null, "0");
			}
		}
	}

	public void connectGate() {
		// Starts a walk from index 0; with an empty list nothing starts and gateInface hears
		// nothing.
		connectOne = false;
		if (ICamGlobal.getInstance().getDeviceList().size() > 0)
			initGateDeviceList(0);
	}

	private void initGateDeviceList(int current_gw) {
		if (current_gw != ICamGlobal.getInstance().getDeviceList().size()) {
			current = current_gw;
			if (current >= 0) {
				currentDevice = (Device) ICamGlobal.getInstance().getDeviceList().get(current_gw);
				String gwID = currentDevice.getGate_id();
				String gwPassWD = currentDevice.getGate_passwd();
				Log.e(TAG, "-------开始连接网关" + gwID + "---------current" + current);
				mAccountManger.connectToGateway(gwID, gwPassWD, "admin", null, "0");
			}
		}
	}

	public void startThread() {

		new Thread(new Runnable() {

			int i = 0;

			@Override
			public void run() {
				// Sleeps one second per pass for at most 200 passes, ending early once quit is
				// set; an interrupt skips the increment and the loop goes on.
				while (i < 200 && !quit) {
					try {
						Thread.sleep(1000);
						i++;
						Log.i(TAG, "-------aaa" + i);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

			}
		}).start();
	}

	public interface ConnectGateInface {
		public void connectGateResult(int errorId);
	}

	public void setGateInface(ConnectGateInface gateInface) {
		this.gateInface = gateInface;
	}

	/**
	 * @说明 创建默认PendingIntent
	 */
	public PendingIntent getDefalutIntent(int flags) {
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 1,
				new Intent(), flags);
		return pendingIntent;
	}

	public void showCustomeNotification(int position, String gwId, Context context, String title, String content, int count, int id) {
		mBuilder = new NotificationCompat.Builder(context);
		// Tapping opens CylincamPlayVideoActivity with the jpush extra; CLEAR_TOP closes
		// activities above an existing instance, and the FLAG_ONE_SHOT PendingIntent below fires
		// only once.
		Intent is = new Intent(context, CylincamPlayVideoActivity.class);
		is.putExtra("jpush", "jpush");
		is.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// Selects the device at position when the notification is built, not when it is tapped.
		ICamGlobal.getInstance().setCurrentDevice(position);
		Bitmap btmp = BitmapFactory.decodeResource(context.getResources(),R.drawable.ic_launcher);
		// 设置最基本的title和content信息
		mBuilder.setLargeIcon(btmp)
				.setSmallIcon(R.drawable.menu_mesg_pressed)
				.setContentTitle(title)
				.setContentText(content)
				.setContentInfo(count + "")
				.setContentIntent(PendingIntent.getActivity(context, 0, is,PendingIntent.FLAG_ONE_SHOT))
				.setAutoCancel(true)
				.setDefaults(Notification.DEFAULT_SOUND);
		// Notifying with an id already shown replaces that notification; mNotificationManager is
		// set in onCreate, so this needs a created service.
		mNotificationManager.notify(id, mBuilder.build());
	}

}
