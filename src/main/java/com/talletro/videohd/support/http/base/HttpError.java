/*
 * Receives the throwable when a request fails or its reply cannot be parsed.
 */
package com.talletro.videohd.support.http.base;

public interface HttpError {
    public void onError(Throwable error); 
}
