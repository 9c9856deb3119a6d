/*
 * Downloads one named file by HTTP GET into a local path and reports the result to an optional
 * callback. Only a 200 response is streamed to disk and ends in doWhatOnSuccess with that path;
 * other codes and IOExceptions go to doWhatOnFailed.
 */
package com.talletro.videohd.tools;

import com.talletro.cloudhome.assist.ServerAddress;
import com.talletro.videohd.control.SPConstants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class FileDownload {
	private FileDownloadCallBack downloadCallback;
	/**
	 * Blocks the calling thread for the whole transfer, so on Android it must run off the main
	 * thread.
	 */
	public void formDownload(String drcPath, String fileName) {
		String token = SPConstants.getPreferences().getUserLoginToken();
		String urlString = HEAD_URL +  "/download.php?token=" + token + "&fileName="+ fileName;
		FileOutputStream fos = null;
		InputStream is = null;
		try {
			URL url = new URL(urlString);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("GET");
			conn.setConnectTimeout(5 * 1000);
			// Any other status, even another 2xx, fails with a bare Exception that carries no
			// message.
			if (conn.getResponseCode() == 200) {
				File drcFile = new File(drcPath);
				// createNewFile throws if the parent folder is absent, which ends in the
				// IOException branch; an existing file is truncated when the FileOutputStream
				// opens it.
				if (!drcFile.exists()) {
					drcFile.createNewFile();
				}
				is = conn.getInputStream();
				fos = new FileOutputStream(drcFile);
				int readLength = 0;
				byte[] buffer = new byte[1024 * 1024];
				while ((readLength = is.read(buffer)) != -1) {
					fos.write(buffer, 0, readLength);
				}
				fos.flush();
				if(downloadCallback != null){
					downloadCallback.doWhatOnSuccess(drcPath);
				}
			}else{
				if(downloadCallback != null){
					downloadCallback.doWhatOnFailed(new Exception());
				}
			}
		} catch (IOException e) {
			if(downloadCallback != null){
				downloadCallback.doWhatOnFailed(e);
			}
		} finally {
			try {
				if (fos != null) {
					fos.close();
				}
				if (is != null) {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void setDownloadCallback(FileDownloadCallBack cb){
		this.downloadCallback = cb;
	}
	public  interface FileDownloadCallBack {
		public void doWhatOnSuccess(String diskPath);
		public void doWhatOnFailed(Exception e);
	}
	private final String HEAD_URL = ServerAddress.url("http://files.vendor.example:53010/file");
}
