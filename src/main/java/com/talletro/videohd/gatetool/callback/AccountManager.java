/*
 * Manages the app's gateway session as a lazily created singleton that drives NetSDK.
 * connectToGateway hands the work to a TaskExecutor thread, where signinAccount initialises NetSDK
 * when needed and opens a connection unless one is already pending or up. Connection results come
 * back as SigninEvent posts, which CallBackGateway sends. This object registers on EventBus at
 * construction, receives those posts on the main thread and turns them into connectSucceed or
 * connectFailed on the one ConnectGatewayCallback set by the caller. The current gateway ID and
 * password live in mCurrentInfo, and the device and network details sent at connect time are built
 * once and cached.
 */
package com.talletro.videohd.gatetool.callback;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import cc.talletro.ihome.wan.NetSDK;
import cc.talletro.ihome.wan.entity.GatewayInfo;
import cc.talletro.ihome.wan.entity.RegisterInfo;
import cc.talletro.ihome.wan.util.Logger;
import cc.talletro.ihome.wan.util.StringUtil;
import cc.talletro.ihome.wan.util.TaskExecutor;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.gatetool.event.SigninEvent;

import de.greenrobot.event.EventBus;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 网关帐号管理类，负责与NetSDkLib的通信,包括网关登录、切换、退出 */
public class AccountManager
{
    private  MainApplication                mApp            = MainApplication.getApplication();
    
    /**
     * Activity from the latest Activity-overload connectToGateway call, held softly so it can
     * still be garbage collected; it is cleared at every connect attempt.
     */
    private SoftReference<Activity> softActivity;
    
    private static volatile AccountManager    instance        = null;

    // 表示是否正在初始化AccountManager
    private static boolean            isIniting       = false;

    /**
     * Cache for getRegisterInfo; null until the first call builds it.
     */
    private RegisterInfo              registerInfo;

    /**
     * Written by CallBackGateway: set true on connect state 0, set false on a failed connect,
     * password error, unknown states and when the gateway goes down.
     */
    public boolean                    isConnectedGW   = false;                   // 是否已经连接上网关

    //现在登录的用户信息
    public GatewayInfo                mCurrentInfo    = new GatewayInfo();

  
    /** 所有登录成功的网关以及未登录成功的网关 */
    private Map<String, GatewayInfo>  historyGatewayMap = new HashMap<String,GatewayInfo>();

   
    private String TAG = AccountManager.class.getSimpleName();


	private AccountManager()
    {
        // Registration makes EventBus deliver SigninEvent posts to onEventMainThread; it happens
        // once because the private constructor runs only inside getAccountManger.
        EventBus.getDefault().register(this);
        Logger.debug("history gateway info:" + mCurrentInfo.getGwID() + " password:" + mCurrentInfo.getGwPwd());
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Double-checked locking on a volatile field creates exactly one instance. isIniting catches
     * re-entry: if the constructor chain calls back into this method on the same thread, the
     * monitor is reentrant and instance is still null, so it throws instead of building a second
     * manager.
     */
    public static AccountManager getAccountManger()
    {
        if (instance == null)
        {
            synchronized (AccountManager.class)
            {
                if (instance == null)
                {
                    if (isIniting)
                    {
                        throw new RuntimeException("Should not getAccountManger when initing AccountManger.");
                    }
                    isIniting = true;
                    instance = new AccountManager();
                    isIniting = false;
                }
            }
        }
        return instance;
    }

    /**
     * Single listener slot; a later setConnectGatewayCallback replaces the earlier one, and while
     * it is null results are only logged.
     */
    private ConnectGatewayCallback connectGatewayCallback = null;

    public void setConnectGatewayCallback(ConnectGatewayCallback gatewayCallback){
        this.connectGatewayCallback = gatewayCallback;
    }

    public void connectToGateway(final Activity activity,final String gwID, final String gwPwd, final String isAdmin,
            final ArrayList<String> ips, final String enterType)
    {
        // Drops the previous Activity reference before a new attempt starts.
        if(softActivity!=null){
            softActivity.clear();
        }
        
        // When NetSDK already reports this ID as connecting, the listener is told
        // FAILED_BY_IS_LOGING, but the method does not return; the task below still runs, and
        // signinAccount repeats its own connecting check on the trimmed ID.
        if (isSigning(gwID)){
            Log.i(TAG,"--------connectToGateway网关连接失败");
            if (connectGatewayCallback!=null)
            connectGatewayCallback.connectFailed(ConnectGatewayCallback.FAILED_BY_IS_LOGING,gwID);
        }

        TaskExecutor.getInstance().execute(new Runnable()
        {
            @Override
            public void run()
            {
                // The soft reference is assigned on the worker thread, so it may appear only after
                // this method has returned.
                softActivity=new SoftReference<Activity>(activity);
                // Only the last 12 characters of gwID become the NetSDK ID; for a 16-character ID
                // the substring starts at index 4. An ID shorter than 12 characters makes
                // substring throw StringIndexOutOfBoundsException inside the task.
                signinAccount(gwID.substring(gwID.length() - 12), gwPwd, ips);
            }
        });
    }
    
/**
 * Same flow as the Activity overload, except that softActivity is cleared and not set again.
 */
public void connectToGateway(final String gwID, final String gwPwd, final String isAdmin,
        final ArrayList<String> ips, final String enterType)
{
    if(softActivity!=null){
        softActivity.clear();
    }
    
    if (isSigning(gwID)){
        Log.i(TAG,"--------connectToGateway网关连接失败");
        if (connectGatewayCallback!=null)
        connectGatewayCallback.connectFailed(ConnectGatewayCallback.FAILED_BY_IS_LOGING,gwID);
    }

    TaskExecutor.getInstance().execute(new Runnable()
    {
        @Override
        public void run()
        {
            signinAccount(gwID.substring(gwID.length() - 12), gwPwd, ips);
        }
    });
}
    /**
     * Maps a sign-in result to the listener: success calls connectSucceed, result 13 is passed on
     * as 13, results -1 and 2 both become -1, and any other failure result triggers no listener
     * call.
     */
    private void handlerSigninResult(SigninEvent event){
        if(event.isSigninSuccess){
            Log.i(TAG,"--------网关登录成功");
            if (connectGatewayCallback!=null){
                connectGatewayCallback.connectSucceed();
            }
        }else {
            if (event.getResult() == 13) {
                Log.i(TAG, "--------网关登录mima失败");
                if (connectGatewayCallback!=null)
                connectGatewayCallback.connectFailed(13, event.gwID);
            } else if (event.getResult() == -1 || event.getResult() == 2) {
                Log.i(TAG, "--------网关登录失败");
                if (connectGatewayCallback!=null)
                connectGatewayCallback.connectFailed(-1, event.gwID);
            }
        }
    }

    /**
     * EventBus calls this by its name on the main thread; SigninEvents with any other action are
     * ignored.
     */
    public void onEventMainThread(SigninEvent event){
        if("SigninEvent.action.SIGNIN_RESULT".equals(event.action)){
            handlerSigninResult(event);
        }
    }

  
    /** 获取当前登录用户的信息 */
    public GatewayInfo getmCurrentInfo()
    {
        return mCurrentInfo;
    }
    

    /** 使用该接口请确保sAccountManager已经产生 */
    public void switchAccount(GatewayInfo info)
    {
        // Only disconnects, through logoutAccount, and only when info is non-null; no new sign-in
        // is started here.
        if (info != null)
        {
            logoutAccount();
        }
    }

    public void signinAccount(String gwID, String gwPwd)
    {
        // Delegates with a null IP list.
        signinAccount(gwID, gwPwd, null);
    }

    public void signinAccount(String gwID, String gwPwd, List<String> ips)
    {

        Log.i("signinAccount", "------------2gwID" + gwID);
       // The whole body is skipped while NetSDK reports this ID as connecting, so repeated calls
       // during an attempt change neither mCurrentInfo nor the connection.
       if (!isSigning(gwID)){
        if (mCurrentInfo == null)
        {
            mCurrentInfo = new GatewayInfo();
        }
        // The ID and password are stored before the connect checks, so they reflect the latest
        // request even when the connect below is skipped because the gateway is already connected.
        mCurrentInfo.setGwID(gwID);
        mCurrentInfo.setGwPwd(gwPwd);

        // NetSDK is initialised only when it is not yet valid, with a fresh ServiceCallback bound
        // to the application.
        if (!NetSDK.isValid())
        {
            NetSDK.init(new ServiceCallback(mApp));
           
        }

        // Connects only when the ID is neither connecting nor connected; getRegisterInfo supplies
        // the cached device details.
        if(!NetSDK.isConnecting(gwID) && !NetSDK.isConnected(gwID))
        NetSDK.connect(gwID, gwPwd, getRegisterInfo(), new ServiceCallback(mApp));
       }
    }
    

    public boolean isSigning(String gwID)
    {
        // Reports only the in-progress state; an ID that has finished connecting returns false.
        return NetSDK.isConnecting(gwID);
    }

    public void logoutAccount()
    {
        // NetSDK.disconnectAll closes every gateway connection, not only the one named in
        // mCurrentInfo.
        if (mCurrentInfo != null)
        {
        	Log.i(TAG,"----退出网关");
            NetSDK.disconnectAll();
        }
    }

    /** 通过网关ID查找有登录记录的网关 */
    public GatewayInfo findExistGatewayInfo(String gwID)
    {
        if (StringUtil.isNullOrEmpty(gwID))
        {
            return null;
        }
        return null;
    }

   

    /** 获取当前网络类型 */
    private String getCurrentNetType()
    {
        // Defaults to "wifi", which is also returned when there is no active network, on any
        // non-mobile network and for mobile subtypes not listed below; for example an LTE
        // connection gives "4G" and an EDGE one "2G".
        String type = "wifi";
        ConnectivityManager cm = (ConnectivityManager) mApp.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_MOBILE)
        {
            int subType = info.getSubtype();
            if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
                    || subType == TelephonyManager.NETWORK_TYPE_EDGE || subType == TelephonyManager.NETWORK_TYPE_1xRTT
                    || subType == TelephonyManager.NETWORK_TYPE_IDEN)
            {
                type = "2G";
            }
            else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
                    || subType == TelephonyManager.NETWORK_TYPE_EVDO_B || subType == TelephonyManager.NETWORK_TYPE_HSUPA
                    || subType == TelephonyManager.NETWORK_TYPE_HSPA || subType == TelephonyManager.NETWORK_TYPE_HSPAP
                    || subType == TelephonyManager.NETWORK_TYPE_EHRPD)
            {
                type = "3G";
            }
            else if (subType == TelephonyManager.NETWORK_TYPE_LTE)
            {
                type = "4G";
            }
        }
        return type;
    }

    public RegisterInfo getRegisterInfo()
    {
        // Built on the first call and reused afterwards, so the net type and SIM values are those
        // seen at that first call.
        if (registerInfo == null)
        {
            TelephonyManager tm = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            String simId = tm.getSubscriberId();
            String simSerialNo = tm.getSimSerialNumber();
            String simCountryIso = tm.getSimCountryIso();
            String simOperatorName = tm.getSimOperatorName();
            
            // An empty telephony device ID falls back to the Android secure ID.
            if(StringUtil.isNullOrEmpty(deviceId))
            {
                deviceId = Settings.Secure.getString(mApp.getContentResolver(), Settings.Secure.ANDROID_ID);
            }

            /** 有些厂商的rom修改了simOperatorName */
            if (StringUtil.isNullOrEmpty(simOperatorName))
            {
                // A name is filled in only when the operator name is empty and the operator code
                // matches this value; otherwise the empty or null name is kept.
                if (tm.getSimOperator().equals("46001"))
                {
                    simOperatorName = "ChinaUnicom";
                }
            }

            registerInfo = new RegisterInfo(deviceId);
            String appType = "1";
            registerInfo.setSdkToken("");
            registerInfo.setAppType(appType);
            // The version string is the package versionName prefixed with "V5_", for example
            // "V5_1.2.0", or "V5_0.0.0" when the package lookup fails.
            registerInfo.setAppVersion("V5_" + getVersionName(mApp));
            registerInfo.setNetType(getCurrentNetType());
            registerInfo.setSimId(simId);
            registerInfo.setSimSerialNo(simSerialNo);
            registerInfo.setSimCountryIso(simCountryIso);
            registerInfo.setSimOperatorName(simOperatorName);
            registerInfo.setPhoneType(Build.MODEL);
            registerInfo.setPhoneOS(Build.VERSION.RELEASE);
        }
        return registerInfo;
    }

    public String getVersionName(Context context)
    {
        // Returned when the package manager cannot find this package.
        String version = "0.0.0";
        PackageManager packageManager = context.getPackageManager();
        try
        {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packageInfo.versionName;
        }
        catch (PackageManager.NameNotFoundException e)
        {
            e.printStackTrace();
        }
        return version;
    }
    
    /**
     * Looks only at the top task: returns true when its top activity belongs to another package,
     * and false when it belongs to this app or no task is returned.
     */
    public boolean isApplicationBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
    
        return false;
    }


    /**
     * Listener for connect results; errcode is FAILED_BY_IS_LOGING when an attempt is already
     * under way, 13 for the password failure, and -1 for results -1 or 2.
     */
    public interface ConnectGatewayCallback {

        /** 网关登录中 */
        static final int FAILED_BY_IS_LOGING = 1;

        public void connectSucceed();

        public void connectFailed(int errcode,String gwID);
    }
}
