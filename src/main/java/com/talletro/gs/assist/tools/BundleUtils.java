/*
 * Writes each extra of an Intent to the warning log as "key:<name> = <value>"; a null intent,
 * missing extras or an empty key set print nothing.
 */
package com.talletro.gs.assist.tools;

import android.content.Intent;
import android.os.Bundle;

import com.talletro.gs.factory.SingleFactory;

import java.util.Set;

public class BundleUtils {
	public static void printExtras(Intent intent) {
		if (intent == null) {
			return;
		} else {
			Bundle bundle = intent.getExtras();
			Set<String> keys = null;
			
			if (bundle != null && bundle.keySet() != null) {
				keys = bundle.keySet();
			}
			if (keys != null && keys.size() > 0) {
				for (String key : keys) {
					SingleFactory.mm.printWarnLog("key:" + key + " = " + bundle.get(key));
				}
			}
		}
	}
}
