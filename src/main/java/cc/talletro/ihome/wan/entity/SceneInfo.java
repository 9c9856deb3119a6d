/*
 * Holds one scene as five strings mapped by name through the getters and setters. status stays
 * text and is never interpreted here, so callers decide what each value means.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 情景（cmd 23 设置、cmd 27 获取），键与字段同名
 */
public class SceneInfo {
	private String gwID;
	private String sceneID;
	private String name;
	private String icon;
	private String status;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
