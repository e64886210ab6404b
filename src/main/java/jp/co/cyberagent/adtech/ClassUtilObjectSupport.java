/*
 * Reads and writes field values by reflection, reporting failure as false or null instead of
 * throwing. The key-based overloads resolve a Field through ClassUtil, trying public fields before
 * declared ones, and then hand it to the Field-based overloads.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Field;

public class ClassUtilObjectSupport extends ClassUtilIntegerSupport
{
	
	public static boolean has(Class clazz, String key)
	{
		// key が所持されているかをチェック
		if (ClassUtil.hasField(clazz, key)) {
			// public
			return ClassUtil.has(clazz, ClassUtil.getField(clazz, key));
		} else if (ClassUtil.hasDeclaredField(clazz, key)) {
			// declared
			return ClassUtil.has(clazz, ClassUtil.getDeclaredField(clazz, key));
		} 
		
		return false;
	}
	

	public static boolean has(Object obj, Field param)
	{
		boolean has = false;
		try {
			// The value is discarded; only whether Field.get throws matters, so an inaccessible
			// private field or a mismatched target gives false even though the field exists.
			param.get(obj);
			has = true;
		} catch (Exception e) {
		}
		
		return has;
	}
	
	
	public static Object get(Class clazz, Field param)
	{
		Object obj = null;
		try {
			// For a static field the target is ignored; for an instance field a Class target makes
			// Field.get throw, which is printed and yields null.
			obj = param.get(clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	
	public static Object get(Object clazz, Field param)
	{
		Object obj = null;
		try {
			obj = param.get(clazz);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return obj;
	}
	
	
	public static Object get(Class clazz, String key)
	{
		Object obj = null;
		if (ClassUtil.hasField(clazz, key)) {
			// public
			obj = ClassUtil.get(clazz, ClassUtil.getField(clazz, key));
		} else if (ClassUtil.hasDeclaredField(clazz, key)) {
			// declared
			obj = ClassUtil.get(clazz, ClassUtil.getDeclaredField(clazz, key));
		} else {
			Logger.error(ClassUtil.class, "get", "failed to get key '%s'.", key);
		}
		
		return obj;
	}
	
	
	public static Object get(Object clazz, String key)
	{
		Object obj = null;
		if (ClassUtil.hasField(clazz, key)) {
			obj = ClassUtil.get(clazz, ClassUtil.getField(clazz, key));
		} else if (ClassUtil.hasDeclaredField(clazz, key)) {
			obj = ClassUtil.get(clazz, ClassUtil.getDeclaredField(clazz, key));
		} else {
			Logger.error(ClassUtil.class, "get", "failed to get key '%s'.", key);
		}
		
		return obj;
	}
	
	
	public static boolean set(Object clazz, Field field, Object obj)
	{
		boolean set = false;
		try {
			// The result only records whether Field.set threw, e.g. for an inaccessible field or a
			// value of the wrong type.
			field.set(clazz, obj);
			set = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return set;
	}

}
