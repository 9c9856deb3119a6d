/*
 * Holds one infrared record as five strings, mapped by name through the getters and setters.
 */
package cc.talletro.ihome.wan.entity;

/**
 * 设备的一条红外数据（cmd 20 设置、cmd 30 获取），键与字段同名
 */
public class DeviceIRInfo {
	/**
	 * Every field is text and none is checked, so the values pass through unchanged.
	 */
	private String devID;
	private String ep;
	private String irType;
	private String code;
	private String name;

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getEp() {
		return ep;
	}

	public void setEp(String ep) {
		this.ep = ep;
	}

	public String getIrType() {
		return irType;
	}

	public void setIrType(String irType) {
		this.irType = irType;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
