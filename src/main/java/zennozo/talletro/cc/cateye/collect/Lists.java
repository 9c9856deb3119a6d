/*
 * Creates an empty mutable ArrayList with its element type inferred.
 */
package zennozo.talletro.cc.cateye.collect;

import java.util.ArrayList;
import java.util.List;

/**
 * 集合工具
 */
public class Lists {

	public static <T> List<T> newArrayList() {
		return new ArrayList<T>();
	}
}
