/*
 * Builds a language tag from the default Locale.
 */
package zennozo.talletro.cc.cateye.utils;

import java.util.Locale;

/**
 * 通用工具
 */
public class CommonUtils {

	/**
	 * 当前系统语言环境，如"zh-CN"、"en-US"
	 */
	public static String getLanguageEnv() {
		Locale l = Locale.getDefault();
		String language = l.getLanguage();
		String country = l.getCountry();
		// With no country the tag is the language alone, e.g. "en".
		if (country == null || country.length() == 0) {
			return language;
		}
		return language + "-" + country;
	}
}
