/*
 * Seals and opens the envelope whose four fields EncryptMessageEntity also carries. encrypt makes
 * a fresh nonce and timestamp, ciphers the text, signs the result and emits JSON; decrypt takes
 * the same fields separately and throws CcpException on a signature mismatch before any cipher
 * work. Both directions derive key and IV through the same md5 helper, so the sides agree only
 * when they share the key text and the nonce travels with the message.
 */
package com.talletro.gs.encrypt;

import android.util.Base64;

import com.alibaba.fastjson.JSONObject;
import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * HTTP请求体与MQTT消息的加解密。
 * 密文信封: {"nonce","timestamp","signature","msgContent"}
 * msgContent = Base64(AES/CBC/PKCS5Padding(明文UTF-8))，密钥为MD5(key)，向量为MD5(nonce)；
 * signature = SHA1(key、timestamp、nonce、msgContent 按字典序排序后拼接)，解密前先校验。
 */
public class SecretUtil {

	private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
	private static final SecureRandom random = new SecureRandom();

	/**
	 * 加密明文，返回信封JSON文本
	 */
	public static String encrypt(String key, String plain) {
		// A new nonce per call gives each message its own IV, so equal plaintexts encrypt
		// differently.
		String nonce = randomNonce();
		String timestamp = String.valueOf(System.currentTimeMillis());
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, aesKey(key), iv(nonce));
			// String.valueOf makes a null plain encrypt as the text "null".
			String msgContent = Base64.encodeToString(cipher.doFinal(String.valueOf(plain).getBytes("UTF-8")), Base64.NO_WRAP);

			JSONObject json = new JSONObject();
			json.put("nonce", nonce);
			json.put("timestamp", timestamp);
			json.put("signature", signature(key, timestamp, nonce, msgContent));
			json.put("msgContent", msgContent);
			return json.toJSONString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * 校验签名后解密；签名不符或不能解密时抛出CcpException
	 */
	public static String decrypt(String key, String timestamp, String nonce, String signature, String cipherText)
			throws CcpException {
		// The null checks come first because signature sorts its inputs, and a null cipherText
		// would make that sort throw.
		if (signature == null || cipherText == null
				|| !signature.equals(signature(key, timestamp, nonce, cipherText))) {
			throw new CcpException(CcpErrorCode.ERROR_WRITE_PARAMS_ILLEGAL);
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, aesKey(key), iv(nonce));
			return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), "UTF-8");
		} catch (Exception e) {
			throw new CcpException(e);
		}
	}

	private static String signature(String key, String timestamp, String nonce, String msgContent) {
		// Sorting puts the four parts in lexical order before joining, so the result does not
		// depend on argument order; a null key, timestamp or nonce is signed as "null".
		String[] arr = new String[] { String.valueOf(key), String.valueOf(timestamp), String.valueOf(nonce), msgContent };
		Arrays.sort(arr);
		StringBuilder sb = new StringBuilder();
		for (String s : arr) {
			sb.append(s);
		}
		return DesUtil.getSHA1(sb.toString());
	}

	private static SecretKeySpec aesKey(String key) throws Exception {
		return new SecretKeySpec(md5(key), "AES");
	}

	private static IvParameterSpec iv(String nonce) throws Exception {
		return new IvParameterSpec(md5(nonce));
	}

	/**
	 * MD5 always yields 16 bytes, which gives AES-128 its key length and CBC its 16-byte IV.
	 */
	private static byte[] md5(String s) throws Exception {
		return MessageDigest.getInstance("MD5").digest(String.valueOf(s).getBytes("UTF-8"));
	}

	private static String randomNonce() {
		// 16 characters, each chosen from the 62 in CHARS.
		char[] c = new char[16];
		for (int i = 0; i < c.length; i++) {
			c[i] = CHARS.charAt(random.nextInt(CHARS.length()));
		}
		return new String(c);
	}
}
