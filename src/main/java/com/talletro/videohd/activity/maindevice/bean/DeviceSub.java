/*
 * Serializable pair of a SIP id and password with plain accessors and no validation.
 */
package com.talletro.videohd.activity.maindevice.bean;

import java.io.Serializable;

public class DeviceSub implements Serializable{
	/**
	 * Fixed at 1, so serialized instances stay loadable across changes to the fields.
	 */
	private static final long serialVersionUID = 1L;
	
	private String sip_id;
	private String sip_passwd;
	
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	public String getSip_id() {
		return sip_id;
	}
	public void setSip_id(String sip_id) {
		this.sip_id = sip_id;
	}
	public String getSip_passwd() {
		return sip_passwd;
	}
	public void setSip_passwd(String sip_passwd) {
		this.sip_passwd = sip_passwd;
	}	
}
