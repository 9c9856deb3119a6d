/*
 * Runs a service that does no work of its own: each lifecycle callback writes a log line through
 * LogManager and then defers to the Service default. It is started by BootBroadcastReceive and
 * offers no binding interface.
 */
package zennozo.talletro.cc.demonstration;

import android.app.Service;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.IBinder;
import android.support.annotation.Nullable;

import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

public class BootService extends Service {
    public BootService() {
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means bind requests receive no interface.
        LogManager.getLogger().i(Utils.logPlug(), "onBind action:" + intent.getAction());
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart delivers a null intent
        LogManager.getLogger().i(Utils.logPlug(), "onStartCommand action:" + (intent == null ? null : intent.getAction()));

        // For apps targeting API level 5 or later, the base implementation returns START_STICKY,
        // so the system may recreate the service after killing it.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onCreate() {
        LogManager.getLogger().i(Utils.logPlug(), "onCreate");
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        LogManager.getLogger().i(Utils.logPlug(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // intent is the one the client used to bind.
        LogManager.getLogger().i(Utils.logPlug(), "onUnbind action:" + intent.getAction());
        return super.onUnbind(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        LogManager.getLogger().i(Utils.logPlug(), "onConfigurationChanged:" + newConfig.toString());
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onRebind(Intent intent) {
        LogManager.getLogger().i(Utils.logPlug(), "onRebind action:" + intent.getAction());
        super.onRebind(intent);
    }

    @Override
    public void onLowMemory() {
        LogManager.getLogger().i(Utils.logPlug(), "onLowMemory");
        super.onLowMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // level is one of the ComponentCallbacks2 TRIM_MEMORY constants and is logged as its raw
        // number.
        LogManager.getLogger().i(Utils.logPlug(), "onTrimMemory level:" + level);
        super.onTrimMemory(level);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Called when a task from this app is removed while the service is running; rootIntent is
        // that task's root intent.
        LogManager.getLogger().i(Utils.logPlug(), "onTaskRemoved action:" + rootIntent.getAction());
        super.onTaskRemoved(rootIntent);
    }
}
