/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.GetObjectResult: the
 * status (206 for a range), the response headers, and the body to read.
 */
package com.alibaba.sdk.android.oss.model;

import java.io.InputStream;
import java.util.Map;

public class GetObjectResult {
    private final int statusCode;
    private final Map<String, String> responseHeader;
    private final long contentLength;
    private final InputStream objectContent;

    public GetObjectResult(int statusCode, Map<String, String> responseHeader, long contentLength, InputStream objectContent) {
        this.statusCode = statusCode;
        this.responseHeader = responseHeader;
        this.contentLength = contentLength;
        this.objectContent = objectContent;
    }

    public int getStatusCode() {
        return statusCode;
    }

    /** header names in any case */
    public Map<String, String> getResponseHeader() {
        return responseHeader;
    }

    public long getContentLength() {
        return contentLength;
    }

    public InputStream getObjectContent() {
        return objectContent;
    }
}
