/*
 * Carries the share token that PlayShareVideoActivity reads from the reply to its share request.
 */
package com.talletro.videohd.activity.share.bean;

public class HttpShareBean {
	private String shareToken;

	public String getShareToken() {
		return shareToken;
	}

	public void setShareToken(String shareToken) {
		this.shareToken = shareToken;
	}

}
