/*
 * Builds the app-wide user cache in ContentManageCenter.users, whose keys "manager", "normal" and
 * "temp" hold sorted UserInfo lists. An entity report replaces the whole cache, while a JSON
 * string with a "list" array is merged into it. Both paths convert records through a
 * createUserInfo overload that also looks up scene names in ContentManageCenter.scenes. The
 * password check reads that same cache, so it only sees users loaded earlier.
 */
package zennozo.talletro.cc.gateway.utils;

import android.content.Context;

import cc.talletro.ihome.wan.entity.SceneInfo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.ContentManageCenter;
import com.talletro.gs.assist.RegexUtils;
import com.talletro.gs.assist.StringUtil;
import com.talletro.gs.entity.ReportMessage520Entity;
import com.talletro.gs.entity.UserEntity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import zennozo.talletro.cc.cateye.activity.MainApplication;
import zennozo.talletro.cc.cateye.model.UserInfo;
import zennozo.talletro.cc.cateye.utils.Utils;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;
import zennozo.talletro.cloud.home.R;

public class UserUtils
{

	/**
	 * Replaces the shared cache only for a non-empty list; otherwise it returns an empty map and
	 * leaves the cache alone. Null entries and types matching none of the three patterns are
	 * dropped.
	 */
	public Map<String, List<UserInfo>> getUserlist(ReportMessage520Entity entity)
	{
		Map<String, List<UserInfo>> map = new HashMap<String, List<UserInfo>>();
		if (entity != null && entity.getData() != null)
		{
			List<UserEntity> list = entity.getData().getList();
			if (list != null && !entity.getData().getList().isEmpty())
			{
				List<UserInfo> managerList = new ArrayList<UserInfo>();
				List<UserInfo> normalList = new ArrayList<UserInfo>();
				List<UserInfo> tempList = new ArrayList<UserInfo>();
				for (int i = 0; i < list.size(); i++)
				{
					UserEntity userEntity = list.get(i);
					if (userEntity != null && RegexUtils.isValid("0|00", userEntity.getUt()))
					{
						managerList.add(createUserInfo(userEntity));
					} else if (userEntity != null && RegexUtils.isValid("1|01", userEntity.getUt()))
					{
						normalList.add(createUserInfo(userEntity));
					} else if (userEntity != null && RegexUtils.isValid("2|02", userEntity.getUt()))
					{
						tempList.add(createUserInfo(userEntity));
					}
				}

				Collections.sort(managerList);
				Collections.sort(normalList);
				Collections.sort(tempList);

				// Clearing first drops keys and lists left from an earlier load; the returned map
				// is a separate object holding the same lists.
				ContentManageCenter.users.clear();
				map.put("manager", managerList);
				map.put("normal", normalList);
				map.put("temp", tempList);
				ContentManageCenter.users.putAll(map);
			}
		}
		return map;
	}

	public Map<String, List<UserInfo>> getUserlist(String retData)
	{
		// Works on the shared cache itself, so each put below is visible to other readers and the
		// return value is that same object.
		Map<String, List<UserInfo>> map = ContentManageCenter.users;
		if (!StringUtil.isNullOrEmpty(retData))
		{
			List<UserInfo> managerList = new ArrayList<UserInfo>();
			List<UserInfo> normalList = new ArrayList<UserInfo>();
			List<UserInfo> tempList = new ArrayList<UserInfo>();
			JSONArray array = JSONObject.parseObject(retData).getJSONArray("list");
			if (array != null)
			{
				JSONObject jobj = null;
				for (int i = 0; i < array.size(); i++)
				{
					jobj = array.getJSONObject(i);
					// Types are compared as exact strings "00", "01" or "02"; any other value, or
					// a null element, is skipped.
					if (jobj != null && "00".equals(jobj.getString("userType")))
					{
						managerList.add(createUserInfo(jobj));
					} else if (jobj != null && "01".equals(jobj.getString("userType")))
					{
						normalList.add(createUserInfo(jobj));
					} else if (jobj != null && "02".equals(jobj.getString("userType")))
					{
						tempList.add(createUserInfo(jobj));
					}
				}

				Collections.sort(managerList);
				Collections.sort(normalList);
				Collections.sort(tempList);

				// 不清空原有数据，只用非空的列表覆盖
				if (managerList.size() > 0)
				{
					map.put("manager", managerList);
				}
				if (normalList.size() > 0)
				{
					map.put("normal", normalList);
				}

				if (tempList.size() > 0)
				{
					map.put("temp", tempList);
				}

				// These fills ensure all three keys exist, so a first load with no temp users
				// stores an empty temp list.
				if (map.get("manager") == null)
				{
					map.put("manager", managerList);
				}
				if (map.get("normal") == null)
				{
					map.put("normal", normalList);
				}
				if (map.get("temp") == null)
				{
					map.put("temp", tempList);
				}
			}
		}
		return map;
	}

	private void parseUserList(String userinfo)
	{

	}

	/**
	 * The userID, peroid and password values go through StringUtil.numberHexToIntString; a scene
	 * missing from the cache gets the localized common_unbind text.
	 */
	private UserInfo createUserInfo(JSONObject jobject)
	{
		Context context = MainApplication.getApplication().getApplicationContext();
		UserInfo info = new UserInfo();
		info.setUuid(StringUtil.numberHexToIntString(jobject.getString("userID")));
		info.setSceneId(jobject.getString("sceneId"));
		info.setPeroid(StringUtil.numberHexToIntString(jobject.getString("peroid")));
		info.setPassword(StringUtil.numberHexToIntString(jobject.getString("password")));
		info.setUsername(jobject.getString("cname"));
		info.setUserType(jobject.getString("userType"));

		// Scenes are cached under "scene" plus the id, so sceneId "3" looks up key "scene3".
		SceneInfo sceneInfo = ContentManageCenter.scenes.get("scene" + jobject.getString("sceneId"));
		info.setSceneName(sceneInfo != null ? sceneInfo.getName() : context
				.getString(R.string.common_unbind));
		return info;
	}

	/**
	 * Values are copied as given, and a missing scene gives an empty name, not the unbind text.
	 * The period is the start and end, each passed through parseV6PeroidDate, joined by "#".
	 */
	public UserInfo createUserInfo(UserEntity userEntity)
	{
		Context context = MainApplication.getApplication().getApplicationContext();
		UserInfo info = new UserInfo();

		info.setUuid(userEntity.getUid());
		info.setSceneId(userEntity.getSceneId());
		info.setPeroid(StringUtil.parseV6PeroidDate(userEntity.getSt()) + "#"
				+ StringUtil.parseV6PeroidDate(userEntity.getEt()));
		info.setPassword(userEntity.getPwd());
		info.setUsername(userEntity.getName());
		info.setUserType(userEntity.getUt());

		SceneInfo sceneInfo = ContentManageCenter.scenes.get("scene" + userEntity.getSceneId());
		info.setSceneName(sceneInfo != null ? sceneInfo.getName() : "");
		return info;
	}

	/**
	 * Linear equals search; returns -1 when info is null or not found, and the first position when
	 * it occurs more than once.
	 */
	public int getIndex(List<UserInfo> list, UserInfo info)
	{
		int index = -1;
		for (int i = 0; i < list.size(); i++)
		{
			if (info != null && info.equals(list.get(i)))
			{
				index = i;
				break;
			}
		}
		return index;
	}

	// 判断是否存在相同的密码，或者密码的格式是否正确
	public boolean isPwdExist(String password)
	{

		// A null, empty or under-six-character password reports true, the same answer as a
		// duplicate, so callers reject it either way; for example "12345" returns true without
		// scanning users.
		if (cc.talletro.ihome.wan.util.StringUtil.isNullOrEmpty(password) || password.length() < 6)
		{
			new Throwable("password format error...");
			return true;
		}

		Map<String, List<UserInfo>> userInfoList = ContentManageCenter.users;

		UserInfo info = null;
		Set<String> userTypes = userInfoList.keySet();
		for (String ut : userTypes)
		{
			List<UserInfo> list = userInfoList.get(ut);
			Iterator<UserInfo> iterator = list.iterator();
			while (iterator.hasNext())
			{
				info = iterator.next();
				String pwd = info.getPassword();
				// Comparison ignores case and spans every list in the cache; a stored null
				// password never matches because equalsIgnoreCase(null) is false.
				if (password.equalsIgnoreCase(pwd))
				{
					return true;
				}
			}
		}
		return false;
	}

	public void listToString(List<UserInfo> userTempList)
	{
		for (int i = 0; i < userTempList.size(); i++)
		{
			// Logs at error level one line per user: the index, then type, uuid, name, scene id
			// and scene name.
			LogManager
					.getLogger()
					.e(Utils
							.logPlug(),
							"i="
									+ i
									+ ":"
									+ userTempList.get(i).getUserType()
									+ "-"
									+ userTempList.get(i).getUuid()
									+ "-"
									+ userTempList.get(i).getUsername()
									+ "-"
									+ userTempList.get(i).getSceneId()
									+ "-"
									+ userTempList.get(i).getSceneName());
		}
	}
}
