/*
 * Runs the main device-pager screen. It rebuilds pages from the shared device list, tracks the
 * selected device, collects a password on a keyboard to unlock a lock or check the admin password,
 * and swaps lock images on lock events. openLock and authUser store an action flag and show the
 * keyboard, and checkPwdBuffer later reads that flag to pick the request sent through
 * SingleFactory.bc. Replies return through BaseHandler.handleMessage to authUserSuccess,
 * authUserFail, unlocked and locked, which post 999 or 998 to repaint the current page. The long
 * init must run first, since most hooks use its views without null checks. Device id, password and
 * page list are shared with the rest of the app through static ContentManageCenter fields.
 */
package com.talletro.cloudhome.task.handler;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import cc.talletro.ihome.wan.entity.DeviceInfo;

import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.talletro.cloudhome.common.keyboard.PwdKeyboard;
import com.talletro.cloudhome.common.view.DeviceListItemGroupView;
import com.talletro.cloudhome.common.view.SwitchView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.assist.WlDebugUtil;
import com.talletro.gs.factory.SingleFactory;

import java.util.List;
import java.util.Locale;

import zennozo.talletro.cc.cateye.activity.base.BaseActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.Device;
import com.talletro.videohd.control.ICamGlobal;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.DialogUtils;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cc.gateway.utils.DeviceTypeUtil;
import zennozo.talletro.cc.gateway.utils.HandlerUtil;
import zennozo.talletro.cc.gateway.utils.ViewUtils;
import zennozo.talletro.cc.v6.activity.adapter.SwitchAdapter;
import zennozo.talletro.cc.v6.activity.login.LoginActivity;
import zennozo.talletro.cc.v6.activity.login.LoginGatewayActivity;
import zennozo.talletro.cc.v6.activity.setting.DeviceSettingActivity;
import zennozo.talletro.cloud.home.R;

public class MainHandler extends BaseHandler {
    private PwdKeyboard pk;
    private View passwordKeyboardLayout;
    private TextView keyboardTitle;
    /**
     * Tells checkPwdBuffer what the next password is for: "6004" unlock, "6010" admin check. "" at
     * start and "6011" after an admin success both send nothing.
     */
    private String flag_keyboard_event = "";
    /**
     * Kept opposite to the keyboard's visibility by show/hidePwdKeyboardLayout and reported
     * through isSwitchPage().
     */
    private boolean isSwitchPage = true;
    private SwitchView rootView;
    private ImageView ivHeadPic;
    private TextView tvNick;
    private SwitchAdapter adpter;
    /**
     * Holds the list object ContentManageCenter.dweList referred to when init ran, so changes to
     * that list are read on the next notifyChangeAdapterData.
     */
    private List<DeviceEntity> mweList;
    private TextView titleName;
    private Dialog dialog;
    /**
     * Set when an admin password is submitted from this screen, and consumed once by
     * authUserSuccess to open device settings.
     */
    private boolean isLocalAPPAuthManagerPwd = false;
    /**
     * Makes the delayed 6123 bind-status query and the title update happen only for the first
     * non-empty list.
     */
    private boolean isFirstDevice = true;
    private Device selectedDevice;
    private DeviceInfo selectedDeviceInfo;
    /**
     * Once true, getGwDevList stops reposting 9003.
     */
    private boolean isGetListSuccess = false;
    private Dialog dialogForcedDownline;

    public void init(BaseActivity act, SwitchAdapter adpter, ICallbackListener callbackListener, ImageView ivHeadPic, TextView keyboardTitle, TextView titleName, TextView tvNick, View passwordKeyboardLayout, PwdKeyboard pk, SwitchView rootView) {
        super.init(act, callbackListener);
        this.adpter = adpter;
        this.ivHeadPic = ivHeadPic;
        this.keyboardTitle = keyboardTitle;
        this.passwordKeyboardLayout = passwordKeyboardLayout;
        this.pk = pk;
        this.rootView = rootView;
        this.titleName = titleName;
        this.tvNick = tvNick;
        mweList = ContentManageCenter.dweList;
    }

    @Override
    public boolean isSwitchPage() {
        return isSwitchPage;
    }

    @Override
    public TextView getTvNickView() {
        return tvNick;
    }

    @Override
    public void hidePwdKeyboardLayout() {
        isSwitchPage = true;
        passwordKeyboardLayout.setVisibility(View.GONE);
        if (pk != null)
            pk.clear();
    }

    @Override
    public void showPwdKeyboardLayout() {
        isSwitchPage = false;
        passwordKeyboardLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void updateCurrDeviceInfo(Object obj) {
        // obj must be a non-null Device, because the next lines read its id.
        selectedDevice = obj != null ? (Device) obj : null;
        // The tapped device is the one the lock commands (unlock, admin check) and settings act on.
        ContentManageCenter.devID = selectedDevice.getDeviceId();
        DeviceEntity de = SingleFactory.deu.getDeviceEntity(selectedDevice.getDeviceId(), -1);
        // When no entity is found, the previous selectedDeviceInfo is kept.
        selectedDeviceInfo = de != null ? de.getDeviceInfo() : selectedDeviceInfo;
    }

    @Override
    public void updateTitle() {
        DeviceEntity de = SingleFactory.deu.getDeviceEntity();
        if (de == null) {
            titleName.setText(act.getString(R.string.smart_home));
        } else {
            titleName.setText(DeviceTypeUtil.getInstance().getDevAlias(de.getDeviceNick(), de.getDeviceType()));
        }
    }

    /**
     * Does nothing without a current entity. For lock types it marks status as pending, starts the
     * current page's spinner and requests the device state, and BC locks also ask for their camera
     * id. Cylinder cameras instead copy devID into queryDevId and request monitor data for it.
     */
    @Override
    public void getBindStatus() {
        DeviceEntity de = SingleFactory.deu.getDeviceEntity();
        if (de != null) {
            updateTitle();
            String type = de.getDeviceType();
            if (DeviceTypeUtil.getInstance().getLock(type)) {
                de.setGetStatusInfo(true);
                // The current page must be a DeviceListItemGroupView, or this cast throws.
                View view = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).loadAnimIcon;
                view.startAnimation(AnimationUtils.loadAnimation(act, R.anim.load_anim));
                ViewUtils.setVisibility(true, view);
                SingleFactory.bc.getDeviceState();
                if (DeviceTypeUtil.getInstance().getLockBc(type)) {
                    SingleFactory.bc.getBcCameraId(ContentManageCenter.devID);
                }
            } else if (DeviceTypeUtil.getInstance().getCameraCylincam(type)) {
                ContentManageCenter.queryDevId = ContentManageCenter.devID;
                SingleFactory.bc.getMonitorData(ContentManageCenter.queryDevId);
            }
        }
    }

    @Override
    public void showLoadingAnimIcon(DeviceEntity de) {
        // The spinner runs only for lock types and is stopped and hidden otherwise, always on the
        // page at nowIndex.
        if (DeviceTypeUtil.getInstance().getLock(de.getDeviceType())) {
            View view = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).loadAnimIcon;
            view.startAnimation(AnimationUtils.loadAnimation(act, R.anim.load_anim));
            ViewUtils.setVisibility(true, view);
        } else {
            View view = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).loadAnimIcon;
            view.clearAnimation();
            ViewUtils.setVisibility(false, view);
        }
    }

    @Override
    public void updateCurrentItemData() {
        if (rootView != null) {
            rootView.updateData(rootView.nowIndex);
            updateTitle();
        }
    }

    @Override
    public void checkPwdBuffer(String pwdBuffer) {
        // "6004" stores the password and unlock target, then unlocks. "6010" sets
        // isLocalAPPAuthManagerPwd so a later success opens device settings. Any other flag sends
        // nothing, but the waiting dialog is still shown. It shows first: a quick reply's dismiss (996)
        // queued after it stays.
        showHintDialog(act.getString(R.string.play_sip_processing_waiting));
        switch (flag_keyboard_event) {
            case "6004":
                // unlock() takes no arguments, so the password and target device go through these
                // shared fields and must be set before the call.
                ContentManageCenter.lockUserPwd = pwdBuffer;
                ContentManageCenter.unLockDevId = ContentManageCenter.devID;
                SingleFactory.bc.unlock();
                break;
            case "6010":
                isLocalAPPAuthManagerPwd = true;
                ContentManageCenter.lockUserPwd = pwdBuffer;
                SingleFactory.bc.verifyAdminPwd();
                break;
            default:
                break;
        }
    }

    @Override
    public void showHintDialog(String msg) {
        act.showBaseDialog(msg);
        // Drops any 996 dismiss queued before this dialog, so a stale one cannot close it. A 996
        // sent afterwards still takes effect.
        removeMessages(996);
    }

    @Override
    public void notifyChangeAdapterData() {
        // The shared page list and both containers are cleared on every call. An empty mweList
        // therefore leaves the pager blank.
        ContentManageCenter.listV.clear();
        rootView.mContainer.removeAllViews();
        rootView.pointers.removeAllViews();

        if (mweList != null && !mweList.isEmpty()) {
            isGetListSuccess = true;

            List<View> temp = adpter.getDevicesView(act, mweList, callbackListener, null);
            ContentManageCenter.listV.addAll(temp);
            rootView.setPageList(ContentManageCenter.listV);
            DeviceEntity de = SingleFactory.deu.getDeviceEntity();
            if (isFirstDevice) {
                isFirstDevice = false;
                // Removing first keeps a single pending 6123, which fires 2000 ms later.
                removeMessages(6123);
                sendEmptyMessageDelayed(6123, 2000);
                updateTitle();
            }
            // Runs on every non-empty refresh, so a BC lock as current device has its camera id
            // requested each time.
            if (de != null && DeviceTypeUtil.getInstance().getLockBc(de.getDeviceType())) {
                SingleFactory.bc.getBcCameraId(ContentManageCenter.devID);
            }
        }
    }

    @Override
    public void loginGwFail() {
        // A dialog still showing is reused, so repeated 6181 messages do not stack dialogs.
        if (dialog == null || !dialog.isShowing()) {
            dialog = DialogUtils.showCommonDialog(act, true, act.getString(R.string.common_kind_tip),
                    act.getString(R.string.go_to_login_gw), act.getString(R.string.common_ok),
                    act.getString(R.string.cancle), okOnclick);
        }

    }

    @Override
    public void forcedDownline() {
        try {
            if (dialogForcedDownline == null || !dialogForcedDownline.isShowing()) {
                // The page list is emptied and isUpdataMain raised before the dialog appears. Any
                // exception here is only logged.
                ContentManageCenter.listV.clear();
                ContentManageCenter.isUpdataMain = true;
                dialogForcedDownline = DialogUtils.showCommonTipDialog(act, false, "", act.getString(R.string.other_login_hint), "", forcedDownlineOnClickListener);
            }
        } catch (Exception e) {
            SingleFactory.mm.printWarnLog(e);
        }
    }

    @Override
    public void authUserFail() {
        // The flag stays "6010" and isLocalAPPAuthManagerPwd stays set, so the next password is
        // again checked as admin and can still open settings.
        flag_keyboard_event = "6010";
        keyboardTitle.setText(act.getString(R.string.config_please_input_manager_password));
        showPwdKeyboardLayout();
        sendMessage(Utils.getMessage(9002, act.getString(R.string.home_password_error)));
    }

    @Override
    public void authUser(Object obj) {
        flag_keyboard_event = "6010";
        updateCurrDeviceInfo(obj);
        keyboardTitle.setText(act.getString(R.string.config_please_input_manager_password));
        showPwdKeyboardLayout();
    }

    @Override
    public void openLock(Object obj) {
        flag_keyboard_event = "6004";
        updateCurrDeviceInfo(obj);
        keyboardTitle.setText(act.getString(R.string.config_please_input_password));
        showPwdKeyboardLayout();
    }

    @Override
    public void doorOpened(Object obj) {
    }

    @Override
    public void doorClosed(Object obj) {
    }

    @Override
    public void doorUnClose(Object obj) {
        // Acts only when obj is the id of the device on the current page and that device's type
        // counts as a video lock.
        ImageView pic = ((ImageView) rootView.findViewById(R.id.iv_cateye_pic));
        String devId = (String) obj;
        if (!WlDebugUtil.isEmptyString(devId)) {
            String nowDevid = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).device.getDeviceId();
            if (!StringUtil.isNullOrEmpty(nowDevid) && !StringUtil.isNullOrEmpty(devId) && nowDevid.equals(devId)) {
                String type = DeviceTypeUtil.getInstance().getDevTypeV6(devId);
                if (DeviceTypeUtil.getInstance().getVedioLock(type))
                    pic.setImageResource(R.drawable.door_unclose);
            }
        }
    }

    @Override
    public void unlocked(Object obj) {
        DeviceEntity de;
        //开锁成功后，不同类型进行不同操作
        String devId = (String) obj;
        // An id matching the current page clears pending 999 and 998, so only this newest state
        // repaints.
        if (!WlDebugUtil.isEmptyString(devId)) {
            de = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).device;
            String nowDevid = de.getDeviceId();
            if (!StringUtil.isNullOrEmpty(nowDevid) && !StringUtil.isNullOrEmpty(devId) && nowDevid.equals(devId)) {
                removeMessages(999);
                removeMessages(998);
                HandlerUtil.sendMessage(this, 999, de != null ? de.getDeviceType() : "");
            }
        }
        // The waiting dialog is dismissed for every unlock reply, even one for another device or
        // with an empty id.
        removeMessages(996);
        sendEmptyMessage(996);
    }

    @Override
    public void locked(Object obj) {
        String devId = (String) obj;
        if (!WlDebugUtil.isEmptyString(devId)) {
            String nowDevid = ((DeviceListItemGroupView) (rootView.mList.get(rootView.nowIndex))).device.getDeviceId();
            if (!StringUtil.isNullOrEmpty(nowDevid) && !StringUtil.isNullOrEmpty(devId) && nowDevid.equals(devId)) {
                removeMessages(999);
                removeMessages(998);
                // The type comes from the entity store here, not from the page's device as in
                // unlocked. Unlike unlocked, no 996 is sent.
                DeviceEntity de = SingleFactory.deu.getDeviceEntity(devId);
                HandlerUtil.sendMessage(this, 998, de != null ? de.getDeviceType() : "");
            }
        }
    }

    @Override
    public void authUserSuccess() {
        // Setting "6011" makes checkPwdBuffer send nothing if another password comes in.
        flag_keyboard_event = "6011";
        // Settings open only when this success answers a password submitted here, for the device
        // stored by authUser.
        if (isLocalAPPAuthManagerPwd) {
            isLocalAPPAuthManagerPwd = false;
            act.startActivity(new Intent(act, DeviceSettingActivity.class).putExtra("device", SingleFactory.deu.getDeviceEntity(this.selectedDevice.getDeviceId(), -1)));
        }
        hidePwdKeyboardLayout();
    }

    @Override
    public void updateUnlockedUI(Object obj) {
        // A missing or non-String obj gives "", and then the lock checks decide whether any image
        // changes.
        String type = (obj != null && obj instanceof String) ? (String) obj : "";
        ImageView pic = ((ImageView) rootView.findViewById(R.id.iv_cateye_pic));
        // Only locks that are not video locks switch to the open image.
        if (DeviceTypeUtil.getInstance().getLock(type) && !DeviceTypeUtil.getInstance().getVedioLock(type))
            pic.setImageResource(R.drawable.bg_vitual_icon_lock_open);
    }

    @Override
    public void updateLockedUI(Object obj) {
        String type = (obj != null && obj instanceof String) ? (String) obj : "";
        ImageView pic = ((ImageView) rootView.findViewById(R.id.iv_cateye_pic));
        if (DeviceTypeUtil.getInstance().getLock(type) && !DeviceTypeUtil.getInstance().getVedioLock(type))
            pic.setImageResource(R.drawable.bg_vitual_icon_lock_close);
    }

    @Override
    public void getGwDevList() {
        SingleFactory.bc.getGatewayDeviceList();
        // While no non-empty list has arrived, 9003 is reposted every 3000 ms, and removing it
        // first keeps one pending. The request itself is sent on every call.
        if (!isGetListSuccess) {
            removeMessages(9003);
            sendEmptyMessageDelayed(9003, 3000);
        }
    }

    @Override
    public void updateAccountInfoUI() {
        // An avatar URL is loaded at 80x80. Without one, the local bitmap is read only when
        // isRefreshAvatar is set, and the flag is cleared so it is read once.
        ImageSize targetSize = new ImageSize(80, 80);
        UserInfo userInfo = ICamGlobal.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(userInfo.getAvatar())) {
            ImageLoaderManage.loadImage(userInfo.getAvatar(), ivHeadPic, targetSize);
        } else if (ICamGlobal.isRefreshAvatar) {
            ICamGlobal.isRefreshAvatar = false;
            Bitmap avatar = userInfo.getAvatar(act);
            if (avatar != null) {
                ivHeadPic.setImageBitmap(avatar);
            }
        }
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getUsername())) {
            // Strips the prefix and uppercases the rest, for example "sr-ab12" becomes "AB12". An
            // empty name shows "".
            if (userInfo.getUsername().startsWith("sr-")) {
                tvNick.setText(userInfo.getUsername()
                        .substring("sr-".length()).toUpperCase(Locale.getDefault()));
            } else {
                tvNick.setText(userInfo.getUsername());
            }
        } else {
            tvNick.setText("");
        }
    }

    private View.OnClickListener okOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The positive button dismisses the dialog and opens gateway login, and any other
            // button only dismisses it.
            if (v.getId() == R.id.btn_positive) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                act.startActivity(new Intent(act, LoginGatewayActivity.class));
            } else if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            return;
        }
    };

    private View.OnClickListener forcedDownlineOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // NEW_TASK with CLEAR_TASK starts login as a fresh task and clears the activities
            // already in it.
            act.startActivity(new Intent(act, LoginActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

}
