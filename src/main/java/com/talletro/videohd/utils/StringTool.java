/*
 * Tests whether a string is null or holds only whitespace.
 */
package com.talletro.videohd.utils;

public class StringTool {

	/** null, "" 或只有空白时为空 */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
