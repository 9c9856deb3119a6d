package com.talletro.gs.encrypt;

import com.alibaba.fastjson.JSONObject;
import com.talletro.common.exception.CcpErrorCode;
import com.talletro.common.exception.CcpException;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 云端 HTTP 报文和 MQTT 消息的加解密。
 * <p>
 * 加密结果是一个 JSON 外层 {nonce, timestamp, signature, msgContent}：
 * <ul>
 * <li>nonce: 16 个随机字母数字，同时作为 AES 的 IV</li>
 * <li>timestamp: 毫秒时间</li>
 * <li>msgContent: Base64(AES/CBC/PKCS5Padding(明文 UTF-8))，AES 密钥为 MD5(key) 的 16 字节</li>
 * <li>signature: SHA1(key&amp;timestamp&amp;nonce&amp;msgContent)，小写十六进制</li>
 * </ul>
 * key 为 ContentManageCenter.getEncryptKey()（secretKey + MD5(uId) 的后 16 位）。
 */
public class SecretUtil {

	private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

	private static final SecureRandom RANDOM = new SecureRandom();

	public static String encrypt(String key, String plain) throws CcpException {
		StringBuilder nonce = new StringBuilder();
		for (int i = 0; i < 16; i++) {
			nonce.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
		}
		String timestamp = String.valueOf(System.currentTimeMillis());
		try {
			Cipher cipher = cipher(Cipher.ENCRYPT_MODE, key, nonce.toString());
			String msgContent = Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
			JSONObject json = new JSONObject();
			json.put("nonce", nonce.toString());
			json.put("timestamp", timestamp);
			json.put("signature", sign(key, timestamp, nonce.toString(), msgContent));
			json.put("msgContent", msgContent);
			return json.toJSONString();
		} catch (Exception e) {
			throw new CcpException(e);
		}
	}

	/**
	 * 签名不符或无法解密时抛出 CcpException
	 */
	public static String decrypt(String key, String timestamp, String nonce, String signature, String cipherText) throws CcpException {
		if (timestamp == null || nonce == null || signature == null || cipherText == null
				|| !signature.equals(sign(key, timestamp, nonce, cipherText))) {
			throw new CcpException(CcpErrorCode.ERROR_CCP_INTERNAL);
		}
		try {
			Cipher cipher = cipher(Cipher.DECRYPT_MODE, key, nonce);
			return new String(cipher.doFinal(Base64.getDecoder().decode(cipherText)), StandardCharsets.UTF_8);
		} catch (Exception e) {
			throw new CcpException(e);
		}
	}

	private static String sign(String key, String timestamp, String nonce, String msgContent) {
		return DesUtil.getSHA1(key + "&" + timestamp + "&" + nonce + "&" + msgContent);
	}

	private static Cipher cipher(int mode, String key, String nonce) throws Exception {
		byte[] aesKey = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(nonce.getBytes(StandardCharsets.UTF_8)));
		return cipher;
	}
}
