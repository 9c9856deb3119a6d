/*
 * Message entity holding an app ID, an operation type and a Data520Entity payload. Its equality is
 * loose: two instances match either on cmd or on the payload's code.
 */
package com.talletro.gs.entity;

public class ReportMessage520Entity extends BaseMsgEntity {
	private String	appID;
	private int		operType;
	private Data520Entity data;

	public ReportMessage520Entity(String cmd, int code){
		this.cmd = cmd;
		// Goes through setData rather than the field, so the new payload is also handed to
		// setSubField.
		setData(new Data520Entity(code));
	}
	
	public ReportMessage520Entity() {
	
	}

	public String getAppID() {
		return appID;
	}

	public void setAppID(String appID) {
		this.appID = appID;
	}

	public int getOperType() {
		return operType;
	}

	public void setOperType(int operType) {
		this.operType = operType;
	}

	public Data520Entity getData() {
		return data;
	}

	public void setData(Data520Entity data) {
		this.data = data;
		setSubField(data);
	}
	
	/**
	 * Equal if the other object's cmd is non-null and matches this cmd, or else if both payloads
	 * exist and share a code; e.g. differing cmds with codes 7 and 7 still compare equal.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean b = false;
		if(obj instanceof ReportMessage520Entity) {
			ReportMessage520Entity entity = (ReportMessage520Entity)obj;
			if(entity.cmd != null && entity.cmd.equals(this.cmd)) {
				b = true;
			} else if(entity.data != null && this.data != null && entity.data.getCode() == this.data.getCode()) {
				b = true;
			}
		}
		return b;
	}

	/**
	 * Equality may rest on cmd alone or on the data code alone, so neither can feed the hash;
	 * all instances share one hash code.
	 */
	@Override
	public int hashCode() {
		return 0;
	}

	@Override
	public String toString() {
		return "ReportMessage520Entity [\n\tappID=" + appID + ", \n\toperType=" + operType + ", \n\tdata=" + data
				+ "\n]";
	}


}
