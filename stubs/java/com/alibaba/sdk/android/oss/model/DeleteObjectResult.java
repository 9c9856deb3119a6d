/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.model.DeleteObjectResult.
 */
package com.alibaba.sdk.android.oss.model;

public class DeleteObjectResult {
    private final int statusCode;

    public DeleteObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
