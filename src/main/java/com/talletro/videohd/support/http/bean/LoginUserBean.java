/*
 * Adds the login token to the base status; toString prints both values.
 */
package com.talletro.videohd.support.http.bean;

/** userLogin 应答 */
public class LoginUserBean extends HttpBaseBean {
	private String token;

	public String getToken() {
		return token;
	}

	@Override
	public String toString() {
		return "LoginUserBean{status=" + getStatus() + ", token=" + token + "}";
	}
}
