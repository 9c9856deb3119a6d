/*
 * Plain data holder for a device category, with name and alias strings and an int icon, each read
 * and written through a getter and setter.
 */
package zennozo.talletro.cc.gateway.entity;

/**
 * 可添加的设备类别：类型名、显示名和图标
 */
public class DeviceCategoryEntity {
	private String name;
	private String alias;
	private int icon;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public int getIcon() {
		return icon;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}
}
