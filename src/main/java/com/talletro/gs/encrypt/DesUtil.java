package com.talletro.gs.encrypt;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * 请求签名用的摘要和编码
 */
public class DesUtil {

	/**
	 * SHA-1 摘要，小写十六进制 (40 位)
	 */
	public static String getSHA1(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public static String getBase64Encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
