/*
 * The path is computed once when the class loads, and IotUtil creates the directory if it is
 * absent.
 */
package com.talletro.videohd.config;

import com.talletro.videohd.utils.IotUtil;

public class Configuration {
	/** 下载好的摄像机固件所在目录, 与下载目录相同 */
	public static String rootUpdate = IotUtil.getCameraVersionUpdatePath();
}
