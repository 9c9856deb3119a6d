package com.talletro.videohd.fragment.protect.bean;

/** 一天的告警图片: 日期(yyyy-MM-dd)与数量, 即 PlayJPushActivity 的 data 与 accmount */
public class JPushData {
	private String data;
	private int accmount;

	public String getData() {
		return data;
	}

	public int getAccmount() {
		return accmount;
	}
}
