/*
 * Wraps one DES key in an encrypting and a decrypting cipher, turning strings into uppercase hex
 * ciphertext and hex back into strings. setKey must run first, because encrypt and decrypt use the
 * ciphers it builds. encrypt zero-fills input to a multiple of 8 bytes since the transformation
 * adds no padding, and decrypt's trim strips those zeros again. Failures in encrypt or decrypt are
 * logged and give null.
 */
package cc.talletro.ihome.wan.util;

import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加解密工具类
 *
 */
public final class DesCipher {

	/**
	 * Stays null until setKey runs, so encrypt on a fresh instance fails inside its try block and
	 * returns null.
	 */
	private Cipher encryptCipher = null;

	private Cipher decryptCipher = null;

	private static final char[] HEX_UPPER_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'A', 'B', 'C', 'D', 'E', 'F'
	};

	private static final char[] HEX_LOWER_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7',
		'8', '9', 'a', 'b', 'c', 'd', 'e', 'f'
	};

	public static String toHexUpper(byte[] data) {
		final int l = data.length;
		final char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			// The byte is sign-extended to int, so it is masked before shifting: 0xAB becomes -85,
			// 0xF0 & -85 is 0xA0, and shifting by 4 gives 10, which is 'A'.
			out[j++] = HEX_UPPER_DIGITS[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_UPPER_DIGITS[ 0x0F & data[i]];
		}
		return new String(out);
	}

	public static String toHexLower(byte[] data) {
		final int l = data.length;
		// Same nibble split as toHexUpper, with lowercase digits.
		final char[] out = new char[l << 1];
		// two characters form the hex value.
		for (int i = 0, j = 0; i < l; i++) {
			out[j++] = HEX_LOWER_DIGITS[(0xF0 & data[i]) >>> 4];
			out[j++] = HEX_LOWER_DIGITS[ 0x0F & data[i]];
		}
		return new String(out);
	}

	private String key;

	/**
	 * 转换格式,默认采用"DES/ECB/NoPadding"格式加密，如果需要修改成其他格式，请查找java des加密规则
	 */
	private static String TRANSFORMATION = "DES/ECB/NoPadding";

	/**
	 * 获取加解密密钥
	 * */
	public final String getKey() {
		return key;
	}

	/**
	 * 设置SecretKey并初始化加解密模式
	 *
	 * @param key 密钥
	 *
	 * */
	public final void setKey(final String key) {
		SecureRandom secureRandom = new SecureRandom();
		try {
			this.key = key;
			// DESKeySpec uses the first 8 bytes of the key in the platform charset and throws if
			// there are fewer. That failure, or a null key, comes out as IllegalArgumentException,
			// after this.key has already been set.
			DESKeySpec desKeySpec = new DESKeySpec(key.getBytes());
			SecretKey secretKey = SecretKeyFactory.getInstance("DES").generateSecret(desKeySpec);
			this.encryptCipher = Cipher.getInstance(TRANSFORMATION);
			this.encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey, secureRandom);
			this.decryptCipher = Cipher.getInstance(TRANSFORMATION);
			this.decryptCipher.init(Cipher.DECRYPT_MODE, secretKey, secureRandom);
		} catch (Exception e) {
			Logger.error(e);
			throw new IllegalArgumentException(e);
		}
	}


	/**
	 * 加密字符串
	 *
	 * @param data 需要加密的数据
	 *
	 * @return 加密后的字符串
	 * */
	public final String encrypt(String data) {
		String encrytedHexData = null;
		try {
			byte[] dataBytes = data.getBytes();
			// 数据不足8倍数的补位
			if (dataBytes.length % 8 > 0) {
				// Rounds up to the next multiple of 8 with zero bytes: 13 bytes gives 13/8*8+8 =
				// 16.
				dataBytes = Arrays.copyOf(dataBytes, (dataBytes.length / 8)*8+8);
			}
			// DES 算法数据长度需要是8的倍数
			byte[] encryptedData = this.encryptCipher.doFinal(dataBytes);
			encrytedHexData = toHexUpper(encryptedData);
		} catch (Exception e) {
			Logger.error(e);
		}
		return encrytedHexData;
	}

	/**
	 *
	 * 解密字符串
	 *
	 * @param hexString 需要解密的字符串
	 *
	 * @return 解密字符串
	 * */
	public final String decrypt(final String hexString) {
		String data = null;
		try {
			int len = hexString.length();
			// Each pair of hex digits becomes one byte. An odd length makes substring fail, and
			// the method returns null.
			byte[] inputBytes = new byte[len/2];
			for (int idx = 0; idx < len; idx += 2) {
				String temp = hexString.substring(idx, idx+2);
				inputBytes[idx/2] = (byte) Integer.parseInt(temp, 16);
			}
			byte[] outputBytes = this.decryptCipher.doFinal(inputBytes);
			// Removes the zero fill from encrypt, along with any leading or trailing whitespace of
			// the original text.
			data = new String(outputBytes).trim();
		} catch (Exception e) {
			Logger.error(e);
		}
		return data;
	}

}
