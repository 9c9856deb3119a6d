/*
 * Wraps retData as a list of maps whose values are DataRetData readings, the typed counterpart of
 * DeviceDataBean.
 */
package com.talletro.videohd.activity.subdevice.bean;

import java.util.List;
import java.util.Map;

public class DeviceTemDataBean {
    private List<Map<String, DataRetData>> retData;
    public List<Map<String, DataRetData>> getRetData() {
        return retData;
    }
    public void setRetData(List<Map<String, DataRetData>> retData) {
        this.retData = retData;
    }

}
