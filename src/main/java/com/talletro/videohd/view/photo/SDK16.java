/*
 * Static helpers that call View.postOnAnimation, which needs API 16, and report the running SDK
 * level.
 */
package com.talletro.videohd.view.photo;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class SDK16{

    public static void postOnAnimation(View view, Runnable r){
		view.postOnAnimation(r);
	}
	
    public static int getAndroidSDKVersion() {
        return Build.VERSION.SDK_INT;
    }
}
