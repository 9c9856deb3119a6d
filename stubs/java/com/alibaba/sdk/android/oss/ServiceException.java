/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.ServiceException: the OSS
 * server answered with an error status.
 */
package com.alibaba.sdk.android.oss;

public class ServiceException extends Exception {
    private final int statusCode;

    public ServiceException(int statusCode, String message) {
        super(statusCode + " " + message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
