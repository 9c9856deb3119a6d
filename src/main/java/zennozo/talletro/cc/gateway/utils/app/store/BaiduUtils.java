/*
 * Runs Baidu auto-update SDK checks in three ways: a static silent update, a check with the SDK's
 * own UI, and a check whose result is shown in a custom AlertDialog. The constructor sets the
 * static ctx and dialog, which the instance methods and inner callbacks read, so it must run
 * first. Each instance check shows the progress dialog, and its callback dismisses it. The custom
 * path installs an already downloaded package or offers two download options; a finished plain
 * download is installed by UpdateDownloadCallback.
 */
package zennozo.talletro.cc.gateway.utils.app.store;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.autoupdatesdk.AppUpdateInfo;
import com.baidu.autoupdatesdk.AppUpdateInfoForInstall;
import com.baidu.autoupdatesdk.BDAutoUpdateSDK;
import com.baidu.autoupdatesdk.CPCheckUpdateCallback;
import com.baidu.autoupdatesdk.CPUpdateDownloadCallback;
import com.baidu.autoupdatesdk.UICheckUpdateCallback;

/**********************************
 * 百度应用商店渠道升级
 **********************************/
public class BaiduUtils {

    /**
     * Static, so all instances and callbacks share the Activity from the latest constructor call.
     */
    private static Activity ctx;
    private static String result;
    private static ProgressDialog dialog;

    /**
     * Also replaces ctx and dialog for any earlier instance.
     */
    public BaiduUtils(Activity ctx) {
        BaiduUtils.ctx = ctx;
        dialog = new ProgressDialog(ctx);
        dialog.setIndeterminate(true);
    }

    /**
     * 静默升级
     *
     * @param context 上下文
     */
    public static void silenceUpdateAction(Activity context) {
        // Needs no constructed instance; it uses only the passed Activity.
        BDAutoUpdateSDK.silenceUpdateAction(context);
    }

    /**
     * 应用内升级（检测到新版本后使用自定义对话框）
     */
    public void cpUpdateCheck() {
        // 显示自定义进度框
        dialog.show();
        BDAutoUpdateSDK.cpUpdateCheck(ctx, new MyCPCheckUpdateCallback());
    }

    public void uiUpdateAction() {
        // 显示自定义进度框
        dialog.show();
        BDAutoUpdateSDK.uiUpdateAction(ctx, new MyUICheckUpdateCallback());
    }

    /**
     * 使用SDK默认界面检测升级的回调
     */
    private class MyUICheckUpdateCallback implements UICheckUpdateCallback {

        @Override
        public void onCheckComplete() {
            // 检测完成，关闭进度框
            dialog.dismiss();
        }

        @Override
        public void onNoUpdateFound() {
            // 没有找到新版本。
        }

    }

    private class MyCPCheckUpdateCallback implements CPCheckUpdateCallback {

        @Override
        public void onCheckUpdateCallback(AppUpdateInfo info, AppUpdateInfoForInstall infoForInstall) {
            // 已有下载好的安装包，直接安装
            if (infoForInstall != null && !TextUtils.isEmpty(infoForInstall.getInstallPath())) {
                // Takes priority over info: when both are present, no dialog appears.
                BDAutoUpdateSDK.cpUpdateInstall(ctx, infoForInstall.getInstallPath());
            } else if (info != null) {// 有新版本时显示自定义升级对话框
                AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                long size = 0;
                // E.g. a path size of 0 and an app size of 5242880 put 5.00MB in the title.
                if (info.getAppPathSize() > 0) {
                    size = info.getAppPathSize();
                } else {
                    size = info.getAppSize();
                }
                // Buttons get null listeners here and real ones after show, because a listener on
                // the button view replaces dismiss-on-click and keeps the dialog open. A
                // force-update value of 1 makes the dialog non-cancelable.
                builder.setTitle(
                        info.getAppVersionCode() + ", " + byteToMb(size))
                        .setMessage(Html.fromHtml(info.getAppChangeLog()))
                        .setNeutralButton("普通升级", null)
                        .setPositiveButton("智能升级", null)
                        .setCancelable(info.getForceUpdate() == 1 ? false : true)
                        .setOnKeyListener(new DialogInterface.OnKeyListener() {
                            @Override
                            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                                // Back never cancels the dialog, even for optional updates.
                                if (keyCode == KeyEvent.KEYCODE_BACK) {
                                    return true;// 拦截返回键
                                }
                                return false;
                            }
                        });
                // A forced update gets no dismiss button.
                if (info.getForceUpdate() != 1) {
                    builder.setNegativeButton("暂不升级", null);
                }
                // getButton works only after show, so the listeners below must follow it.
                AlertDialog dialog = builder.show();
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 智能升级
                        BDAutoUpdateSDK.cpUpdateDownloadByAs(ctx);
                    }
                });
                dialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BDAutoUpdateSDK.cpUpdateDownload(ctx, info, new UpdateDownloadCallback());
                    }
                });
            }
            // The local AlertDialog is out of scope here, so this is the static progress dialog.
            // It is dismissed on every branch, even when both arguments are null.
            dialog.dismiss();
        }

        private String byteToMb(long fileSize) {
            // E.g. 1572864 bytes / 1048576 = 1.5, formatted as 1.50MB.
            float size = fileSize / (1024 * 1024f);
            return String.format("%.2fMB", size);
        }
    }

    private class UpdateDownloadCallback implements CPUpdateDownloadCallback {

        @Override
        public void onStart() {

        }

        @Override
        public void onPercent(int percent, long rcvLen, long fileSize) {

        }

        @Override
        public void onFail(Throwable error, String content) {

        }

        @Override
        public void onStop() {

        }

        @Override
        public void onDownloadComplete(String path) {
            BDAutoUpdateSDK.cpUpdateInstall(ctx, path);
        }
    }

}
