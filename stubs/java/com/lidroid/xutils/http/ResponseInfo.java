/*
 * Stand-in for the xUtils 2 class com.lidroid.xutils.http.ResponseInfo: what a request gave.
 */
package com.lidroid.xutils.http;

public class ResponseInfo<T> {
    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}
