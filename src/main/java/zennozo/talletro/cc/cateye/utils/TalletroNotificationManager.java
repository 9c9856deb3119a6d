/*
 * Cancels every notification this app has posted, through the system NotificationManager obtained
 * from the given Context.
 */
package zennozo.talletro.cc.cateye.utils;

import android.app.NotificationManager;
import android.content.Context;

public class TalletroNotificationManager
{

    // clear all notifications.
    public static void cancelAll(Context ctx)
    {
        NotificationManager mNotificationManager = (NotificationManager) ctx
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }
}
