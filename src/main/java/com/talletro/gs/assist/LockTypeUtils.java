/*
 * Checks a type string against a fixed list of lock model codes by whole-string match; empty types
 * return false.
 */
package com.talletro.gs.assist;

public class LockTypeUtils {

	public boolean isGateway(String type) {
		boolean result = false;
		if (WlDebugUtil.isEmptyString(type)) {
			new Throwable("invalid gateway type.");
		} else {
			result = RegexUtils.isValid("SZLSO1|Bg|Bf|OW|Bd|Bc|OP|70|70", type);
		}
		return result;
	}
}
