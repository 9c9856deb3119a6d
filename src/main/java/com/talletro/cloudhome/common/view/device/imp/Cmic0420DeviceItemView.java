/*
 * Drives one device card from a DeviceEntity: init stores eight views supplied by the caller,
 * fills them through setData and makes this object their click listener. The picture comes only
 * from url or a default drawable, and the visit entry stays visible with the visitor label while
 * the battery icon is hidden. onClick dispatches on the tapped view's id to live video, visitor
 * records, alarm records, the local album or settings, so the supplied views must carry the
 * matching R.id values.
 */
package com.talletro.cloudhome.common.view.device.imp;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.common.view.SwitchPageView;
import com.talletro.cloudhome.common.view.device.IBgDeviceItemView;
import com.talletro.cloudhome.task.m.ICallbackListener;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;

import zennozo.talletro.cc.cateye.activity.album.AlbumGridActivity;
import zennozo.talletro.cc.cateye.activity.record.CateyeAlarmRecordActivity;
import zennozo.talletro.cc.cateye.activity.record.CateyeVisitRecordActivity;
import zennozo.talletro.cc.cateye.entity.DeviceEntity;
import zennozo.talletro.cc.cateye.model.AlbumEntity;
import zennozo.talletro.cc.cateye.utils.AlbumUtils;
import zennozo.talletro.cc.cateye.utils.URLConstants;
import zennozo.talletro.cc.cateye.view.CustomToast;
import zennozo.talletro.cc.gateway.manage.ImageLoaderManage;
import zennozo.talletro.cc.v6.activity.setting.CateyeSettingActivity;
import zennozo.talletro.cc.v6.activity.video.LockPlayVideoActivity;
import zennozo.talletro.cloud.home.R;

public class Cmic0420DeviceItemView extends SwitchPageView implements View.OnClickListener, IBgDeviceItemView {
    public TextView name;
    public ImageView pic;
    public ImageView lineStatus;
    public ImageView battery;
    public TextView ivVisit;
    public TextView ivAlarm;
    public TextView ivAlbum;
    public TextView ivSetting;
    public String title;
    /**
     * Picture address for setData; null or empty selects the default drawable, and no bitmap
     * lookup by device id happens in this card.
     */
    private String url;
    private ICallbackListener callbackListener;
    public DeviceEntity device;

    public void setCallbackListener(ICallbackListener callbackListener) {
        this.callbackListener = callbackListener;
    }

    /**
     * Only stores the device; views are bound later by init, which must follow because every step
     * dereferences device.
     */
    public Cmic0420DeviceItemView(Context context, DeviceEntity device) {
        super(context);
        this.device = device;
    }

    /**
     * 初始化控制
     */
    public void init(TextView name, ImageView pic, ImageView lineStatus, ImageView battery,
                     TextView ivVisit, TextView ivAlarm, TextView ivAlbum, TextView ivSetting) {
        // Fields are assigned before setData and initListner use them; setData called before init
        // fails on null views.
        initWidget(name, pic, lineStatus, battery, ivVisit, ivAlarm, ivAlbum, ivSetting);
        setData();
        initListner();
    }

    /**
     * 初始化界面控制控件
     */
    private void initWidget(TextView name, ImageView pic, ImageView lineStatus, ImageView battery,
                            TextView ivVisit, TextView ivAlarm, TextView ivAlbum, TextView ivSetting) {
        this.name = name;
        this.pic = pic;
        this.lineStatus = lineStatus;
        this.battery = battery;
        this.ivVisit = ivVisit;
        this.ivAlarm = ivAlarm;
        this.ivAlbum = ivAlbum;
        this.ivSetting = ivSetting;
    }

    /**
     * 设置界面显示数据
     *
     */
    public void setData() {
        name.setText(device.getDeviceNick());
        if (StringUtil.isNullOrEmpty(url)) {
            pic.setImageResource(R.drawable.cateye_alarm_default);
        } else {
            ImageLoaderManage.loadImage(url, pic);
        }
        // A value such as "1" or "true" satisfies 1|(true) and shows the online icon; a value such
        // as "0" shows offline.
        lineStatus.setImageResource(RegexUtils.isValid("1|(true)", device.getIsOnline()) ? R.drawable.cateye_online
                : R.drawable.cateye_offline);
        // Battery codes map "00" to low, "01" to electric2, "02" to electric3, "03" to electric5
        // and anything else, null included, to low.
        battery.setImageResource("00".equals(device.getBatteryStatus()) ? R.drawable.wl_main_low_battery :
                "01".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric2 : "02".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric3
                : "03".equals(device.getBatteryStatus()) ? R.drawable.wl_main_electric5 : R.drawable.wl_main_low_battery);
        // The battery icon picked above is then hidden, while visit, alarm, album and setting all
        // stay visible.
        ivVisit.setText(getContext().getString(R.string.visitor));
        ivVisit.setVisibility(VISIBLE);
        ivAlarm.setVisibility(VISIBLE);
        ivAlbum.setVisibility(VISIBLE);
        ivSetting.setVisibility(VISIBLE);
        battery.setVisibility(GONE);
    }


    private void initListner() {
        pic.setOnClickListener(this);
        ivVisit.setOnClickListener(this);
        ivAlarm.setOnClickListener(this);
        ivAlbum.setOnClickListener(this);
        ivSetting.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_cateye_pic:
                // Video opens only for an online device; otherwise a toast reports it offline and
                // nothing starts.
                if (RegexUtils.isValid("1|(true)", device.getIsOnline())) {// 在线才跳转
                    getContext().startActivity(new Intent(getContext(), LockPlayVideoActivity.class).putExtra("device", device.getDevice()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } else {
                    CustomToast.show(getContext(), getContext().getString(R.string.play_sip_offline), 1000);
                }
                break;
            // 进入访客记录模块
            case R.id.visit:
                // Visitor and alarm records each receive device.getDevice() under their own key,
                // visit or alarm, rather than the whole entity.
                getContext().startActivity(new Intent(getContext(), CateyeVisitRecordActivity.class).putExtra("visit", device.getDevice()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            // 进入告警记录模块
            case R.id.alarm:
                getContext().startActivity(new Intent(getContext(), CateyeAlarmRecordActivity.class).putExtra("alarm", device.getDevice()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                break;
            //进入相册模块
            case R.id.album:
                jumpToAlbum();
                break;
            // 进入设置模块
            case R.id.setting:
                // Unlike the other launches this adds no FLAG_ACTIVITY_NEW_TASK, so it relies on
                // getContext() being an Activity.
                getContext().startActivity(new Intent(getContext(), CateyeSettingActivity.class).putExtra("device", device.getDevice()));
                break;


            default:
                break;
        }
    }

    /**
     * 获取相册界面entity的相关字段
     */
    private void jumpToAlbum() {
        // The album is read from a file named after the device id under the local album path; null
        // means no album and shows the empty-album toast.
        String f = URLConstants.getLocalAlbumPath() + device.getDeviceId();
        AlbumEntity mAlbumEntity = AlbumUtils.getAlbumEntityFromAFile(f);
        if (mAlbumEntity == null) {
            CustomToast.show(getContext(),
                    R.string.album_empty_album_string);
        } else {
            // 传递相册的相关字段到相册详情页面
            mAlbumEntity.setDeviceName(device.getDeviceNick());
            // The nickname set on the entity just before travels in the AlbumEntity extra to the
            // album grid.
            getContext().startActivity(new Intent(getContext(),
                    AlbumGridActivity.class)
                    .putExtra("AlbumEntity", mAlbumEntity).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

}
