/*
 * Factory methods for device-related calls to the account service. Each wraps the caller's
 * parameter map and the two listeners in an HttpClassRequest that names a response class, an
 * endpoint and an operation name. All but GetShareDeviceToken target the same device endpoint and
 * differ only by operation name and response type; that one uses the rights endpoint. The methods
 * keep no state, so what happens to a returned request is left to HttpClassRequest and the caller.
 */
package com.talletro.videohd.support.http.api;

import com.talletro.videohd.activity.share.bean.HttpShareBean;
import com.talletro.videohd.activity.share.bean.RootShare;
import com.talletro.videohd.support.http.base.HttpClassRequest;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.DeviceInfoBean;
import com.talletro.videohd.support.http.bean.HttpBaseBean;
import com.talletro.videohd.support.http.bean.UserSimpleDevices;

import java.util.HashMap;

public class HttpDeviceApi {

	/**
	 * desc :绑定设备
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<Object> bindUserDevice(
			HashMap<String, Object> para, HttpSuccess<Object> listenerSuccess,
			HttpError listenerError) {
		// The response type is Object, so the success listener gets whatever HttpClassRequest
		// produces for Object rather than a specific bean; the caller's map is passed on as the
		// request parameters.
		return new HttpClassRequest<Object>(Object.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"bindDevice", listenerSuccess, listenerError);
	}
	/**
	 * desc :取消设备
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<HttpBaseBean> unbindUserDevice(
			HashMap<String, Object> para,
			HttpSuccess<HttpBaseBean> listenerSuccess,
			HttpError listenerError) {
		// Same endpoint as binding; only the operation name and the HttpBaseBean response type set
		// the two calls apart.
		return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"unbindDevice", listenerSuccess, listenerError);
	}
	/**
	 * desc :设备信息更新
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<HttpBaseBean> DeviceUpDate(
			HashMap<String, Object> para,
			HttpSuccess<HttpBaseBean> listenerSuccess,
			HttpError listenerError) {
		// Uses the deviceUpdate operation; the fields to change come wholly from the caller's map.
		return new HttpClassRequest<HttpBaseBean>(HttpBaseBean.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"deviceUpdate", listenerSuccess, listenerError);
	}
	/**
	 * desc :获取设备信息
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<DeviceInfoBean> GetDeviceDate(
			HashMap<String, Object> para,
			HttpSuccess<DeviceInfoBean> listenerSuccess,
			HttpError listenerError) {
		// Parsed into DeviceInfoBean; the device to look up must be identified in the caller's
		// map, because nothing is added here.
		return new HttpClassRequest<DeviceInfoBean>(DeviceInfoBean.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"getDeviceInfo", listenerSuccess, listenerError);
	}
	/**
	 * desc :用户获取精简设备列表
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<UserSimpleDevices> userGetSimpleDevice(
			HashMap<String, Object> para,
			HttpSuccess<UserSimpleDevices> listenerSuccess,
			HttpError listenerError) {
		// Like userGetDevice below, but with its own operation name and a typed UserSimpleDevices
		// result.
		return new HttpClassRequest<UserSimpleDevices>(UserSimpleDevices.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"getSimpleDeviceByUser", listenerSuccess, listenerError);
	}
	/**
	 * desc :用户获取设备列表
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<Object> userGetDevice(
			HashMap<String, Object> para,
			HttpSuccess<Object> listenerSuccess,
			HttpError listenerError) {
		// Untyped Object result, unlike the simple list above.
		return new HttpClassRequest<Object>(Object.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"getDeviceByUser", listenerSuccess, listenerError);
	}
	
	/**
	 * Asks the rights endpoint, not the device one, for a share token, and parses the reply into
	 * HttpShareBean.
	 */
	public static <T> HttpClassRequest<HttpShareBean> GetShareDeviceToken(
			HashMap<String, Object> para,
			HttpSuccess<HttpShareBean> listenerSuccess,
			HttpError listenerError) {
		return new HttpClassRequest<HttpShareBean>(HttpShareBean.class, para,
				"https://ams.cloud.example:52182/AMS/user/rights",
				"getRightsShareToken", listenerSuccess, listenerError);
	}
	/**
	 * desc :查询用户是否绑定的当前设备
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<RootShare> queryUserDevice(
			HashMap<String, Object> para,
			HttpSuccess<RootShare> listenerSuccess,
			HttpError listenerError) {
		// Parsed into RootShare; the device to check is identified by the caller's map.
		return new HttpClassRequest<RootShare>(RootShare.class, para,
				"https://ams.cloud.example:52182/AMS/user/device",
				"getUserByDevice", listenerSuccess, listenerError);
	}
}
