/*
 * Digest and encoding helpers; getSHA1 turns UTF-8 text into lowercase hex and is what SecretUtil
 * signs envelopes with, while getBase64Encode wraps Android's Base64.
 */
package com.talletro.gs.encrypt;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名用的摘要与编码工具
 */
public class DesUtil {

	public DesUtil() {
	}

	/**
	 * SHA1摘要(UTF-8)，40位小写十六进制；str为null时按""计算
	 */
	public static String getSHA1(String str) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = digest.digest((str == null ? "" : str).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				// Masking with 0xFF turns the signed byte into 0 to 255, so a byte of -1 gives
				// "ff" rather than "ffffffff"; values under 16 get a leading zero.
				String h = Integer.toHexString(0xFF & b);
				if (h.length() == 1) {
					sb.append('0');
				}
				sb.append(h);
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Base64编码，不换行
	 */
	public static String getBase64Encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
