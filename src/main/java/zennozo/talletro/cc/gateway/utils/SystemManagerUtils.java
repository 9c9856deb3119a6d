/*
 * Gives typed access to Android system services: each method asks the passed Context for one
 * service by its Context name constant and casts the result to the matching manager class. The
 * class keeps no state and caches nothing, so every call performs a fresh lookup and its result
 * depends only on the Context supplied. Four getters, for connectivity, input method, notification
 * and telephony, are static and can be called on the class. The rest are instance methods and need
 * an object, built with the implicit no-argument constructor. When the Context has no service
 * under a name, getSystemService returns null, and that null passes straight through to the
 * caller.
 */
package zennozo.talletro.cc.gateway.utils;

import android.accounts.AccountManager;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AppOpsManager;
import android.app.DownloadManager;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.SearchManager;
import android.app.UiModeManager;
import android.app.WallpaperManager;
import android.app.admin.DevicePolicyManager;
import android.app.job.JobScheduler;
import android.app.usage.NetworkStatsManager;
import android.app.usage.UsageStatsManager;
import android.appwidget.AppWidgetManager;
import android.bluetooth.BluetoothManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.RestrictionsManager;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutManager;
import android.hardware.ConsumerIrManager;
import android.hardware.SensorManager;
import android.hardware.camera2.CameraManager;
import android.hardware.display.DisplayManager;
import android.hardware.fingerprint.FingerprintManager;
import android.hardware.input.InputManager;
import android.hardware.usb.UsbManager;
import android.media.AudioManager;
import android.media.MediaRouter;
import android.media.midi.MidiManager;
import android.media.projection.MediaProjectionManager;
import android.media.session.MediaSessionManager;
import android.media.tv.TvInputManager;
import android.net.ConnectivityManager;
import android.net.nsd.NsdManager;
import android.net.wifi.WifiManager;
import android.net.wifi.p2p.WifiP2pManager;
import android.nfc.NfcManager;
import android.os.BatteryManager;
import android.os.DropBoxManager;
import android.os.HardwarePropertiesManager;
import android.os.PowerManager;
import android.os.UserManager;
import android.os.Vibrator;
import android.os.health.SystemHealthManager;
import android.os.storage.StorageManager;
import android.print.PrintManager;
import android.telecom.TelecomManager;
import android.telephony.CarrierConfigManager;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.view.accessibility.AccessibilityManager;
import android.view.accessibility.CaptioningManager;
import android.view.inputmethod.InputMethodManager;
import android.view.textservice.TextServicesManager;

public class SystemManagerUtils
{
	public AccessibilityManager getAccessibilityManager(Context context)
	{
		// As in every getter here, a null context throws NullPointerException at this call; only
		// the service lookup itself can yield null.
		return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
	}

	public AccountManager getAccountManager(Context context)
	{
		// Java allows casting null, so when the Context has no service under this name the method
		// returns null instead of throwing.
		return (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
	}

	public ActivityManager getActivityManager(Context context)
	{
		return (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
	}

	public AlarmManager getAlarmManager(Context context)
	{
		return (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
	}

	public AppOpsManager getAppOpsManager(Context context)
	{
		return (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
	}

	public AppWidgetManager getAppWidgetManager(Context context)
	{
		return (AppWidgetManager) context.getSystemService(Context.APPWIDGET_SERVICE);
	}

	public AudioManager getAudioManager(Context context)
	{
		return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
	}

	public BatteryManager getBatteryManager(Context context)
	{
		return (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
	}

	public BluetoothManager getBluetoothManager(Context context)
	{
		return (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
	}

	public CameraManager getCameraManager(Context context)
	{
		return (CameraManager) context.getSystemService(Context.CAMERA_SERVICE);
	}

	public CaptioningManager getCaptioningManager(Context context)
	{
		return (CaptioningManager) context.getSystemService(Context.CAPTIONING_SERVICE);
	}

	public CarrierConfigManager getCarrierConfigManager(Context context)
	{
		return (CarrierConfigManager) context.getSystemService(Context.CARRIER_CONFIG_SERVICE);
	}

	public ClipboardManager getClipboardManager(Context context)
	{
		return (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
	}

	/**
	 * Static and final, so it can be called as SystemManagerUtils.getConnectivityManager(context)
	 * without an instance; final only stops a subclass from hiding it.
	 */
	public static final ConnectivityManager getConnectivityManager(Context context)
	{
		return (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
	}

	public ConsumerIrManager getConsumerIrManager(Context context)
	{
		return (ConsumerIrManager) context.getSystemService(Context.CONSUMER_IR_SERVICE);
	}

	public DevicePolicyManager getDevicePolicyManager(Context context)
	{
		// Any app can get this manager; restrictions on administrator-only calls are enforced when
		// those calls run on the returned object, not at lookup.
		return (DevicePolicyManager) context.getSystemService(Context.DEVICE_POLICY_SERVICE);
	}

	public DisplayManager getDisplayManager(Context context)
	{
		return (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
	}

	public DownloadManager getDownloadManager(Context context)
	{
		return (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
	}

	public DropBoxManager getDropBoxManager(Context context)
	{
		return (DropBoxManager) context.getSystemService(Context.DROPBOX_SERVICE);
	}

	public FingerprintManager getFingerprintManager(Context context)
	{
		return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
	}

	public HardwarePropertiesManager getHardwarePropertiesManager(Context context)
	{
		return (HardwarePropertiesManager) context.getSystemService(Context.HARDWARE_PROPERTIES_SERVICE);
	}

	/**
	 * Static final like the connectivity getter, so code without an instance of this class can
	 * still reach the input method service.
	 */
	public static final InputMethodManager getInputMethodManager(Context context)
	{
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	public InputManager getInputManager(Context context)
	{
		return (InputManager) context.getSystemService(Context.INPUT_SERVICE);
	}

	public JobScheduler getJobScheduler(Context context)
	{
		return (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
	}

	public KeyguardManager getKeyguardManager(Context context)
	{
		return (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
	}

	public LauncherApps getLauncherApps(Context context)
	{
		return (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
	}

	public MediaProjectionManager getMediaProjectionManager(Context context)
	{
		// Obtaining the manager prompts no one; screen capture still needs the user to accept the
		// consent intent that the manager creates.
		return (MediaProjectionManager) context.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
	}

	public MediaRouter getMediaRouter(Context context)
	{
		// Cast to the framework android.media.MediaRouter named in the imports, so support-library
		// router types cannot be used with this result.
		return (MediaRouter) context.getSystemService(Context.MEDIA_ROUTER_SERVICE);
	}

	public MediaSessionManager getMediaSessionManager(Context context)
	{
		return (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
	}

	public MidiManager getMidiManager(Context context)
	{
		return (MidiManager) context.getSystemService(Context.MIDI_SERVICE);
	}

	public NetworkStatsManager getNetworkStatsManager(Context context)
	{
		return (NetworkStatsManager) context.getSystemService(Context.NETWORK_STATS_SERVICE);
	}

	public NfcManager getNfcManager(Context context)
	{
		return (NfcManager) context.getSystemService(Context.NFC_SERVICE);
	}

	/**
	 * Static but, unlike the other three static getters, not final, so a subclass may declare a
	 * static method with the same signature that hides this one.
	 */
	public  static NotificationManager getNotificationManager(Context context)
	{
		return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	public NsdManager getNsdManager(Context context)
	{
		return (NsdManager) context.getSystemService(Context.NSD_SERVICE);
	}

	public PowerManager getPowerManager(Context context)
	{
		return (PowerManager) context.getSystemService(Context.POWER_SERVICE);
	}

	public PrintManager getPrintManager(Context context)
	{
		return (PrintManager) context.getSystemService(Context.PRINT_SERVICE);
	}

	public RestrictionsManager getRestrictionsManager(Context context)
	{
		return (RestrictionsManager) context.getSystemService(Context.RESTRICTIONS_SERVICE);
	}

	public SearchManager getSearchManager(Context context)
	{
		return (SearchManager) context.getSystemService(Context.SEARCH_SERVICE);
	}

	public SensorManager getSensorManager(Context context)
	{
		return (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public ShortcutManager getShortcutManager(Context context)
	{
		return (ShortcutManager) context.getSystemService(Context.SHORTCUT_SERVICE);
	}

	public StorageManager getStorageManager(Context context)
	{
		return (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
	}

	public SystemHealthManager getSystemHealthManager(Context context)
	{
		return (SystemHealthManager) context.getSystemService(Context.SYSTEM_HEALTH_SERVICE);
	}

	public TelecomManager getTelecomManager(Context context)
	{
		return (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
	}

	public static final TelephonyManager getTelephonyManager(Context context)
	{
		// Static final, callable on the class itself; like the other lookups, a null result for an
		// unregistered service reaches the caller unchanged.
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}

	public SubscriptionManager getSubscriptionManager(Context context)
	{
		// Uses TELEPHONY_SUBSCRIPTION_SERVICE, a different name from TELEPHONY_SERVICE, so the
		// result is a SubscriptionManager rather than the TelephonyManager from
		// getTelephonyManager.
		return (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);
	}

	public TextServicesManager getTextServicesManager(Context context)
	{
		return (TextServicesManager) context.getSystemService(Context.TEXT_SERVICES_MANAGER_SERVICE);
	}

	public TvInputManager getTvInputManager(Context context)
	{
		return (TvInputManager) context.getSystemService(Context.TV_INPUT_SERVICE);
	}

	public WifiManager getWifiManager(Context context)
	{
		// Android lint warns when WIFI_SERVICE is fetched from a non-application Context, so
		// passing the application context here avoids that warning.
		return (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
	}

	public WallpaperManager getWallpaperService(Context context)
	{
		// Reads WALLPAPER_SERVICE; despite the getter's name, the value returned is the
		// WallpaperManager client class.
		return (WallpaperManager) context.getSystemService(Context.WALLPAPER_SERVICE);
	}

	public WifiP2pManager getWifiP2pManager(Context context)
	{
		return (WifiP2pManager) context.getSystemService(Context.WIFI_P2P_SERVICE);
	}

	public WindowManager getWindowManager(Context context)
	{
		// The WindowManager is bound to the given Context, so an Activity context and the
		// application context are not interchangeable when adding windows.
		return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
	}

	public Vibrator getVibrator(Context context)
	{
		return (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public UiModeManager getUiModeManager(Context context)
	{
		return (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
	}

	public UsageStatsManager getUsageStatsManager(Context context)
	{
		// Getting the manager needs no permission; its usage queries depend on the user-granted
		// usage-access permission, which this lookup does not check.
		return (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
	}

	public UsbManager getUsbManager(Context context)
	{
		// The returned UsbManager lists and opens devices; opening a device still needs user
		// permission, which is requested through this same manager.
		return (UsbManager) context.getSystemService(Context.USB_SERVICE);
	}

	public UserManager getUserManager(Context context)
	{
		return (UserManager) context.getSystemService(Context.USER_SERVICE);
	}
}
