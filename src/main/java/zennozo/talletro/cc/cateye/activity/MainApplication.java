/*
 * Application class that sets up process-wide services once at startup and exposes itself as a
 * static singleton. onCreate stores the instance first. It then sets up routing, the database
 * helper, the network service, image caching, crash handling, SIP, the doorbell push receiver and
 * the camera library. Other code reaches the application and its database helper through
 * getApplication().
 */
package zennozo.talletro.cc.cateye.activity;

import android.content.Context;
import android.content.Intent;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.tutk.P2PCam264.MyCamera;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;

import zennozo.talletro.cc.cateye.databases.CustomDataBaseHelper;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.service.CateyePushReceiver;
import zennozo.talletro.cc.cateye.service.NetworkStateService;
import zennozo.talletro.cc.cateye.utils.CrashHandler;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;

public class MainApplication extends MultiDexApplication {
    public boolean isDemo = false;
    public boolean isTaskRunBack = false;
    private static MainApplication mInstance = null;
    public static int notificationCount = 0;
    /**
     * Assigned by initDB during onCreate, so it is null until then.
     */
    public CustomDataBaseHelper mDataBaseHelper;
    @Override
    public void onCreate() {

        super.onCreate();
        // This must come before the startService call below, which goes through getApplication()
        // and would otherwise get null.
        mInstance = this;

        RouteLibraryController.getInstance().initRouteLibrary(this, "bell");

        initDB();

        // 启动服务
        MainApplication.getApplication().startService();

        // 初始化图片缓冲
        ImageLoaderManage.init(getApplicationContext());
        CrashHandler.getInstance().init(getApplicationContext());

        ICamGlobal.getInstance().initSip();
        // 猫眼通过SIP发来的推送(门铃)
        CateyePushReceiver.register(this);

        MyCamera.init();
    }


    /**
     * Returns null until onCreate has assigned the instance.
     */
    public static synchronized MainApplication getApplication() {
        return mInstance;
    }

    private void initDB() {
        mDataBaseHelper = CustomDataBaseHelper.getInstance(this);
    }

	/* 启动服务service */

    public void startService() {
        Intent intent = new Intent(this, NetworkStateService.class);
        startService(intent);
    }

    /* 关闭service */
    public void stopService() {
        Intent intent = new Intent(this, NetworkStateService.class);
        stopService(intent);
    }

    /**
     * The only step here is stopping NetworkStateService.
     */
    public void stopApplication() {
        this.stopService();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs here so secondary dex files are loaded before onCreate uses their classes.
        MultiDex.install(this);
    }
}
