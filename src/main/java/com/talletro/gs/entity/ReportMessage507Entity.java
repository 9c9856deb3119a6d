/*
 * Push message that adds a motion alarm, carrying program fields as strings plus trigger, action
 * and condition arrays. The trigger and action setters forward their lists to setSubField after
 * storing them. The condition list is only assigned. toString prints every field on its own
 * tab-indented line.
 */
package com.talletro.gs.entity;

import java.util.List;

/*************************************************
 * 描述：增加移动报警器对象（既是设备又是场景）
 * 
 *************************************************/
public class ReportMessage507Entity extends BaseMsgEntity {

	private String appID;
	private String operType;
	private String programName;
	private String programType;
	private String status;
	private List<TriggerEntity> triggerArray;
	private List<ActionEntity> actionArray;
	/**
	 * Held as plain strings, and its setter does not call setSubField.
	 */
	private List<String> conditionArray;

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public String getOperType() {
		return operType;
	}

	public void setOperType(String operType) {
		this.operType = operType;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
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

	public List<TriggerEntity> getTriggerArray() {
		return triggerArray;
	}

	public void setTriggerArray(List<TriggerEntity> triggerArray) {
		this.triggerArray = triggerArray;
		// setSubField is called even for a null or empty list, right after the field is set.
		setSubField(triggerArray);
	}

	public List<ActionEntity> getActionArray() {
		return actionArray;
	}

	public void setActionArray(List<ActionEntity> actionArray) {
		this.actionArray = actionArray;
		// Same order as the trigger setter: assign first, then forward to setSubField.
		setSubField(actionArray);
	}

	public List<String> getConditionArray() {
		return conditionArray;
	}

	public void setConditionArray(List<String> conditionArray) {
		this.conditionArray = conditionArray;
	}

	@Override
	public String toString() {
		return "ReportMessage507Entity [\n\tappID=" + appID + ", \n\toperType=" + operType + ", \n\tprogramName=" + programName + ", \n\tprogramType="
				+ programType + ", \n\tstatus=" + status + ", \n\ttriggerArray=" + triggerArray + ", \n\tactionArray=" + actionArray
				+ ", \n\tconditionArray=" + conditionArray + "\n]";
	}

}
