/*
 * Declares a device card contract without a click-listener setter: bind eight supplied views, fill
 * them from data, and accept a callback listener.
 */
package com.talletro.cloudhome.common.view.device;

import android.widget.ImageView;
import android.widget.TextView;

import com.talletro.cloudhome.task.m.ICallbackListener;

public interface IBgDeviceItemView {
    public void init(TextView name, ImageView pic, ImageView lineStatus, ImageView battery,
                     TextView ivVisit, TextView ivAlarm, TextView ivAlbum, TextView ivSetting);

    public void setData();

    public void setCallbackListener(ICallbackListener callbackListener);
}
