/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.ObjectMetadata: what
 * the server says about an object.
 */
package com.alibaba.sdk.android.oss.model;

public class ObjectMetadata {
    private final long contentLength;

    public ObjectMetadata(long contentLength) {
        this.contentLength = contentLength;
    }

    public long getContentLength() {
        return contentLength;
    }
}
