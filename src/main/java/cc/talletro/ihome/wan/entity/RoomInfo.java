/*
 * Holds one room as five strings mapped by name. count is text like the rest, so callers must
 * parse it if they need a number.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 房间（cmd 22 设置、cmd 26 获取），键与字段同名
 */
public class RoomInfo {
	private String gwID;
	private String roomID;
	private String name;
	private String icon;
	private String count;

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getRoomID() {
		return roomID;
	}

	public void setRoomID(String roomID) {
		this.roomID = roomID;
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

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
}
