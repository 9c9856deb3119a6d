/*
 * Holds one rule group: ID, name and status as strings, plus a JSON array of program IDs.
 */
package cc.talletro.ihome.wan.entity;

import com.alibaba.fastjson.JSONArray;

/**
 * 定时器场景规则组（cmd 40），键与字段同名
 */
public class RulesGroupInfo {
	private String groupID;
	private String groupName;
	private String status;
	/**
	 * Unlike the arrays in AutoProgramTaskInfo, this one starts null, so callers must check it
	 * before iterating.
	 */
	private JSONArray programIDArray;

	public String getGroupID() {
		return groupID;
	}

	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public JSONArray getProgramIDArray() {
		return programIDArray;
	}

	public void setProgramIDArray(JSONArray programIDArray) {
		this.programIDArray = programIDArray;
	}
}
