/*
 * Logs each broadcast it receives and starts BootService when SystemUtils.isServiceExisted reports
 * false for the given name.
 */
package zennozo.talletro.cc.demonstration;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.utils.SystemUtils;

public class BootBroadcastReceive extends BroadcastReceiver {
    /**
     * Passed as the service name to look for.
     */
    final String action = "com.talletro.boot.service";
    @Override
    public void onReceive(Context context, Intent intent) {
        LogManager.getLogger().i(Utils.logPlug(), "Receive action:" + intent.getAction());

        // If the check reports the service as present, nothing is started.
        if (!SystemUtils.isServiceExisted(context, action)){
            Intent mIntent = new Intent(context,BootService.class);
            context.startService(mIntent);
        }
    }
}
