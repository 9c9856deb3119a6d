/*
 * Copies a map's values into a new ArrayList in the map's iteration order.
 */
package cc.talletro.ihome.wan.util;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class MapUtil {

	/**
	 * 获取指定Map的所有值
	 */
	public static<K,V> List<V> values(Map<K,V> m) {
		List<V> values = new ArrayList<V>();
		for (V value : m.values()) {
			values.add(value);
		}
		return values;
	}

}
