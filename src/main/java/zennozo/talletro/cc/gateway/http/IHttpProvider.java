package zennozo.talletro.cc.gateway.http;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Every post overload returns the response as a JSONObject. The overloads differ only in how the
 * request body is given: none, a JSONObject, a raw JSON string, key/value pairs or bytes.
 * getPicture returns the raw bytes instead.
 */
public interface IHttpProvider {

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 */
	public JSONObject post(String url);

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 * @param headerParams
	 *            头部参数
	 */
	public JSONObject post(String url, Map<String, String> headerParams);

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 * @param headerParams
	 *            头部参数
	 * @param jsonParams
	 *            请求实体
	 */
	public JSONObject post(String url, Map<String, String> headerParams,
			JSONObject jsonParams);

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 * @param headerParams
	 *            头部参数
	 * @param jsonString
	 *            请求实体
	 */
	public JSONObject post(String url, Map<String, String> headerParams,
			String jsonString);

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 * @param headerParams
	 *            头部参数
	 * @param keyValues
	 *            请求实体
	 */
	public JSONObject post(String url, Map<String, String> headerParams,
			Map<String, String> keyValues);

	/**
	 * POST请求，并返回JSONObject
	 * 
	 * @param url
	 *            请求路径
	 * @param headerParams
	 *            头部参数
	 * @param contents
	 *            请求实体
	 */
	public JSONObject post(String url, Map<String, String> headerParams,
			byte[] contents);

	/**
	 * 获取图片，并返回字节流
	 * 
	 * @param url
	 *            请求路径
	 */
	public byte[] getPicture(String url);

	/**
	 * 校验返回结果是否正确
	 * 
	 * @param e
	 *            json后的字符串
	 * @return 是否正确
	 */
	public boolean verificationResponse(String e);

}
