/*
 * Reads bean properties through reflection. getFieldArray lists instance field names up the class
 * hierarchy. invokeGetterMethod finds a no-argument getter through findMethod, which searches the
 * class and then each superclass, so private and inherited getters are found as well.
 */
package com.ixderio.ads.fw.utils;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 反射工具
 */
public class ReflectionUtils {

	/**
	 * 取类(含父类，至Object为止)中声明的所有非静态属性名，子类的在前
	 */
	public static String[] getFieldArray(Class<?> clazz) {
		List<String> names = new ArrayList<String>();
		// Stops before Object; a name declared again in a superclass is kept once, at the
		// subclass's position, because of the contains check.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()
						&& !names.contains(field.getName())) {
					names.add(field.getName());
				}
			}
		}
		return names.toArray(new String[names.size()]);
	}

	/**
	 * 调用属性的getter(getXxx，boolean属性也可为isXxx)取值
	 */
	public static Object invokeGetterMethod(Object obj, String propertyName) {
		// propertyName must be non-empty: "name" becomes "Name", so getName is tried first and
		// isName only when no getName exists.
		String suffix = propertyName.substring(0, 1).toUpperCase() + propertyName.substring(1);
		Method method = findMethod(obj.getClass(), "get" + suffix);
		if (method == null) {
			method = findMethod(obj.getClass(), "is" + suffix);
		}
		if (method == null) {
			throw new IllegalArgumentException("Could not find getter of property [" + propertyName + "] on "
					+ obj.getClass().getName());
		}
		try {
			// Needed because findMethod can return private or otherwise non-public declared
			// methods.
			method.setAccessible(true);
			return method.invoke(obj);
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		} catch (InvocationTargetException e) {
			throw new IllegalStateException(e.getTargetException());
		}
	}

	/**
	 * 在类及其父类中查找无参方法
	 */
	private static Method findMethod(Class<?> clazz, String name) {
		for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
			try {
				return c.getDeclaredMethod(name);
			} catch (NoSuchMethodException e) {
				// 继续在父类中查找
			}
		}
		return null;
	}
}
