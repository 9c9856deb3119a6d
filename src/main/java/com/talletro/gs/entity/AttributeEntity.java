package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/*************************************************
 * 描述：簇下的属性 (JSON: attributeId, attributeValue)
 * devID, gwID, extData 由所在消息填入
 *************************************************/
public class AttributeEntity extends BaseEntity {

	private int attributeId;
	private String attributeValue;
	private String devID;
	private String gwID;
	private String extData;

	public AttributeEntity(int attributeId, String attributeValue) {
		this.attributeId = attributeId;
		this.attributeValue = attributeValue;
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

	public void setGwID(String gwID) {
		this.gwID = gwID;
	}

	public String getExtData() {
		return extData;
	}

	public void setExtData(String extData) {
		this.extData = extData;
	}

	/**
	 * 属性ID和属性值都相同才相等
	 */
	@Override
	public boolean equals(Object o) {
		if (!(o instanceof AttributeEntity)) {
			return false;
		}
		AttributeEntity entity = (AttributeEntity) o;
		return attributeId == entity.attributeId
				&& (attributeValue == null ? entity.attributeValue == null : attributeValue.equals(entity.attributeValue));
	}

	@Override
	public int hashCode() {
		return attributeId * 31 + (attributeValue == null ? 0 : attributeValue.hashCode());
	}

	@Override
	public String toString() {
		return "AttributeEntity [attributeId=" + attributeId + ", attributeValue=" + attributeValue + ", devID=" + devID + "]";
	}
}
