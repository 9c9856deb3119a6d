/*
 * Starts a Xiaomi store update check with the SDK's own popup and a listener that does nothing
 * with the result.
 */
package zennozo.talletro.cc.gateway.utils.app.store;

import android.app.Activity;

import com.talletro.gs.factory.SingleFactory;
import com.xiaomi.market.sdk.UpdateResponse;
import com.xiaomi.market.sdk.XiaomiUpdateAgent;
import com.xiaomi.market.sdk.XiaomiUpdateListener;

/*******************************************
 * 小米应用商店 检测升级
 *******************************************/
public class XiaoMiUtils {

    private static Activity ctx;
    private static String result;

    public static void checkUpdateVersion(Activity context) {
        // These are configured through static calls before update() so that this check uses them:
        // Wi-Fi only, with the automatic popup.
        XiaomiUpdateAgent.setCheckUpdateOnlyWifi(true);
        XiaomiUpdateAgent.setUpdateAutoPopup(true);
        XiaomiUpdateAgent.setUpdateListener(listener);
        SingleFactory.mm.printWarnLog("xiaomi version:" + XiaomiUpdateAgent.getSDKVersion());
        XiaomiUpdateAgent.update(context);
    }

    private static XiaomiUpdateListener listener = new XiaomiUpdateListener() {

        @Override
        public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
        }
    };

}
