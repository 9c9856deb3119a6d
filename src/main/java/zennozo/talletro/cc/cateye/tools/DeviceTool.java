/*
 * Static device helpers: one shortens a raw device type code to the form the UI uses for resource
 * lookup, the other shows a long toast at the top centre holding text of size 18. The toast helper
 * builds its view in code and prepares a Looper on a thread that has none before creating the
 * toast.
 */
package zennozo.talletro.cc.cateye.tools;

import android.content.Context;
import android.os.Looper;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talletro.gs.assist.StringUtil;

/**
 * 设备相关工具类
 *
 */
public class DeviceTool {
    /**
     * @param deviceType 原始数据类型
     * @return UI用于查询资源ID的类型
     */
    public static String createDeviceTypeCompat(String deviceType) {
        if (!StringUtil.isNullOrEmpty(deviceType)) {
            int length = deviceType.length();
            if (length >= 3) {
                // Only values of three or more characters are cut, keeping the last two: "abcde"
                // becomes "de". Null, empty, one- or two-character values come back unchanged.
                deviceType = deviceType.substring(length - 2);
            }
        }
        return deviceType;
    }

    /**
     * 作用:显示提醒信息 ,注意用handle调用,否则会报错
     *
     * @param text
     */
    public static void showDeviceAlarmOrSensorInfo(Context activiry,
                                                   CharSequence text) {
        // Creating a Toast needs a Looper on the current thread, so one is prepared when missing.
        if (Looper.myLooper() == null)
            Looper.prepare();
        Toast toast = new Toast(activiry);
        toast.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0,
                0);
        LinearLayout layout = new LinearLayout(activiry);
        TextView textView = new TextView(activiry);
        textView.setText(text);
        textView.setTextSize(18);
        layout.addView(textView);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }
}
