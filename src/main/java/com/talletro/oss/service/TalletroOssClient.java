package com.talletro.oss.service;

import android.util.Log;

import com.alibaba.sdk.android.oss.OSS;

/**
 * Holds the OSS client an ObjectDownloader reads through, the stop flag that ends its loop, and the
 * listener told when an object's download starts.
 */
public class TalletroOssClient {

	public interface OnOssListener {
		void onRequestGetObjectResultOK(long timeStamp);
	}

	private final OSS ossClient;
	private final OnOssListener listener;
	private volatile boolean stop;

	public TalletroOssClient(OSS ossClient, OnOssListener listener) {
		this.ossClient = ossClient;
		this.listener = listener;
	}

	public OSS getOSSClient() {
		return ossClient;
	}

	public OnOssListener getListener() {
		return listener;
	}

	public boolean isStop() {
		return stop;
	}

	public void stop() {
		stop = true;
	}

	public void onDownloadStarted() {
		Log.d("TalletroOssClient", "download started");
	}
}
