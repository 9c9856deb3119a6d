/*
 * Handles a successful login. It copies the MQTT, server, token and key fields from the
 * LoginEntity into ContentManageCenter's static fields and points RouteLibraryController at the
 * trimmed server path. It then starts a second login through RouteLibraryController and saves the
 * account and encrypted password in shared preferences. setAccount, setPwd, setCk_remPass and
 * setUserSet must be called before makeLoginSuccess runs, because account, userSet and ck_remPass
 * are dereferenced there. The run ends in finish, which creates the MQTT objects if they are
 * absent, posts two handler messages and closes the activity.
 */
package com.talletro.cloudhome.task.h.imp;

import android.app.Activity;
import android.os.Handler;
import android.widget.CheckBox;

import com.talletro.cloudhome.task.h.ITaskResultListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.constant.ConstantTopicTools;
import zennozo.talletro.cc.cateye.tools.MD5;
import com.talletro.gs.entity.LoginEntity;
import com.talletro.gs.entity.MqttInfoEntity;
import com.talletro.gs.factory.SingleFactory;
import com.talletro.gs.mqtt.MqttsClientPubMain;
import com.talletro.gs.mqtt.MqttsClientSubMain;
import com.talletro.gs.constant.RouteApiType;
import com.talletro.requestUtils.routelibrary.controller.RouteLibraryController;
import com.talletro.requestUtils.routelibrary.controller.TaskResultListener;

import java.io.UnsupportedEncodingException;
import java.security.NoSuchAlgorithmException;
import java.util.HashSet;
import java.util.Locale;

import zennozo.talletro.cc.cateye.utils.SharedPreferencesUtils;
import zennozo.talletro.cc.cateye.utils.Utils;

public class LoginV6TaskResultListener extends BaseTaskResultListener implements ITaskResultListener {
    private CheckBox ck_remPass;
    private HashSet<String> userSet;
    private SharedPreferencesUtils spu = SharedPreferencesUtils.getInstance();
    private String account;
    private String pwd;

    public LoginV6TaskResultListener(Activity ctx, Handler mHandler) {
        super(ctx, mHandler);
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setCk_remPass(CheckBox ck_remPass) {
        this.ck_remPass = ck_remPass;
    }

    public void setUserSet(HashSet<String> userSet) {
        this.userSet = userSet;
    }

    @Override
    public void makeLoginSuccess(LoginEntity entity) {
        try {
            MqttInfoEntity infoEntity = entity.getData().getMqttInfo();
            //mqtt协议
            ContentManageCenter.mqttProtocal = infoEntity.getProtocal();
            //mqtt主机
            ContentManageCenter.mqttHost = infoEntity.getHost();
            //mqtt端口
            ContentManageCenter.mqttPort = Integer.parseInt(infoEntity.getPort());
            //mqtt密码
            ContentManageCenter.mqttPassWord = infoEntity.getPasswd();
            ContentManageCenter.secretKey = entity.getData().getSecretKey();//获得加密秘钥KEY
            ContentManageCenter.serverPath = entity.getData().getServer();//获得请求地址
            // A trailing slash is cut off, so "a/b/" becomes "a/b". An empty path stays empty,
            // because endsWith is false and the index of -1 is never used.
            int endIndex = ContentManageCenter.serverPath.length() - 1;
            ContentManageCenter.serverPath = ContentManageCenter.serverPath.endsWith("/") ? ContentManageCenter.serverPath.substring(0, endIndex) : ContentManageCenter.serverPath;
            ContentManageCenter.token = entity.getData().getToken();
            ContentManageCenter.uId = entity.getData().getUId();
            // Takes the MD5 result string from index 16 onward. For a 32-character string, that is
            // the last 16 characters after the secret key. If the MD5 call throws, encryptKey and
            // printInfo are skipped, but the fields set earlier keep their values and the method
            // goes on.
            ContentManageCenter.encryptKey = ContentManageCenter.secretKey + MD5.MD52(ContentManageCenter.uId).substring(16);//获得秘钥
            ContentManageCenter.printInfo();
        } catch (NoSuchAlgorithmException e) {
            SingleFactory.mm.printWarnLog(e);
        } catch (UnsupportedEncodingException e) {
            SingleFactory.mm.printWarnLog(e);
        }
        // 设置路由库地址
        RouteLibraryController.getInstance().setLibraryPath(ContentManageCenter.serverPath);
        // 同一账号登录猫眼(V3)服务，用户信息(auth、expire等)存入全局用户信息
        RouteLibraryController.getInstance().V3Login(account, pwd, new TaskResultListener() {
            public void OnSuccess(RouteApiType type, String json) {
                Utils.saveUserInfo(json);
            }

            public void OnFail(RouteApiType type, Exception e) {
            }
        });

        mHandler.removeMessages(6116);
        // 缓存用户账号
        spu.putString("spConfig", "accuontName", account);
        // This encrypts the value from ContentManageCenter.getPwd(), not the pwd field. The same
        // ciphertext is reused below for the remembered password.
        String encryptPwd = Utils.encrypt(ContentManageCenter.getPwd(), "DECRYPT_KEY_PLACEHOLDER");
        // The English locale keeps lowercasing independent of the device language. Accounts
        // starting with "sr-" in any letter case are kept out of the saved user list.
        if (!account.toLowerCase(Locale.ENGLISH).startsWith("sr-")) {
            userSet.add(account);
            spu.putString("spConfig", account, encryptPwd);
            spu.removeValue("spUsers", null);
            spu.putStringSet("spUsers", "login_users", userSet);
            Utils.sysoInfo("登陆成功,保存到sp中的userSet:" + userSet);
        }
        // 记住密码
        if (ck_remPass.isChecked()) {
            spu.putBoolean("spConfig", "isRemPass", true);
            spu.putString("spConfig", "password", encryptPwd);
        } else {
            spu.putBoolean("spConfig", "isRemPass", false);
        }
        spu.putBoolean("spConfig", "isLoginOut", false);
        // This runs after every preference write, so the stored login state is complete before the
        // activity closes.
        this.finish();
    }

    /**
     * Order matters: the MQTT objects are created first, then messages 8002 and 8001 are posted in
     * that order, and only then is the activity finished.
     */
    protected void finish() {
        initMqtt();
        mHandler.sendEmptyMessage(8002);
        mHandler.sendEmptyMessage(8001);
        ctx.finish();
    }

    /**
     * The MQTT subscriber is created only when SingleFactory.mcc is null, and the publisher only
     * when SingleFactory.p is null, so repeat logins do not create them again.
     */
    protected void initMqtt() {
        // 获得MQTT 对象
        if (SingleFactory.mcc == null) {
            SingleFactory.mm.printWarnLog("Application onCreate Ready subscribe.");
            ConstantTopicTools.init();
            ContentManageCenter.isSubscribe = true;

            //注册MQTT接受状态返回信息的监听
            SingleFactory.s = new MqttsClientSubMain();
            SingleFactory.s.start();
            try {
                // The calling thread pauses one second after the subscriber starts. An interrupt
                // is only passed to printWarnLog, not rethrown.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                SingleFactory.mm.printWarnLog(e);
            }
        }
        if (SingleFactory.p == null) {
            // 注册MQTT发送信息监听
            SingleFactory.p = new MqttsClientPubMain();
        }
    }
}
