/*
 * Holds two separate helpers: initSceneData maps keys "scene0" to "scene11" to fixed numeric
 * strings, and parseAwayScene copies fields from the first object of a JSON array into an
 * AwaySceneEntity.
 */
package zennozo.talletro.cc.gateway.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cc.gateway.entity.AwaySceneEntity;

public class SceneUtils {
	/**
	 * Values are strings and do not follow key order: scene10 and scene11 hold values between
	 * those of scene0 and scene1.
	 */
	private String scene0 = "2130838126";
	private String scene1 = "2130838129";
	private String scene2 = "2130838130";
	private String scene3 = "2130838131";
	private String scene4 = "2130838132";
	private String scene5 = "2130838133";
	private String scene6 = "2130838134";
	private String scene7 = "2130838135";
	private String scene8 = "2130838136";
	private String scene9 = "2130838137";
	private String scene10 = "2130838127";
	private String scene11 = "2130838128";

	public Map<String, String> initSceneData() {
		// A new map is built on each call, so one caller's changes never reach another's.
		Map<String, String> scenes = new HashMap<String, String>();
		scenes.put("scene0", scene0);
		scenes.put("scene1", scene1);
		scenes.put("scene2", scene2);
		scenes.put("scene3", scene3);
		scenes.put("scene4", scene4);
		scenes.put("scene5", scene5);
		scenes.put("scene6", scene6);
		scenes.put("scene7", scene7);
		scenes.put("scene8", scene8);
		scenes.put("scene9", scene9);
		scenes.put("scene10", scene10);
		scenes.put("scene11", scene11);
		return scenes;
	}

	/**
	 * 解析scene
	 * 
	 * @param jsonArray
	 * @return
	 */
	public static AwaySceneEntity parseAwayScene(JSONArray jsonArray) {
		// A null array returns null; an empty array returns an empty entity and logs a warning;
		// otherwise only element 0 is read and further elements are ignored.
		AwaySceneEntity ase = null;
		if (jsonArray != null) {
			ase = new AwaySceneEntity();
			if (jsonArray != null && jsonArray.size() > 0) {
				JSONObject jo = jsonArray.getJSONObject(0);
				ase.setSceneID(jo.getString("sceneID"));
				ase.setBindData(jo.getString("bindData"));
				ase.setEp(jo.getString("ep"));
				ase.setType(jo.getString("type"));
				ase.setBindEp(jo.getString("bindEp"));
				// The JSON key is "bindDevID" while the other keys match their setter names.
				ase.setBindDevid(jo.getString("bindDevID"));
			} else {
				LogManager.getLogger().w(Utils.logPlug(), "json array is null.");
			}
		}
		return ase;
	}

}
