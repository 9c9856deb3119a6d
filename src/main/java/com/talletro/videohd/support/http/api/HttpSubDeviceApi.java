/*
 * Factory methods for device data calls, each returning an HttpClassRequest built from a response
 * class, the parameter map and the two listeners. The first two use a constructor form that takes
 * only an address, with no operation name or header. The rest pass a header string to a
 * constructor form that accepts one. The two quarter-hour queries build their address from the
 * caller's addressRoot over plain http, while the others use a fixed address.
 */
package com.talletro.videohd.support.http.api;

import com.talletro.videohd.activity.protect.bean.AlertRootBean;
import com.talletro.videohd.activity.subdevice.bean.DeviceDataBean;
import com.talletro.videohd.activity.subdevice.bean.DeviceTemDataBean;
import com.talletro.videohd.fragment.protect.bean.RetJPushRoot;
import com.talletro.videohd.support.http.base.HttpClassRequest;
import com.talletro.videohd.support.http.base.HttpError;
import com.talletro.videohd.support.http.base.HttpSuccess;
import com.talletro.videohd.support.http.bean.DhistoryRetData;

import java.util.HashMap;

public class HttpSubDeviceApi {
	

	/**
	 * getConnectAddress : 获取datahistory的连接参数
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static<T>HttpClassRequest<DhistoryRetData> getConnectAddress(HashMap<String,Object> para,
												HttpSuccess<DhistoryRetData> listenerSuccess,
												HttpError listenerError){
		// The parsed DhistoryRetData is the result, and the caller's map is sent unchanged.
		return new HttpClassRequest<DhistoryRetData>(DhistoryRetData.class, para,
				"https://acs.cloud.example:33443/dev/oauth",
				listenerSuccess, listenerError);
	}
	/**
	 * Builds exactly the same request as getConnectAddress, with the same address, response type
	 * and parameters.
	 */
	public static<T>HttpClassRequest<DhistoryRetData> getConnectAddressTest(HashMap<String,Object> para,
		HttpSuccess<DhistoryRetData> listenerSuccess,
		HttpError listenerError){
		return new HttpClassRequest<DhistoryRetData>(DhistoryRetData.class, para,
				"https://acs.cloud.example:33443/dev/oauth",
				listenerSuccess, listenerError);
	}
	/**
	 * desc :按刻钟统计查询设备历史数据
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<DeviceDataBean> getDateQuery(String addressRoot,String header,HashMap<String,Object> para,
			HttpSuccess<DeviceDataBean> listenerSuccess,
			HttpError listenerError){
		// The address is composed at call time: if addressRoot is a host and port, the request
		// goes over plain http to that host and port followed by the countQuarterHour path. The
		// header travels with the map to HttpClassRequest.
		return new HttpClassRequest<DeviceDataBean>(DeviceDataBean.class, para,
				"http://" + addressRoot + "/dev/countQuarterHour", header,
				listenerSuccess, listenerError);
	}
	
	/**
	 * desc :保存手机app上位机标记数据接口
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<DeviceDataBean> saveCommentDate(String addressRoot, String header,HashMap<String,Object> para,
			HttpSuccess<DeviceDataBean> listenerSuccess,
			HttpError listenerError){
		// The response is parsed into DeviceDataBean, the same type as the quarter-hour query, and
		// the header and map are passed on as given.
		return new HttpClassRequest<DeviceDataBean>(DeviceDataBean.class, para,
				"https://acs.cloud.example:33443/dev/saveComment", header,
				listenerSuccess, listenerError);
	}

	/**
	 * desc :获取历史数据看是否有数据的接口
	 * @param addressRoot
	 * @param header
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<RetJPushRoot> getDateJpush(String addressRoot, String header,HashMap<String,Object> para,
			HttpSuccess<RetJPushRoot> listenerSuccess,
			HttpError listenerError){
		// Parsed into RetJPushRoot, with the header and map passed through unchanged.
		return new HttpClassRequest<RetJPushRoot>(RetJPushRoot.class, para,
				"https://acs.cloud.example:33443/dev/queryDeviceDataAmount",header,
				listenerSuccess, listenerError);
	}
	
	
	/**desc : 查询设备数据
	 * @param addressRoot
	 * @param header
	 * @param para
	 * @param listenerSuccess
	 * @param listenerError
	 */
	public static <T> HttpClassRequest<AlertRootBean> getJpushPicture(String addressRoot, String header,HashMap<String,Object> para,
			HttpSuccess<AlertRootBean> listenerSuccess,
			HttpError listenerError){
		// Same fixed host as the data-amount query but a different path; the reply is parsed into
		// AlertRootBean.
		return new HttpClassRequest<AlertRootBean>(AlertRootBean.class, para,
				"https://acs.cloud.example:33443/dev/queryDeviceData",header,
				listenerSuccess, listenerError);
	}
	
	
	
/**
 * desc :温度模块的数据历史查询
 * @param addressRoot
 * @param header
 * @param para
 * @param listenerSuccess
 * @param listenerError
 */
public static <T> HttpClassRequest<DeviceTemDataBean> getDateQueryTem(String addressRoot,String header,HashMap<String,Object> para,
			HttpSuccess<DeviceTemDataBean> listenerSuccess,
			HttpError listenerError){
		// Same composed address and path as getDateQuery; only the response class differs,
		// DeviceTemDataBean instead of DeviceDataBean.
		return new HttpClassRequest<DeviceTemDataBean>(DeviceTemDataBean.class, para,
				"http://" + addressRoot + "/dev/countQuarterHour", header,
				listenerSuccess, listenerError);
	}
	
}
