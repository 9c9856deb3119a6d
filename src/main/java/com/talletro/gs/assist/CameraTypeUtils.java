/*
 * Checks a type string against a fixed list of camera model codes by case-sensitive whole-string
 * match; types WlDebugUtil reports empty give false.
 */
package com.talletro.gs.assist;

public class CameraTypeUtils {

	public boolean isGateway(String type) {
		boolean result = false;
		if (WlDebugUtil.isEmptyString(type)) {
			new Throwable("invalid gateway type.");
		} else {
			result = RegexUtils.isValid("cmic03|cmic05|cmic07|cmic04|cmic20|cmic08|cmic10|CMICA4|CMICA6|CMICA5|CMICA3|CMICA2|CMICA1|CMICY1", type);
		}
		return result;
	}
}
