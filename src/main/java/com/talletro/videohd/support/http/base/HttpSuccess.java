/*
 * Receives the parsed reply and the retCode header value, or "default" without one.
 */
package com.talletro.videohd.support.http.base;

public interface HttpSuccess<T> {
	public void onSuccess(T t, String retCode) ; 
}
