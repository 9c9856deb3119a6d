/*
 * Attribute id and value pair whose equals and hashCode let collections treat code-prefixed values
 * as matches; device, gateway and extra data ride alongside but stay out of serialized form.
 */
package com.talletro.gs.entity;

/**
 * 设备上报的属性: {"attributeId":32770,"attributeValue":"6"}
 * 状态反馈(32773)、内部命令(32775)、内部状态(32776)的值为 代码+数据，例如 "01"+devToken
 */
public class AttributeEntity {

	private int attributeId;
	private String attributeValue;
	/**
	 * Transient, so serializers that honour the modifier skip these three; they are set only
	 * through their setters.
	 */
	private transient String devID;
	private transient String gwID;
	private transient String extData;

	public AttributeEntity() {
	}

	public AttributeEntity(int attributeId, String attributeValue) {
		this.attributeId = attributeId;
		this.attributeValue = attributeValue;
	}

	public int getAttributeId() {
		return attributeId;
	}

	public String getAttributeValue() {
		return attributeValue;
	}

	public String getDevID() {
		return devID;
	}

	public void setDevID(String devID) {
		this.devID = devID;
	}

	public String getGwID() {
		return gwID;
	}

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	private static boolean isCodeWithData(int attributeId) {
		return attributeId == 32773 || attributeId == 32775 || attributeId == 32776;
	}

	/**
	 * 属性号相同且值相同；带数据的属性只比较值开头的代码(较短一方的长度)
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AttributeEntity)) {
			return false;
		}
		AttributeEntity e = (AttributeEntity) o;
		// A null value on either side is never equal, not even to the same object.
		if (attributeId != e.attributeId || attributeValue == null || e.attributeValue == null) {
			return false;
		}
		if (attributeValue.equals(e.attributeValue)) {
			return true;
		}
		// Example for 32773: "01abcd" equals "01" because one starts with the other, while for
		// 32770 "6" and "60" differ.
		return isCodeWithData(attributeId)
				&& (attributeValue.startsWith(e.attributeValue) || e.attributeValue.startsWith(attributeValue));
	}

	@Override
	public int hashCode() {
		// Hashes the id alone so values equal only by prefix still share a hash, as equals
		// requires.
		return attributeId;
	}

	@Override
	public String toString() {
		return "AttributeEntity [attributeId=" + attributeId + ", attributeValue=" + attributeValue + "]";
	}
}
