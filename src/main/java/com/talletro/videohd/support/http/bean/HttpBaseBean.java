package com.talletro.videohd.support.http.bean;

/** AMS 应答, status "0" 为成功 */
public class HttpBaseBean {
	private String status;

	public String getStatus() {
		return status;
	}
}
