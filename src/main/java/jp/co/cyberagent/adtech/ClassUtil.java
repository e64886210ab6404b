/*
 * Reflection helpers that look up classes, public member classes and public fields by name, list
 * public field names, and call a named method through getMethod and MethodUtil. Lookups check with
 * a has method before fetching. Missing classes or fields, and null class arguments, give null,
 * false or an empty array rather than an exception.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class ClassUtil extends ClassUtilRSupport
{
	
	public static boolean hasClass(String name)
	{
		if (StringUtil.empty(name)) {
			Logger.error(ClassUtil.class, "hasClass", "name is empty.");
			return false;
		}
		
		try {
			// forName also initializes the class, so a static initializer that fails makes this
			// return false, since every Throwable is caught.
			Class.forName(name);
			return true;
		} catch (Throwable e) {
			return false;
		}
	}
	
	
	public static Class getClass(String name)
	{
		if (!hasClass(name)) {
			Logger.error(ClassUtil.class, "getClass", "class '%s' is not exist.", name);
			return null;
		}
		
		try {
			return Class.forName(name);
		} catch (Throwable e) {
			return null;
		}
	}
	
	
	public static boolean hasInnerClass(String name, Class clazz)
	{
		return getInnerClass(name, clazz) != null;
	}
	
	
	public static Class getInnerClass(String name, Class clazz)
	{
		if (clazz == null) {
			Logger.error(ClassUtil.class, "getInnerClass", "clazz is null.");
			return null;
		}
		
		// Scans public member classes, inherited ones included, and returns the first whose simple
		// name matches.
		for (Class inner : clazz.getClasses()) {
			if (StringUtil.equals(inner.getSimpleName(), name)) {
				return inner;
			}
		}
		
		Logger.trace(ClassUtil.class, "getInnerClass", "inner class '%s' is not found in '%s'.", name, clazz.getName());
		return null;
	}
	
	
	public static boolean hasField(Class clazz, String name)
	{
		if (clazz == null) {
			Logger.error(ClassUtil.class, "hasField", "clazz is null.");
			return false;
		}
		
		try {
			Field field = clazz.getField(name);
			return field != null ? true : false;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static boolean hasField(Object obj, String name)
	{
		// Uses the runtime class of obj, so public fields declared on a subclass are found too.
		return obj == null ? false : hasField(obj.getClass(), name);
	}
	
	
	public static Field getField(Class clazz, String name)
	{
		if (!hasField(clazz, name)) {
			Logger.error(ClassUtil.class, "getField", "field '%s' is not exist.", name);
			return null;
		}
		
		try {
			return clazz.getField(name);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public static Field getField(Object obj, String name)
	{
		return obj == null ? null : getField(obj.getClass(), name);
	}
	
	
	public static String[] fetchKey(Class clazz)
	{
		return fetchKey(clazz, null);
	}
	
	
	// public フィールド名の一覧を返す (filter は正規表現、空なら全て)
	public static String[] fetchKey(Class clazz, String filter)
	{
		ArrayList<String> list = new ArrayList<String>();
		if (clazz == null) {
			Logger.error(ClassUtil.class, "fetchKey", "clazz is null.");
			// A null class yields an empty array, not null, so the result can be iterated
			// directly.
			return ArrayUtil.toStringArray(list);
		}
		
		for (Field field : clazz.getFields()) {
			if (!StringUtil.empty(filter) && !StringUtil.preg_match(filter, field.getName())) {
				continue;
			}
			
			list.add(field.getName());
		}
		
		return ArrayUtil.toStringArray(list);
	}
	
	
	public static Object call(Object obj, String name)
	{
		Method method = getMethod(obj, name);
		if (method == null) {
			Logger.error(ClassUtil.class, "call", "method '%s' is not exist.", name);
			return null;
		}
		
		// Returns whatever MethodUtil.invoke gives for this object, with null passed in place of
		// arguments.
		return MethodUtil.invoke(method, obj, null);
	}

}
