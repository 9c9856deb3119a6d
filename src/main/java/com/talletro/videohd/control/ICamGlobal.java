/*
 * Holds process-wide app state in one lazily created instance: the logged-in user, the device
 * list, two gallery lists, the id of the device being edited and a P2P count, plus many static
 * flags read elsewhere. init stores the context, configures the shared image loader and creates
 * the app's root folder. initForV5 starts the RTC stack once through initSip and then registers
 * the SIP account using the credentials held in ContentManageCenter. The asynchronous result sets
 * isRegisterAccount and, on success, fires registerCallBack. setUserSipPwd changes the password
 * used by the next registration, which registerAccountForce triggers.
 */
package com.talletro.videohd.control;

import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.sdk.android.ipc.rtcv2.IPCController;
import com.talletro.sdk.android.ipc.rtcv2.IPCResultCallBack;
import com.talletro.videohd.activity.maindevice.bean.Device;
import com.talletro.videohd.fragment.gallery.bean.VideoTapTimeInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.tools.MD5;
import zennozo.talletro.cc.cateye.utils.IPCUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;

public class ICamGlobal {
	/**
	 * Set to true only by initForV5; nothing here sets it back to false.
	 */
	public static boolean  forV5 = false;
	
	/**
	 * Returns the static mPaush list, so every caller shares one list; setmPaush replaces it for
	 * all of them.
	 */
	public List<String> getmPaush() {
		return mPaush;
	}

	public void setmPaush(List<String> mPaush) {
		this.mPaush = mPaush;
	}

	private static ICamGlobal mInstance = null;
	private UserInfo userinfo = new UserInfo();//用户本地全局信息
	private ArrayList<Device> deviceList = new ArrayList<Device>();//用户本地全局设备列表信息
	private Context mAppContext;//应用程序上下文
	private ArrayList<VideoTapTimeInfo> fileList = new ArrayList<VideoTapTimeInfo>();//本地相册部分部分服务器图片信息
	private ArrayList<VideoTapTimeInfo> fileListTime = new ArrayList<VideoTapTimeInfo>();//本地相册全部服务器视频信息
	/**
	 * -1 means no device is selected until setCurrentDevice is called.
	 */
	private int currentDevice = -1;//当前正在编辑设备的id
	public static Handler killAppHandler;//强制更改界面全局主线程
	public static boolean isUserAccount = false;//是否登陆全局(已经存储判断使用)
	public static boolean isForceDisplayData = false;
	/**
	 * Stays 0 until setNatNum is called.
	 */
	private int NatNum;
	
	public static boolean isAccountRegister = false;
	public static boolean isUnAccountRegister = false;
	public static boolean isRegisterAccountForce = false;
	public static boolean isRefreshAvatar = false;
	/**是否需要刷新设备列表*/
	public static boolean isNeedRefreshDeviceList = false;
	/**是否需要刷新手机本地图片*/
	public static boolean isNeedRefreshPictureListLocal = false;
	public static boolean isNeedRefreshSnap = false;
	public static boolean isSilentUpdate = false;
	public static boolean isItemClickProcessing = false;
	/** SIP账号是否已注册 */
	public static boolean isRegisterAccount = false;
	/** 登录次数标记，每次登录加1 */
	public static int APPFLAG = 0;
	/** SIP账号注册成功后的回调 */
	public IRegisterCallBack registerCallBack;

	/**
	 * Called from registerAccount's result callback only when the result is 0 and a callback has
	 * been assigned.
	 */
	public interface IRegisterCallBack {
		void onCompleted();
	}
	/** 猫眼SIP/RTC协议栈是否已启动 */
	private boolean isSipInited = false;
	/**
	 * Captured once, when the class is loaded.
	 */
	public static long time = System.currentTimeMillis();
	public static List<String> mPaush = new ArrayList<String>();
	public static final int DEVING_VERSION = 1;
	public static int STABLE_VERSION = 3;
	public static HashMap<String, Boolean> mHashMap = new HashMap<String, Boolean>();
	
	/**
	 * Starts at DEVING_VERSION (1); init logs it on each start.
	 */
	public static int CURRENT_VERSION = DEVING_VERSION;
	
	/**
	 * Returns the same single instance as getInstance; the first call of either one creates it.
	 */
	public static ICamGlobal createInstance() {
		if (mInstance == null) {
			mInstance = new ICamGlobal();
		}

		return mInstance;
	}
	

	public int getCurrentDevice() {
		return currentDevice;
	}
	public void setCurrentDevice(int currentDevice) {
		this.currentDevice = currentDevice;
	}

	/**
	 * The context must be stored first, because initPath reads mAppContext when there is no SD
	 * card.
	 */
	public void init(Context context) {
		mAppContext = context;
		Log.v("talletro", "Restart CURRENT_VERSION = "+CURRENT_VERSION);
		initImageLoader(context);
		initPath();
	}
	/**
	 * 安装下载缓存类
	 */
	public static void initImageLoader(Context context) {
		// This configuration tuning is custom. 
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
		// NORM_PRIORITY is 5, so loader threads run at priority 3, below normal.
		config.threadPriority(Thread.NORM_PRIORITY - 2);
		config.denyCacheImageMultipleSizesInMemory();
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
		config.diskCacheSize(50 * 1024 * 1024); // 50 Mb
		// LIFO makes the most recently requested images load first.
		config.tasksProcessingOrder(QueueProcessingType.LIFO);
		config.writeDebugLogs(); // Remove for release app
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
	}

	
	/**
	 * Holds only the suffix until initPath prefixes the storage root, so getRootPath returns the
	 * full path only after init.
	 */
	private String AppPath= "/iCam";
	private void initPath()
	{
		String ROOT;
		// Without an SD card the root becomes the app's private files directory.
		if(URLConstants.isExistSdCard())
			ROOT = Environment.getExternalStorageDirectory().getAbsolutePath();
		else
			ROOT = mAppContext.getFilesDir().getAbsolutePath();
		
		
		// For example, a root of /storage/emulated/0 gives /storage/emulated/0/iCam.
		AppPath = ROOT + AppPath;
		File rootPath = new File(AppPath);
		if (!rootPath.exists())
			rootPath.mkdirs();	

	}
	
	public String getRootPath()
	{
		return AppPath;
	}
	public static ICamGlobal getInstance() {
		if (mInstance == null) {
			mInstance = new ICamGlobal();
		}
		return mInstance;
	}
	
	/**
	 * 设置P2P连接数
	 * @param num
	 */
	public void setNatNum(int num){
		NatNum = num;
	}
	
	/**
	 * 获取P2P连接数
	 * @return
	 */
	public int getNatNum(){
		return NatNum;
	}
	
	/**
	 * 全局本地相册服务器全部列表
	 * @return
	 */
	public ArrayList<VideoTapTimeInfo> getFileListTime() {
		return fileListTime;
	}
	
	/**
	 * 设置全局本地相册服务器全部列表
	 * @param fileListTime
	 */
	public void setFileListTime(ArrayList<VideoTapTimeInfo> fileListTime) {
		this.fileListTime = fileListTime;
	}
	
	/**
	 * 全局本地相册服务器tab部分视频列表
	 * @return
	 */
	public ArrayList<VideoTapTimeInfo> getFileList() {
		return fileList;
	}
	
	/**
	 * 设置全局本地相册服务器tab部分视频列表
	 * @param fileList
	 */
	public void setFileList(ArrayList<VideoTapTimeInfo> fileList) {
		this.fileList = fileList;
	}
	
	/**
	 * 全局设备列表
	 * @return
	 */
	public ArrayList<Device> getDeviceList() {
		return deviceList;
	}
	
	/**
	 * 设置全局设备列表
	 * @param deviceList
	 */
	public void setDeviceList(ArrayList<Device> deviceList) {
		this.deviceList = deviceList;
	}
	
	/**
	 * 全局用户信息
	 * @return
	 */
	public UserInfo getUserInfo() {
		return userinfo;
	}
	
	/**
	 * 设置全局用户信息
	 * @param userinfo
	 */
	public void setUserinfo(UserInfo userinfo) {
		this.userinfo = userinfo;
	}

	/**
	 * 启动猫眼SIP/RTC协议栈(只启动一次)
	 */
	public void initSip() {
		// A non-zero status from initRTCAsync leaves the flag false, so a later call tries to
		// start the stack again.
		if (!isSipInited) {
			int status = IPCController.initRTCAsync(null);
			isSipInited = status == 0;
			Log.i("talletro", "initRTC " + IPCUtils.getStatusIPCMsgController(status));
		}
	}

	/**
	 * 猫眼(V5)模式：启动SIP协议栈并注册SIP账号
	 */
	public void initForV5(Context context) {
		// initSip must run before registerAccount so the stack exists when the account registers.
		forV5 = true;
		mAppContext = context;
		initSip();
		registerAccount();
	}

	/**
	 * 用ContentManageCenter中的SIP账号(sipUid、sipPwd、sipDomain)注册；已注册时不再注册。
	 * 注册成功后isRegisterAccount为true，并回调registerCallBack
	 */
	public void registerAccount() {
		// Returns early once registered; registerAccountForce clears this flag to bypass the
		// check.
		if (isRegisterAccount) {
			return;
		}
		int status = IPCController.registerAccountAsync(new IPCResultCallBack() {
			@Override
			public void getResult(int result) {
				// The flag is set only when this callback arrives, so calls made before then will
				// request registration again.
				isRegisterAccount = result == 0;
				if (isRegisterAccount && registerCallBack != null) {
					registerCallBack.onCompleted();
				}
			}
		}, ContentManageCenter.sipUid, ContentManageCenter.sipPwd, ContentManageCenter.sipDomain);
		// status is the immediate return of the request; the real outcome arrives later in
		// getResult.
		Log.i("talletro", "registerAccount " + IPCUtils.getStatusIPCMsgController(status));
	}

	/**
	 * 重新注册SIP账号(如修改密码后)
	 */
	public void registerAccountForce() {
		// Nothing in this class resets isRegisterAccountForce.
		isRegisterAccountForce = true;
		isRegisterAccount = false;
		registerAccount();
	}

	/**
	 * 账号密码改变后设置SIP密码：账号密码MD5的前16位
	 */
	public void setUserSipPwd(String pwd) {
		try {
			// Uses the first 16 characters of the MD52 digest; if that call throws or returns
			// fewer than 16 characters, the error is logged and sipPwd keeps its previous value.
			ContentManageCenter.sipPwd = MD5.MD52(pwd).substring(0, 16);
		} catch (Exception e) {
			Log.e("talletro", "sip password", e);
		}
	}
}
