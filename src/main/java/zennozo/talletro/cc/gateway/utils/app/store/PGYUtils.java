/*
 * Checks for a new version through the Pgyer update SDK and shows it in an AlertDialog.
 * checkUpdateVersion stores the Activity and listener in static fields and registers
 * updateManagerListener; with no update it logs and reports ACTION_UPDATE_VERSION false. With an
 * update, the raw JSON is kept in result, parseUpdateInfo fills the version fields and message,
 * the listener gets ACTION_UPDATE_VERSION true, and the dialog is shown. Its one button reparses
 * result and starts the download when code is "0"; dismissing the dialog reports
 * ACTION_DIALOG_DISMISS.
 */
package zennozo.talletro.cc.gateway.utils.app.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.talletro.cloudhome.task.m.ICallbackListener;

import java.net.URLDecoder;

import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

/********************************************
 * 蒲公英检测版本升级
 ********************************************/
public class PGYUtils {
    /**
     * Filled by parseUpdateInfo from the raw JSON in result; they keep their earlier values when a
     * response has no data object.
     */
    private static String varName, varMsg, varCode, downloadPagePath, result;
    private static Activity ctx;
    /**
     * Set by checkUpdateVersion; a later call replaces both for all callbacks.
     */
    private static ICallbackListener callback;

    public static void checkUpdateVersion(Activity context, ICallbackListener listener) {
        PGYUtils.ctx = context;
        PGYUtils.callback = listener;
        PgyUpdateManager.register(context, context.getString(R.string.setting_version_update), updateManagerListener);
    }

    private static UpdateManagerListener updateManagerListener = new UpdateManagerListener() {
        @Override
        public void onNoUpdateAvailable() {
            if (ctx != null)
                LogManager.getLogger().i(Utils.logPlug(), ctx.getString(R.string.it_is_the_latest_version));//暂无最新版本
            if (callback != null)
                callback.callBack("ACTION_UPDATE_VERSION", false);
        }

        @Override
        public void onUpdateAvailable(String result) {
            // 有新版本时解析版本信息并弹出提示框
            LogManager.getLogger().i(Utils.logPlug(), "update version available result:" + result);
            // Stored before parsing because parseUpdateInfo and the button listener read the
            // static field, not this parameter; both also require ctx from checkUpdateVersion.
            PGYUtils.result = result;
            parseUpdateInfo();
            if (callback != null)
                callback.callBack("ACTION_UPDATE_VERSION", true);
            Dialog dialog = createDialog(ctx);
            // Attached after show, so the listener gets ACTION_DIALOG_DISMISS however the dialog
            // closes, including after the button click.
            dialog.setOnDismissListener(dismissListener);
        }
    };

    private static Dialog createDialog(Activity context) {
        LogManager.getLogger().i(Utils.logPlug(), "varCode:" + varCode);
        LogManager.getLogger().i(Utils.logPlug(), "varName:" + varName);
        LogManager.getLogger().i(Utils.logPlug(), "downloadPagePath:" + downloadPagePath);
        LogManager.getLogger().i(Utils.logPlug(), "varMsg:" + varMsg);
        // The only button is the negative one, labelled with common_sure; clicking it starts the
        // download rather than declining.
        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setTitle(context.getString(R.string.setting_version_update))
                .setNegativeButton(context.getString(R.string.common_sure), listener);
        // An empty or null varMsg, as after a response without data, falls back to the template
        // with the literal %1$s token removed.
        if (TextUtils.isEmpty(varMsg)) {
            dialog.setMessage(context.getString(R.string.is_update_version).replace("%1$s", ""));
        } else {
            dialog.setMessage(varMsg);
        }
        return dialog.show();
    }

    private static DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Passes the static result captured when the update was found.
            onClickNegativeButton(ctx, updateManagerListener, result);
        }
    };

    private static DialogInterface.OnDismissListener dismissListener = new DialogInterface.OnDismissListener() {
        @Override
        public void onDismiss(DialogInterface dialog) {
            if (callback != null)
                callback.callBack("ACTION_DIALOG_DISMISS");
        }
    };

    private static void onClickNegativeButton(Activity context, UpdateManagerListener updateManager, String result) {
        try {
            JSONObject jsonData = JSONObject.parseObject(result);
            // A download starts only when code is the string "0"; any other code does nothing. The
            // URL comes from data.downloadURL, not the appUrl kept in downloadPagePath.
            if ("0".equals(jsonData.getString("code"))) {
                String url = jsonData.getJSONObject("data").getString("downloadURL");
                UpdateManagerListener.startDownloadTask(context, url);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON is logged, and the click has no further effect.
            LogManager.getLogger().e(Utils.logPlug(), context.getString(R.string.version_update_exception) + e.getMessage());//检测新版本异常
        }
    }

    /**
     * 在使用SDK过程中，如果不再需要升级等操作，需要将SDK资源反注册
     */
    public static void unregister() {
        // Any exception from unregistering is printed and dropped, so callers never see a failure.
        try {
            PgyUpdateManager.unregister();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseUpdateInfo() {
        // Reads the static result, so onUpdateAvailable must store it first; a null root or data
        // only logs and leaves the fields unchanged.
        JSONObject root = JSONObject.parseObject(result);
        if (root != null) {
            JSONObject info = root.getJSONObject("data");
            if (info != null) {
                varCode = info.getString("versionCode");
                varName = info.getString("versionName");
                downloadPagePath = info.getString("appUrl");
                // The version name is wrapped in parentheses, for example "(2.1.0)", before the
                // release note is appended. The whole text then goes through URLDecoder.decode, so
                // '+' becomes a space; a '%' not followed by two hex digits leaves the text undecoded.
                String text = String.format(ctx.getString(R.string.is_update_version), "(" + varName + ")")
                        + "\n\n" + ctx.getString(R.string.update_content) + "\n" + info.getString("releaseNote") + "\n";
                try {
                    varMsg = URLDecoder.decode(text);
                } catch (IllegalArgumentException e) {
                    varMsg = text;
                }
            } else {
                LogManager.getLogger().i(Utils.logPlug(), "data is null.");
            }

        } else {
            LogManager.getLogger().i(Utils.logPlug(), "root is null.");
        }
    }
}
