/*
 * Routes gateway callbacks to one CallBackGateway and device callbacks to one CallBackDevice, both
 * created in the constructor and given this instance. Arguments are passed through unchanged
 * except in ConnectGateway, where a missing GatewayInfo is replaced with one that holds only the
 * gateway ID, so the gateway handler never receives null there.
 */
package com.talletro.videohd.gatetool.callback;

import android.content.Context;

import cc.talletro.ihome.wan.entity.DeviceEPInfo;
import cc.talletro.ihome.wan.entity.DeviceInfo;
import cc.talletro.ihome.wan.entity.GatewayInfo;

import java.util.Set;

import zennozo.talletro.cc.gateway.utils.callback.IGatewayMessageCallback;

/**
 * NetSDK 的回调: 网关的消息交给 CallBackGateway, 设备的消息交给 CallBackDevice; 其余消息按
 * IGatewayMessageCallback 不处理.
 */
public class ServiceCallback extends IGatewayMessageCallback {
	private final CallBackGateway callBackGateway;
	private final CallBackDevice callBackDevice;

	public ServiceCallback(Context context) {
		callBackGateway = new CallBackGateway(context, this);
		callBackDevice = new CallBackDevice(context, this);
	}

	@Override
	public void ConnectGateway(int status, String gwID, GatewayInfo gw) {
		// 连接失败时 SDK 不带网关信息, 登录结果仍要带上网关ID
		if (gw == null) {
			gw = new GatewayInfo();
			gw.setGwID(gwID);
		}
		callBackGateway.ConnectGateway(status, gwID, gw);
	}

	@Override
	public void GatewayData(int type, String data) {
		// The raw type and data pass through with no parsing here.
		callBackGateway.GatewayData(type, data);
	}

	@Override
	public void setGatewayInfo(String gwID, String mode, String gwVer, String gwName, String roomID, String gwLocation,
			String gwPath, String gwChannel, String tutkUID, String tutkPASSWD, String deviceModel) {
		callBackGateway.setGatewayInfo(gwID, mode, gwVer, gwName, roomID, gwLocation, gwPath, gwChannel, tutkUID, tutkPASSWD);
	}

	@Override
	public void DeviceUp(DeviceInfo dev, Set<DeviceEPInfo> ep, boolean isBatch) {
		// The batch flag is forwarded as is, so batching is left to CallBackDevice.
		callBackDevice.DeviceUp(dev, ep, isBatch);
	}

	@Override
	public void DeviceData(String gwID, String devID, String devType, DeviceEPInfo epInfo) {
		callBackDevice.DeviceData(gwID, devID, devType, epInfo);
	}
}
