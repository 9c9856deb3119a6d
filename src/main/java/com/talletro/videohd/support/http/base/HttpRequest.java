/*
 * Contract each request meets so HttpRequestQueque can send it and hand back the reply body with
 * headers or the failure.
 */
package com.talletro.videohd.support.http.base;

import com.loopj.android.http.RequestParams;

import org.apache.http.Header;
import org.apache.http.HttpEntity;

public abstract class HttpRequest {
	/**
	 * 获取请求地址
	 * @return
	 */
     public abstract String getUrlString();
     
     /**
      * Form or query parameters for GET and form POST; JSON posts use getEntity instead.
      */
     public abstract RequestParams getParams();
     
     /**
      * 获取http请求头
      * @return
      */
     public abstract String getHeaderString();
     /**
      * 返回结果
      * @param result
      * @param headers
      */
     public abstract void onSuccess(String result, Header[] headers);
     /**
      * 错误返回
      */
     public abstract void onFailure(Throwable error);
     /**
      * 获取上传实体
      * @return
      */
     public abstract HttpEntity getEntity();
}
