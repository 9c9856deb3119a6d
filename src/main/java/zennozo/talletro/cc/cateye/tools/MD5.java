/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters.
 */
package zennozo.talletro.cc.cateye.tools;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5加密func
 *
 */
public class MD5 {
    /**
     * 作用:MD5加密
     *
     * @param MD51 待加密字符串
     * @return 小写十六进制的MD5摘要
     * @throws NoSuchAlgorithmException
     * @throws UnsupportedEncodingException
     */
    public static String MD52(String MD51) throws NoSuchAlgorithmException,
            UnsupportedEncodingException {
        StringBuffer sb = new StringBuffer();
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // Bytes come from the platform default charset, and a null input throws
            // NullPointerException.
            byte[] messageDigest = digest.digest(MD51.getBytes());
            for (int i = 0; i < messageDigest.length; i++) {
                // Masking with 0xFF maps the signed byte to 0–255, so -1 gives "ff" rather than
                // "ffffffff". Byte 10 gives "a", padded below to "0a", so each byte adds exactly
                // two characters.
                String h = Integer.toHexString(0xFF & messageDigest[i]);
                if (h.length() == 1) {
                    h = "0" + h;
                }
                sb.append(h);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new NoSuchAlgorithmException(e);
        }
        return sb.toString();
    }
}
