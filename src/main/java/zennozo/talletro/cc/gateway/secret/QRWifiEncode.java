package zennozo.talletro.cc.gateway.secret;

/**
 * 配网数据（二维码 / 声波）中 Wi-Fi 密码和种子的编码：可见 ASCII 字符 ('!' 到 '~') 在这 94 个字符内
 * 循环移动 47 位，其他字符不变。结果不含换行，可放进按行分隔的配网数据；再编码一次即还原。
 * RouteLibraryController.EncodeMappingString 用的也是它。
 */
public class QRWifiEncode {

	public char[] encodeWiFi(char[] chars) {
		char[] result = new char[chars.length];
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			result[i] = (c >= '!' && c <= '~') ? (char) ('!' + (c - '!' + 47) % 94) : c;
		}
		return result;
	}
}
