/*
 * Stand-in for the Aliyun OSS Android SDK class com.alibaba.sdk.android.oss.ClientException: the request
 * could not be made or its answer not read (network, bad input, missing credentials).
 */
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(String message, Throwable cause) {
        super(message, cause);
    }
}
