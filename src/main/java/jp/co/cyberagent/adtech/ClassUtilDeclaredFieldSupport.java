/*
 * Looks up a field declared directly on a class, which excludes inherited fields under
 * Class.getDeclaredField. It returns the field with access checks turned off, so private and
 * protected fields can be read and written. The Object overloads use the instance's runtime class
 * and give false or null for a null object. getDeclaredField checks existence through
 * hasDeclaredField first; that method logs a null class and turns any lookup exception into false.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Field;

public class ClassUtilDeclaredFieldSupport extends ClassUtilObjectSupport
{
	
	public static boolean hasDeclaredField(Class clazz, String name)
	{
		if (clazz == null) {
			Logger.error(ClassUtilDeclaredFieldSupport.class, "hasDeclaredField", "clazz is null.");
			return false;
		}
		
		try {
			Field field = clazz.getDeclaredField(name);
			return field != null ? true : false;
		} catch (Exception e) {
			// Covers NoSuchFieldException for an absent name, NullPointerException for a null
			// name, and SecurityException alike.
			return false;
		}
	}
	
	
	public static boolean hasDeclaredField(Object obj, String name)
	{
		return obj == null ? false : hasDeclaredField(obj.getClass(), name);
	}
	
	
	public static Field getDeclaredField(Class clazz, String name)
	{
		// A missing field is logged here, and a null class has already been logged once inside
		// hasDeclaredField.
		if (!hasDeclaredField(clazz, name)) {
			Logger.error(ClassUtilDeclaredFieldSupport.class, "getDeclaredField", "field '%s' is not exist.", name);
			return null;
		}
		
		try {
			// private, protected のフィールドも読み書きできるようにする
			Field field = clazz.getDeclaredField(name);
			field.setAccessible(true);
			return field;
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public static Field getDeclaredField(Object obj, String name)
	{
		return obj == null ? null : getDeclaredField(obj.getClass(), name);
	}

}
