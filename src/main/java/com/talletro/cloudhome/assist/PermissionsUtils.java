/*
 * Static pass-throughs to ActivityCompat, including the ContextCompat methods it inherits: first
 * context helpers for permission checks, resources, storage directories and starting activities,
 * then activity helpers for transitions, permission requests and results. Most methods forward
 * their arguments unchanged and return the library's result, so version fallbacks come from the
 * support library. startIntentSenderForResult is the one that handles an exception itself rather
 * than passing it on.
 */
package com.talletro.cloudhome.assist;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;

import java.io.File;

public class PermissionsUtils {


    /** * Checks whether the given permission is granted; the result is discarded.
     * @param contex
     * @param permission
     *
     */
    public void checkPermission(Context contex, String permission) {
        int readSDPermission = ActivityCompat.checkSelfPermission(contex, permission);

    }


    /**
     * Returns PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED, an int rather than a
     * boolean, so callers compare against those constants.
     */
    public static int  checkSelfPermission(Context context, String permission){
        return  ActivityCompat.checkSelfPermission(context,permission);
    }

    public static Context  createDeviceProtectedStorageContext(Context context){
        // Below Android N the support library returns null here, so callers must handle a null
        // context.
        return  ActivityCompat.createDeviceProtectedStorageContext(context);
    }
/*缓存目录*/
    public static File  getCodeCacheDir(Context context){
       return ActivityCompat.getCodeCacheDir(context);
    }

    public static final int getColor(Context context, int id){
       return ActivityCompat.getColor(context,id);
    }

    public static final ColorStateList getColorStateList(Context context, int id){
        return ActivityCompat.getColorStateList(context,id);
    }

    public static File getDataDir(Context context){
       return ActivityCompat.getDataDir(context);
    }

    public static final Drawable getDrawable(Context context, int id){
        return ActivityCompat.getDrawable(context,id);
    }
  /**外部缓存目录*/
    public static  File[] getExternalCacheDirs(Context context){
        return ActivityCompat.getExternalCacheDirs(context);
    }
    /* 外部文件目录(内存卡目录)*/
    public static  File[] getExternalFilesDirs(Context context, String type){
        // The first entry is the primary external storage; entries may be null for volumes that
        // are not currently mounted.
        return ActivityCompat.getExternalFilesDirs(context,type);
    }

    public static final File getNoBackupFilesDir(Context context){
        // Files written here are left out of automatic backup.
        return ActivityCompat.getNoBackupFilesDir(context);
    }

    public static  File[] getObbDirs(Context context){
        return ActivityCompat.getObbDirs(context);
    }

    public static boolean isDeviceProtectedStorage(Context context){
        return ActivityCompat.isDeviceProtectedStorage(context);
    }

   public static boolean startActivities(Context context, Intent[] intents){
       // Intents are started in array order, so the last one ends up on top of the back stack.
       return ActivityCompat.startActivities(context,intents);

   }
    public static boolean startActivities(Context context, Intent[] intents,Bundle options){
        return ActivityCompat.startActivities(context,intents,options);

    }

    public static void startActivity(Context context, Intent intent,Bundle options){
        ActivityCompat.startActivity(context,intent,options);
    }

    public String print(){
        StringBuffer sb = new StringBuffer();
        return sb.toString();
    }


    /********************************activity  start********************************/

    public static void finishAffinity(Activity activity) {
        //关闭整个父栈
        ActivityCompat.finishAffinity(activity);
    }

    public static void finishAfterTransition(Activity activity) {
        //关闭指定的Activity
        ActivityCompat.finishAfterTransition(activity);
    }

    public static Uri getReferrer(Activity activity) {
        return ActivityCompat.getReferrer(activity);
    }

    public static boolean invalidateOptionsMenu(Activity activity) {
        return ActivityCompat.invalidateOptionsMenu(activity);
    }

    public static void postponeEnterTransition(Activity activity) {

        // Must be paired with startPostponedEnterTransition, or the entering activity's transition
        // stays postponed.
        ActivityCompat.postponeEnterTransition(activity);
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        // The call returns at once; the outcome arrives later in the activity's
        // onRequestPermissionsResult carrying this same requestCode.
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void setEnterSharedElementCallback(Activity activity, SharedElementCallback callback) {
        // 用于在Activity界面切换时做传场景动画

        ActivityCompat.setEnterSharedElementCallback(activity, callback);
    }

    public static void setExitSharedElementCallback(Activity activity, SharedElementCallback callback) {
        //同上

        ActivityCompat.setExitSharedElementCallback(activity, callback);
    }

    public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
        // True after the user has denied the permission once without asking not to be asked again;
        // false before any request.
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, permission);
    }

    public static void startActivityForResult(Activity activity, Intent intent, int requestCode, Bundle options) {
        ActivityCompat.startActivityForResult(activity, intent, requestCode, options);
    }

    public static void startIntentSenderForResult(Activity activity, IntentSender intent, int requestCode,
                                                  Intent fillInIntent, int flagsMask, int flagsValues, int extraFlags,
                                                  Bundle options) {

        // SendIntentException is caught and only printed, so the method returns normally and
        // callers get no sign that sending failed.
        try {
            //用于远程的  PendingIntent
            ActivityCompat.startIntentSenderForResult(activity, intent, requestCode,
                    fillInIntent, flagsMask, flagsValues, extraFlags, options);
        } catch (IntentSender.SendIntentException e) {

            e.printStackTrace();
        }
    }

    public static void startPostponedEnterTransition(Activity activity) {

        // Releases a transition held by postponeEnterTransition; call it once the shared views are
        // ready.
        ActivityCompat.startPostponedEnterTransition(activity);
    }

}
