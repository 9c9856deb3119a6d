/*
 * Copies string-keyed maps into fastjson objects: one map becomes a JSONObject, and several become
 * a JSONArray holding one object per map, in argument order.
 */
package com.talletro.gs.assist;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.Set;

public class JsonUtils {

	public JSONObject baseObjectParam(Map<String, Object> datas) {
		JSONObject jObject = new JSONObject();
		Set<String> keys = datas.keySet();
		for (String key : keys) {
			jObject.put(key, datas.get(key));
		}

		return jObject;
	}

	public JSONArray baseArrayParam(Map<String, Object>... datas) {
		if (datas == null || datas.length < 1) {
			new Throwable("data can't null.");
		}
		JSONArray jArray = new JSONArray();
		// With no maps passed the loop is skipped and an empty array is returned.
		if (datas.length > 0) {
			for (Map<String, Object> map : datas) {
				JSONObject jObject = new JSONObject();
				Set<String> keys = map.keySet();
				for (String key : keys) {
					jObject.put(key, map.get(key));
				}
				jArray.add(jObject);
			}
		}

		return jArray;
	}
}
