/*
 * Checks a type string against a fixed list of gateway model codes by case-sensitive whole-string
 * match; empty types return false.
 */
package com.talletro.gs.assist;

public class GatewayTypeUtils {

	public boolean isGateway(String type) {
		boolean result = false;
		if (WlDebugUtil.isEmptyString(type)) {
			new Throwable("invalid gateway type.");
		} else {
			result = RegexUtils.isValid("GW11|GW09|GW10|GW12|GW08|GW06|GW07|GW05|GW04|D8|GW02|GW03|GW01", type);
		}
		return result;
	}
}
