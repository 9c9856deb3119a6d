/*
 * Stand-in for the xUtils 2 class com.lidroid.xutils.exception.HttpException: a failed request (the
 * message names the HTTP status when the server answered).
 */
package com.lidroid.xutils.exception;

public class HttpException extends Exception {

    public HttpException(String message, Throwable cause) {
        super(message, cause);
    }
}
