package cc.talletro.ihome.wan.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
	
	
	/**
	 *对字符串md5加密
	 * @param data 需要加密的数据
	 * @return 小写十六进制的md5值
	 */
	public static String encrypt(String data){
		return DesCipher.toHexLower(md5(data.getBytes()));
	}
	
	/**
	 * 将字符串md5加密并转为大写
	 * @param data 需要加密的数据
	 * @return 大写十六进制的md5值
	 */
	public static String encryptToUpperCase(String data){
		return DesCipher.toHexUpper(md5(data.getBytes()));
	}
	
	/**
	 * md5加密
	 * @param bytes 需要加密的数据
	 * @return 返回md5加密后的数据
	 */
	public static byte[] md5(byte[] bytes){
		byte result[] = null;
		try{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			result = digest.digest();
		}catch(NoSuchAlgorithmException exp){
			throw new RuntimeException(exp);
		}
		return result;
	}
	
	/**
	 * md5加密
	 * @param bytes 需要加密的数据
	 * @param salt the salt
	 * @return 返回md5加密后的数据
	 */
	public static byte[] md5WithSalt(byte[] bytes, byte[] salt){
		byte result[] = null;
		try{
			MessageDigest digest = MessageDigest.getInstance("MD5");
			digest.update(bytes);
			digest.update(salt);
			result = digest.digest();	
		}catch(NoSuchAlgorithmException exp){
			throw new RuntimeException(exp);
		}
		return result;
	}

}
