/*
 * Wraps a single RetJPushData under the retData property, with a getter and a setter.
 */
package com.talletro.videohd.fragment.protect.bean;

public class RetJPushRoot {
	
	private RetJPushData retData;
	
	public void setRetData(RetJPushData retData) {
		this.retData = retData;
	}
	
	public RetJPushData getRetData() {
		return retData;
	}

}
