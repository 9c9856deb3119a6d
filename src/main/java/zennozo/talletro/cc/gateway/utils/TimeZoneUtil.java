/*
 * Turns a JSON reply into TimeZoneEntity objects by reading the "retData" array and copying
 * timeZone, gmt and city from each element. Blank input, unparsable JSON, or a missing or empty
 * array all yield an empty list; every return gives a list, never null.
 */
package zennozo.talletro.cc.gateway.utils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talletro.gs.assist.StringUtil;

import java.util.ArrayList;
import java.util.List;

import zennozo.talletro.cc.gateway.entity.TimeZoneEntity;

public class TimeZoneUtil
{
	public List<TimeZoneEntity> parseTimeZoneList(String retData)
	{
		List<TimeZoneEntity> list = null;
		JSONObject jo = null;
		if (StringUtil.isNullOrEmpty(retData))
		{
			list = new ArrayList<TimeZoneEntity>();
			return list;

		} else
		{
			try
			{
				jo = JSONObject.parseObject(retData);

			} catch (Exception e)
			{
				// Parse errors are printed, not rethrown.
				e.printStackTrace();
				list = new ArrayList<TimeZoneEntity>();
				return list;
			}
		}

		if (retData != null && retData.length() > 0)
		{
			JSONArray jarr = jo.getJSONArray("retData");
			if (jarr != null && jarr.size() > 0)
			{
				int len = jarr.size();
				JSONObject jobject;
				list = new ArrayList<TimeZoneEntity>();
				TimeZoneEntity timeZone;
				for (int i = 0; i < len; i++)
				{
					timeZone = new TimeZoneEntity();
					jobject = jarr.getJSONObject(i);
					// One null element discards the entries already built and returns an empty
					// list, not a partial one.
					if (jobject == null)
					{
						list = new ArrayList<TimeZoneEntity>();
						return list;
					}
					// An absent key leaves that field null.
					timeZone.setTimeZone(jobject.getString("timeZone"));
					timeZone.setGmt(jobject.getString("gmt"));
					timeZone.setCity(jobject.getString("city"));
					list.add(timeZone);
				}

			} else
			{
				list = new ArrayList<TimeZoneEntity>();
			}

		} else
		{
			list = new ArrayList<TimeZoneEntity>();
		}
		return list;
	}
}
