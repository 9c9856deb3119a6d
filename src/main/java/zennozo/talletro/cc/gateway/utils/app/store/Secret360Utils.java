/*
 * Starts a 360 store update check: initializes the shared UpdateHelper with the colour #0A93DB,
 * turns on debug mode, then calls autoUpdate for this package.
 */
package zennozo.talletro.cc.gateway.utils.app.store;

import android.app.Activity;
import android.graphics.Color;

import com.qihoo.appstore.common.updatesdk.lib.UpdateHelper;

/*************************************************
 * 360 应用商店安全市场渠道升级
 *************************************************/

public class Secret360Utils {

    private static Activity ctx;
    private static String result;

    public static void checkUpdateVersion(Activity context) {
        UpdateHelper.getInstance().init(context, Color.parseColor("#0A93DB"));
        UpdateHelper.getInstance().setDebugMode(true);
        // 86400000L is 24 hours in milliseconds.
        UpdateHelper.getInstance().autoUpdate(context.getPackageName(), false, 86400000L);
    }
}
