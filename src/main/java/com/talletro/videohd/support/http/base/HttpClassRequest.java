/*
 * Builds one HTTP call from a map of parameters and turns its reply into an object of a given
 * class. The queue reads the action as the URL, reads the map either as RequestParams or as a Gson
 * JSON entity, and reads the header string, then calls onSuccess or onFailure. onSuccess parses
 * the body with Gson into cls and hands it, with the retCode header, to the success callback.
 * Transport errors and bad JSON go to the error callback.
 */
package com.talletro.videohd.support.http.base;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.loopj.android.http.RequestParams;
import com.talletro.videohd.utils.CustomLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HTTP;

public class HttpClassRequest<T> extends HttpRequest{
    private String action;
    
    private String headString;
    
    private HashMap<String,Object> params ;
    
    private HttpSuccess<T> success;
    
    private HttpError error;
    
    private Class<T> cls;
    
	/**
	 * Tracks whether the next pair written to the log string in getParams is the first, so no
	 * leading ampersand is added; it is set false after the first pair.
	 */
	private boolean isFirst =true;
    
    /**
     * Leaves headString null, so getHeaderString returns null for requests built this way.
     */
    public HttpClassRequest(Class<T> cls ,HashMap<String,Object> params ,String action ,HttpSuccess<T> success ,HttpError error){
    	this.cls = cls;
        this.params =params;
        this.success =success;
        this.error =error;
        this.action=action;
    }
    
    public HttpClassRequest(Class<T> cls ,HashMap<String,Object> params ,String action ,String headString ,HttpSuccess<T> success ,HttpError error){
    	this.cls = cls;
        this.params =params;
        this.success =success;
        this.error =error;
        this.action=action;
        this.headString=headString;
    }
    
	@Override
	public String getUrlString() {
		return action;
	}

	@Override
	public RequestParams getParams() {
		RequestParams p=new RequestParams();
		StringBuilder sb=new StringBuilder();
		// Each entry goes into RequestParams and into a log string; with {id=7, name=a} the log
		// reads id=7&name=a, in HashMap order. Values must be non-null, as toString is called on
		// each.
		for(Iterator<String> iterator = params.keySet().iterator();iterator.hasNext();){ 
		     String value = iterator.next().toString();
		     p.put(value, params.get(value));
		     String valuess = params.get(value).toString();
		     if(isFirst){
		    	 sb.append(value +"="+valuess);
		    	 isFirst=false;
		     }else{
		    	 sb.append("&"+value +"="+valuess);
		     }
		}
		CustomLog.i("提交参数为   %s", "-----------------"+sb.toString());
		return p;
	}
	
	@Override
	public HttpEntity getEntity() {
		Gson googleJson=new Gson();
		// Serializes the whole map, so {id=7} becomes {"id":7}; the bytes use the platform default
		// charset.
		String str=googleJson.toJson(params);

		Log.i("HttpClassRequest", "---------Json转换后的数据"+str);
		ByteArrayEntity entity=null;
		try {
			 entity=new ByteArrayEntity(str.getBytes());
			entity.setContentType(new BasicHeader(HTTP.CONTENT_TYPE,"application/json"));
		}catch (Exception e) {
			e.printStackTrace();
		}
		return entity;
	}
	
	@Override
	public String getHeaderString() {
		return headString;
	}
	
	@Override
	public void onFailure(Throwable error) {
	    if(this.error!=null){
	        this.error.onError(error);
	    }
	}
	
	
	@Override
	public void onSuccess(String body ,Header[] headers) {
		Gson gson=new Gson();
		// Stays "default" unless a header named "retCode" (in any case, as HTTP header names are)
		// is present. If several are present, the last one wins.
		String retCode="default";
		Log.e("onSuccess","--------------onSuccess"+body);
		for(int i=0;i<headers.length;i++){
			if (headers[i].getName().equalsIgnoreCase("retCode")) {
				retCode=headers[i].getValue();
				Log.i("httpHeader", "收到的头---retCode"+ retCode);
			}
			Log.i("httpHeader", "收到的头---" + headers[i].getName() + "-------"
					+ headers[i].getValue());
		}
	    // Parsing runs only when a success callback exists; a body that is not valid JSON for cls
	    // goes to the error callback instead.
	    try {
            if (success!=null) {
            	success.onSuccess(gson.fromJson(body,cls),retCode);
            	Log.e("httpHeader", "-----------success---retCode" );
			}
        } catch (JsonSyntaxException e) {
            if (error!=null) {
                error.onError(e);
            }
            Log.e("httpHeader", "------------error---retCode" );
            e.printStackTrace();
        }
	}
	
	/**
	 * Builds a single-quoted text form of the map: {a=1} gives {'a':'1'}, and an empty map gives
	 * {} because no comma is found to trim.
	 */
	public static String hashMapToJson(HashMap map) {
		String string = "{";
		for (Iterator it = map.entrySet().iterator(); it.hasNext();) {
			Map.Entry e = (Map.Entry) it.next();
			string += "'" + e.getKey() + "':";
			string += "'" + e.getValue() + "',";
		}
		int lastComma = string.lastIndexOf(",");
		if (lastComma >= 0) {
			string = string.substring(0, lastComma);
		}
		string += "}";
		return string;
	}
}
