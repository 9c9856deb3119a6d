/*
 * Shows a system notification for a device message that opens MainActivity when tapped. A running
 * total kept in shared preferences is shown as the notification's content info. The notification
 * id is the sum of the stored counts under the device's msg and visit keys. A later call whose
 * counts add up to the same id replaces the earlier notification instead of adding a new one.
 */
package zennozo.talletro.cc.gateway.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.app.NotificationCompat;

import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.v6.activity.MainActivity;
import zennozo.talletro.cloud.home.R;

public class NotificationUtils {

    public void showCustomeNotification(String content, String devId) {
        SingleFactory.mm.printWarnLog("Notification:"+content);
        // For example, stored values "3#…" for the msg key and "2#…" for the visit key give id 5.
        int id = notificationCount("notification_msg_" + devId) + notificationCount("notification_visit_" + devId);

        Context context = SingleFactory.ctx;
        int total = SharedPreferencesUtils.getInstance().getInt("spConfig", "notification_total");
        // A negative stored total is clamped to 0 before the increment. The total is saved before
        // the notification is built, so the first notification shows 1.
        total = total < 0 ? 0 : total;
        SharedPreferencesUtils.getInstance().putInt("spConfig", "notification_total", ++total);

        // specify which activity should be launched, and used to call from
        // this app
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(
                context);
        Intent intent = new Intent(context, MainActivity.class);
        // SINGLE_TOP reuses an existing MainActivity at the top of the task instead of stacking a
        // new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.cateye_logo);
        mBuilder.setLargeIcon(bitmap).setSmallIcon(R.drawable.menu_mesg_pressed)
                .setContentTitle(context.getString(R.string.message_have_not_read_infos))
                .setContentText(content).setContentInfo(total + "")
                .setContentIntent(PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT))
                .setAutoCancel(true)
                .setDefaults(Notification.DEFAULT_SOUND);

        NotificationManager mNotificationManager = SystemManagerUtils.getNotificationManager(context);
        mNotificationManager.notify(id, mBuilder.build());
    }

    /**
     * Reads a "count#rest" preference value and returns the number before the first '#'. A value
     * with fewer than two parts, such as "4", or with an empty first part gives 0. A non-numeric
     * first part makes Integer.parseInt throw NumberFormatException.
     */
    private int notificationCount(String key) {
        String temp = SharedPreferencesUtils.getInstance().getString("spConfig", key);
        String[] arr = temp.split("#");
        int count = 0;
        if (arr != null && arr.length > 1
                && !WlDebugUtil.isEmptyString(arr[0])) {
            count += Integer.parseInt(arr[0]);
        }
        return count;
    }

}
