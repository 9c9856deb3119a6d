/*
 * Fills objects from device XML by reflection: each non-static, non-final field, inherited ones
 * included, is looked up as a tag with the same name. String, number and boolean fields are read
 * through Utils.getParamFromXml, and other project types are filled recursively. parseXml turns a
 * parse with no match, or a failing one, into null, and getDeviceDetailMsg applies it to
 * DeviceDetailMsg.
 */
package zennozo.talletro.cc.cateye.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import zennozo.talletro.cc.cateye.model.DeviceDetailMsg;
import zennozo.talletro.cc.cateye.view.photoview.log.LogManager;

/**
 * 设备XML消息解析：按字段名取同名标签的内容
 */
public class XMLHandler {

	/**
	 * 生成clazz对象，String/数字字段取同名标签的文本；其他类型的字段按同名标签内的XML(没有该标签时用整段XML)递归解析。
	 * 一个标签也没有匹配上或解析出错时返回null
	 */
	public static <T> T parseXml(String xml, Class<T> clazz) {
		if (xml == null) {
			return null;
		}
		try {
			// clazz needs an accessible no-argument constructor; otherwise newInstance throws and
			// the result is null.
			T obj = clazz.newInstance();
			return fill(xml, obj) ? obj : null;
		} catch (Exception e) {
			LogManager.getLogger().e(Utils.logPlug(), "parse " + clazz.getSimpleName() + " failed", e);
			return null;
		}
	}

	public static DeviceDetailMsg getDeviceDetailMsg(String xml) {
		return parseXml(xml, DeviceDetailMsg.class);
	}

	/** 标签内的XML原文 */
	private static String inner(String xml, String tag) {
		// Only called when the start tag is present: for tag "a" in "<a>x</a>", indexOf gives 0,
		// plus 1 plus 2 gives 3, the position of x. The text is returned raw, without trimming or
		// unescaping.
		int s = xml.indexOf("<" + tag + ">") + tag.length() + 2;
		int e = xml.indexOf("</" + tag + ">", s);
		return e < 0 ? "" : xml.substring(s, e);
	}

	private static boolean fill(String xml, Object obj) throws Exception {
		boolean found = false;
		for (Class<?> c = obj.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (Modifier.isStatic(f.getModifiers()) || Modifier.isFinal(f.getModifiers())) {
					continue;
				}
				f.setAccessible(true);
				String name = f.getName();
				boolean hasTag = xml.contains("<" + name + ">");
				Class<?> type = f.getType();
				if (type == String.class) {
					if (hasTag) {
						f.set(obj, Utils.getParamFromXml(xml, name));
						found = true;
					}
				} else if (type == int.class || type == Integer.class) {
					if (hasTag) {
						// Empty or non-numeric tag text makes valueOf throw, which ends the whole
						// parse with null instead of skipping the field.
						f.set(obj, Integer.valueOf(Utils.getParamFromXml(xml, name)));
						found = true;
					}
				} else if (type == long.class || type == Long.class) {
					if (hasTag) {
						f.set(obj, Long.valueOf(Utils.getParamFromXml(xml, name)));
						found = true;
					}
				} else if (type == boolean.class || type == Boolean.class) {
					if (hasTag) {
						String v = Utils.getParamFromXml(xml, name);
						// "1" and "TRUE" give true; any other text, including "0" or "", gives
						// false.
						f.set(obj, "1".equals(v) || "true".equalsIgnoreCase(v));
						found = true;
					}
				} else if (!type.isPrimitive() && !type.isArray() && !type.isInterface()
						&& !type.getName().startsWith("java.")) {
					// A nested type needs a no-argument constructor; when it has no tag of its
					// own, it is filled from the whole XML, so flat XML can fill nested objects.
					Object child = type.newInstance();
					if (fill(hasTag ? inner(xml, name) : xml, child)) {
						// The child is assigned only when at least one of its fields matched, so
						// an unmatched nested field keeps its default.
						f.set(obj, child);
						found = true;
					}
				}
			}
		}
		return found;
	}
}
