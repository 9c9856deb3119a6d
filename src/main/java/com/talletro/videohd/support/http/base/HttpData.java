/*
 * Factory that wraps the six-argument HttpClassRequest constructor, passing config through as the
 * request's header string.
 */
package com.talletro.videohd.support.http.base;

import java.util.HashMap;

public class HttpData<T> {

	
	public HttpClassRequest<T> newHttpRequest(Class<T> cls, HashMap<String,Object> params , String action , String config ,HttpSuccess<T> success , HttpError error){
		
		return new HttpClassRequest<T>(cls, params, action, config, success, error);
	}
	
	
}
