/*
 * Holds three strings, gwId, oauth_app_key and url, and is nested inside DhistoryRetData as its
 * retData.
 */
package com.talletro.videohd.support.http.bean;

public class RetData {

    private String gwId;
    private String oauth_app_key;
    private String url;

    public void setGwId(String gwId) {
        this.gwId = gwId;
    }

    public String getGwId() {
        return gwId;
    }

    /**
     * The accessor names keep the underscore, so the bean property is oauth_app_key.
     */
    public void setOauth_app_key(String oauth_app_key) {
        this.oauth_app_key = oauth_app_key;
    }

    public String getOauth_app_key() {
        return oauth_app_key;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
