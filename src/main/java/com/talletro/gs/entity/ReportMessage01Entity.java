/*
 * Notification of a device state or data change, identifying the command type, cluster, command
 * and endpoint. All four are strings, so ids compare as text; for example, "0101" and "101" are
 * different values. Nothing is parsed or checked on assignment.
 */
package com.talletro.gs.entity;

/*************************************************
 * 描述：设备状态变化、设备数据通知对象
 * 
 *************************************************/
public class ReportMessage01Entity extends BaseMsgEntity {

	private String commandType; // 命令类型
	private String clusterId; // 簇Id
	private String commandId; // 命令Id
	private String endpointNumber; // 端口号

	public String getCommandType() {
		return commandType;
	}

	public void setCommandType(String commandType) {
		this.commandType = commandType;
	}

	public String getClusterId() {
		return clusterId;
	}

	public void setClusterId(String clusterId) {
		this.clusterId = clusterId;
	}

	public String getCommandId() {
		return commandId;
	}

	public void setCommandId(String commandId) {
		this.commandId = commandId;
	}

	public String getEndpointNumber() {
		return endpointNumber;
	}

	public void setEndpointNumber(String endpointNumber) {
		this.endpointNumber = endpointNumber;
	}

	@Override
	public String toString() {
		// Each field goes on its own tab-indented line, and null fields print as null. Base class
		// fields are not included.
		return "ReportMessage01Entity [\n\tcommandType=" + commandType + ", \n\tclusterId=" + clusterId + ", \n\tcommandId=" + commandId
				+ ", \n\tendpointNumber=" + endpointNumber + "\n]";
	}
	
}
