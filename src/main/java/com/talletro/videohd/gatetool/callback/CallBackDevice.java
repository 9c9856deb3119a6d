/*
 * Receives device callbacks for gateways and turns them into stored values or EventBus posts. When
 * a device comes up, each endpoint's data is saved through an SPConstants preference setter chosen
 * by the endpoint type, and the device type is normalised through DeviceTool. Endpoint data
 * updates get the same type normalisation and are then posted as a "refresh" DeviceEvent carrying
 * the gateway ID.
 */
package com.talletro.videohd.gatetool.callback;

import android.content.Context;
import android.util.Log;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.util.StringUtil;

import com.alibaba.fastjson.JSONArray;
import zennozo.talletro.cc.cateye.activity.MainApplication;
import com.talletro.videohd.control.SPConstants;
import com.talletro.videohd.gatetool.entity.MessageEventEntity;
import com.talletro.videohd.gatetool.event.DeviceEvent;
import zennozo.talletro.cc.cateye.tools.DeviceTool;

import de.greenrobot.event.EventBus;

import java.util.Set;

/** 处理所有底层返回的设备列表与设备信息 */
public class CallBackDevice 
{
	private final Context       mContext;
	private final MainApplication     mApp;
	private String TAG = CallBackDevice.class.getSimpleName();



	public CallBackDevice(Context context, ServiceCallback serviceCallback)
	{
		this.mApp = MainApplication.getApplication();
		this.mContext = context;

	}


	/** 设备上线 */
	public void DeviceUp(DeviceInfo devInfo, Set<DeviceEPInfo> devEPInfoSet, boolean first)
	{
		String gwID = devInfo.getGwID();
		String devID = devInfo.getDevID();

			// Each non-null endpoint whose type matches one of five codes has its raw data written
			// to the preference for that type, keyed only by gateway ID. If several endpoints of
			// one type arrive, the last one in set iteration order is the value that stays stored,
			// and endpoints of other types are logged but not stored.
			for (DeviceEPInfo epInfo : devEPInfoSet)
			{
				if (epInfo == null)
					continue;
				
				Log.e(TAG,"----------------有子设备fsd" + epInfo.getEpData());
				if (epInfo.getEpType().equals("D4")) {
					SPConstants.getPreferences().setDeviceNoise(gwID, epInfo.getEpData());
				}else if (epInfo.getEpType().equals("D6")) {
					SPConstants.getPreferences().setDeviceVoc(gwID, epInfo.getEpData());
				}else if (epInfo.getEpType().equals("D5")) {
					SPConstants.getPreferences().setDeviceDust(gwID, epInfo.getEpData());
				}else if (epInfo.getEpType().equals("17")) {
					SPConstants.getPreferences().setDeviceTem(gwID, epInfo.getEpData());
				}else if (epInfo.getEpType().equals("A0")) {//设置空气数值
					SPConstants.getPreferences().setDeviceAir(gwID, epInfo.getEpData());
				}
			}
			String devType = devInfo.getType();
			// The normalised type is written back into devInfo, so the caller's object is changed
			// in place.
			devType = DeviceTool.createDeviceTypeCompat(devType);

			devInfo.setType(devType);
			if (first)
			{
				MessageEventEntity entity = new MessageEventEntity();
				entity.setGwID(gwID);
				entity.setDevID(devID);
				entity.setPriority("1");
				entity.setTime("" + System.currentTimeMillis());
				entity.setSmile("-1");
				entity.setType("2");
			}
	}

	/** 设备下线 */
	public void DeviceDown(String gwID, String devID)
	{
	}

	/** 获取设备消息 */
	public void DeviceData(String gwID, String devID, String devType, DeviceEPInfo devEPInfo)
	{
		devEPInfo.getEp();
		// The endpoint type is normalised in place before posting, so subscribers to the refresh
		// DeviceEvent see the converted type on the same object.
		String epType = devEPInfo.getEpType();
		epType = DeviceTool.createDeviceTypeCompat(epType);
		devEPInfo.setEpType(epType);
		devEPInfo.getEpMsg();
		String epData = devEPInfo.getEpData();
		String time = devEPInfo.getTime();
		long epTime = StringUtil.toLong(time);
		// Posted with action "refresh" from the calling thread; the thread each subscriber runs on
		// depends on its EventBus handler method.
		EventBus.getDefault().post(new DeviceEvent("refresh", devEPInfo, gwID));
	}

	/** 设置设备信息接口 */
	public void SetDeviceInfo(String mode, DeviceInfo deviceInfo, DeviceEPInfo deviceEPInfo)
	{
		String gwID = deviceInfo.getGwID();
		String devID = deviceInfo.getDevID();
		String key = gwID + devID;
	}

	/** 设置绑定设备信息接口 */
	public void SetBindDevInfo(String gwID, String mode, String devID, JSONArray data)
	{
	}

	/** 返回绑定的设备信息接口 */
	public void GetBindDevInfo(String gwID, String devID, JSONArray data)
	{
	}

	/** 返回设备关联信息接口 */
	public void QueryDevRelaInfo(String gwID, String devID, String data)
	{
	}

	/** 返回设备报警数接口 */
	public void GetDevAlarmNum(String gwID, String userID, String devID, String data)
	{
	}

	 /** 查询或设置二级联动配置 **/
	 public void reqeustOrSetTwoStateConfigration(String mode, String gwID, String devID, String ep, JSONArray data)
	 {
	 }

	/** 返回设备记录信息接口 */
	public void GetDevRecordInfo(String gwID, String mode, String count, JSONArray data)
	{
	}

	public void sendControlGroupDevices(String gwID, String group, String mode, String data)
	{
	}
}
