/*
 * Declares the contract for a device card: bind eight label and image views supplied by the
 * caller, fill them from its data, and accept a callback listener and a common click listener.
 */
package com.talletro.cloudhome.common.view.device;

import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.ICallbackListener;

import zennozo.talletro.cc.gateway.utils.callback.ICommonOnClickListener;

public interface IBcDeviceItemView {
    public void init(TextView name, ImageView pic, ImageView lineStatus, ImageView battery,
                     TextView ivVisit, TextView ivAlarm, TextView ivAlbum, TextView ivSetting);

    public void setData();

    public void setCallbackListener(ICallbackListener callbackListener);

    public void setOnclickListener(ICommonOnClickListener commonOnclickListener);


}
