/*
 * Carries one program task for fastjson to read and write. ID, name, description, type and status
 * are plain strings. Triggers, conditions and actions are held in three JSON arrays.
 */
package cc.talletro.ihome.wan.entity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 程序任务（cmd 37 编辑、cmd 38 查询）。键与 sendSetProgramTask 发出的相同：
 * 触发器、条件、动作在 triggerArray、conditionArray、actionArray 里。
 */
public class AutoProgramTaskInfo {
	private String programID;
	private String programName;
	private String programDesc;
	private String programType;
	private String status;
	/**
	 * JSONField maps the triggerArray key onto triggerList in both directions, and the two
	 * annotations below do the same for conditions and actions. All three arrays start empty, so
	 * their getters return a usable array until a setter replaces it.
	 */
	@JSONField(name = "triggerArray")
	private JSONArray triggerList = new JSONArray();
	@JSONField(name = "conditionArray")
	private JSONArray conditionList = new JSONArray();
	@JSONField(name = "actionArray")
	private JSONArray actionList = new JSONArray();

	public String getProgramID() {
		return programID;
	}

	public void setProgramID(String programID) {
		this.programID = programID;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getProgramDesc() {
		return programDesc;
	}

	public void setProgramDesc(String programDesc) {
		this.programDesc = programDesc;
	}

	public String getProgramType() {
		return programType;
	}

	public void setProgramType(String programType) {
		this.programType = programType;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * Returns the array itself, so anything added to it changes this task.
	 */
	public JSONArray getTriggerList() {
		return triggerList;
	}

	public void setTriggerList(JSONArray triggerList) {
		this.triggerList = triggerList;
	}

	public JSONArray getConditionList() {
		return conditionList;
	}

	public void setConditionList(JSONArray conditionList) {
		this.conditionList = conditionList;
	}

	public JSONArray getActionList() {
		return actionList;
	}

	public void setActionList(JSONArray actionList) {
		this.actionList = actionList;
	}
}
