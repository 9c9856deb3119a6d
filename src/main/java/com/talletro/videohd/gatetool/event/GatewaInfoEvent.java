/*
 * Mode, ID and name are public fields; the TUTK UID and password are private and exposed only
 * through the getTutkID and getTutkPWd getters.
 */
package com.talletro.videohd.gatetool.event;

/** 网关上报的信息, 带摄像机的TUTK UID与密码 */
public class GatewaInfoEvent {
	public String mode;
	public String gwID;
	public String gwName;
	private String tutkUID;
	private String tutkPASSWD;

	public GatewaInfoEvent(String mode, String gwID, String gwName, String tutkUID, String tutkPASSWD) {
		this.mode = mode;
		this.gwID = gwID;
		this.gwName = gwName;
		this.tutkUID = tutkUID;
		this.tutkPASSWD = tutkPASSWD;
	}

	public String getTutkID() {
		return tutkUID;
	}

	public String getTutkPWd() {
		return tutkPASSWD;
	}
}
