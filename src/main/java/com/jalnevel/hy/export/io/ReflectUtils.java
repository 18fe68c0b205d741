/*
 * Finds a field by name through a class and its superclasses, then reads it by reflection.
 */
package com.jalnevel.hy.export.io;

import java.lang.reflect.Field;

public class ReflectUtils {
	public static Field findField(String name, Class<?> clazz) {
		Field[] fields = clazz.getDeclaredFields();
		Field field;
		int i = fields.length;
		// Declared fields include private ones; the subclass is searched first, so its field hides
		// a same-named superclass field.
		for (int j = 0; j < i; j++) {
			field = fields[j];
			if (field.getName().equals(name)) {
				return field;
			}
		}
		
		Class<?> superclass = clazz.getSuperclass();
		
		// The search stops before Object and yields null when no class declares the name.
		if (superclass != null && superclass != Object.class) {
			field = findField(name, superclass);
		} else
			field = null;
		return field;
	}

	public static Object getFieldValue(String name, Object target) throws IllegalAccessException {
		Field field = findField(name, target.getClass());

		Object value = null;
		if (field != null) {
			field.setAccessible(true);
			value = field.get(target);
		}
		// A missing field and a null value both come back as "".
		if (value == null) {
			value = "";
		}
		return value;
	}
}
