/*
 * Holds one task of a scene as seven strings mapped by name. sceneID matches the field of the same
 * name in SceneInfo. ep, epType and epData share their names with fields of DeviceEPInfo, and none
 * of the values is parsed or checked.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 情景里的一条任务（cmd 24 设置、cmd 28 获取），键与字段同名
 */
public class TaskInfo {
	private String gwID;
	private String sceneID;
	private String devID;
	private String type;
	private String ep;
	private String epType;
	private String epData;

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getSceneID() {
		return sceneID;
	}

	public void setSceneID(String sceneID) {
		this.sceneID = sceneID;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getEp() {
		return ep;
	}

	public void setEp(String ep) {
		this.ep = ep;
	}

	public String getEpType() {
		return epType;
	}

	public void setEpType(String epType) {
		this.epType = epType;
	}

	public String getEpData() {
		return epData;
	}

	public void setEpData(String epData) {
		this.epData = epData;
	}
}
