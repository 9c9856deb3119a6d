/*
 * Holds three firmware version strings of a lock, with plain accessors and a single-line toString
 * for logging.
 */
package com.talletro.gs.entity;

import zennozo.talletro.cc.cateye.entity.BaseEntity;

/*************************************************
 * 描述：固件版本信息的返回实体类
 * 
 *************************************************/
public class LockFirmwareVersionEntity extends BaseEntity {

	private String ver430;
	private String verZigbee;
	private String ver3518;

	public String getVer430() {
		return ver430;
	}

	public void setVer430(String ver430) {
		this.ver430 = ver430;
	}

	public String getVerZigbee() {
		return verZigbee;
	}

	public void setVerZigbee(String verZigbee) {
		this.verZigbee = verZigbee;
	}

	public String getVer3518() {
		return ver3518;
	}

	public void setVer3518(String ver3518) {
		this.ver3518 = ver3518;
	}

	@Override
	public String toString() {
		// The printed label is FirmwareVersionEntity, so log searches should use that text rather
		// than the class name.
		return "FirmwareVersionEntity [ver430=" + ver430 + ", verZigbee=" + verZigbee + ", ver3518=" + ver3518 + "]";
	}

}
