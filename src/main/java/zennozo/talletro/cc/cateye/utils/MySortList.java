/*
 * Sorts a list in place by the value of a named public no-argument method, which is called by
 * reflection on both elements in every comparison.
 */
package zennozo.talletro.cc.cateye.utils;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按对象的无参方法返回值排序(反射调用)
 */
public class MySortList<T> {

	/**
	 * @param methodName 排序依据的方法名，如"getTime"
	 * @param desc       true为降序
	 */
	public void sortByMethod(List<T> list, final String methodName, final boolean desc) {
		Collections.sort(list, new Comparator<T>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public int compare(T a, T b) {
				int ret;
				try {
					Object va = value(a, methodName);
					Object vb = value(b, methodName);
					// Nulls sort before non-null values and two nulls are equal; desc then
					// reverses this, so nulls go last in descending order.
					if (va == null || vb == null) {
						ret = va == vb ? 0 : (va == null ? -1 : 1);
					} else if (va instanceof Comparable && va.getClass() == vb.getClass()) {
						ret = compareValue(va, vb);
					} else {
						ret = va.toString().compareTo(vb.toString());
					}
				} catch (Exception e) {
					// Any reflection failure, such as a missing or non-public method, aborts the
					// whole sort with the method name as the message.
					throw new IllegalArgumentException(methodName, e);
				}
				return desc ? -ret : ret;
			}
		});
	}

	private static Object value(Object o, String methodName) throws Exception {
		Method m = o.getClass().getMethod(methodName);
		return m.invoke(o);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static int compareValue(Object va, Object vb) {
		// 数字字符串(如时间戳)按数值比较
		if (va instanceof String) {
			// "10" against "9" compares 10.0 with 9.0 and sorts after it, whereas plain string
			// order would put "10" first; if either side fails to parse, the code falls through to
			// String.compareTo.
			try {
				return Double.valueOf((String) va).compareTo(Double.valueOf((String) vb));
			} catch (NumberFormatException e) {
				// 非数字按字符串比较
			}
		}
		return ((Comparable) va).compareTo(vb);
	}
}
