/*
 * Answers whether a class or object has a public method with a given name and parameter types, and
 * returns that Method, by asking Class.getMethod and turning any exception into false or null. The
 * Object overloads look up the object's runtime class. The Object[] overloads first map each
 * argument value to a parameter type through getClasses, so callers can pass sample values instead
 * of types. getMethod checks hasMethod first, logs a miss, and then repeats the same lookup.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class ClassUtilMethodSupport extends ClassUtilDeclaredFieldSupport
{
	
	public static boolean hasMethod(Class clazz, String name)
	{
		if (clazz == null) {
			Logger.error(ClassUtilMethodSupport.class, "hasMethod", "clazz is null.");
			return false;
		}
		
		try {
			// A null type array means no parameters here, so only a public zero-argument method,
			// declared or inherited, matches; an unknown or null name ends in the catch.
			Method method = clazz.getMethod(name, (Class[])null);
			return method != null ? true : false;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static boolean hasMethod(Class clazz, String name, Class[] param)
	{
		if (clazz == null) {
			Logger.error(ClassUtilMethodSupport.class, "hasMethod", "clazz is null.");
			return false;
		}
		
		try {
			// Types must match exactly, with no widening or boxing, so Integer.class does not find
			// a method declared with an int parameter.
			Method method = clazz.getMethod(name, param);
			return method != null ? true : false;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static boolean hasMethod(Class clazz, String name, Object[] param)
	{
		// Values become types first, so {1, "a"} searches for (int, String).
		return hasMethod(clazz, name, getClasses(param));
	}
	
	
	public static boolean hasMethod(Object obj, String name)
	{
		return obj == null ? false : hasMethod(obj.getClass(), name);
	}
	
	
	public static boolean hasMethod(Object obj, String name, Class[] param)
	{
		return obj == null ? false : hasMethod(obj.getClass(), name, param);
	}
	
	
	public static boolean hasMethod(Object obj, String name, Object[] param)
	{
		return ClassUtilMethodSupport.hasMethod(obj, name, ClassUtilMethodSupport.getClasses(param));
	}
	
	
	public static Method getMethod(Class clazz, String name)
	{
		// The miss is logged here; the reflective lookup then runs a second time to fetch the
		// Method.
		if (!hasMethod(clazz, name)) {
			Logger.error(ClassUtilMethodSupport.class, "getMethod", "method is not exist.");
			return null;
		}
		
		try {
			return clazz.getMethod(name, (Class[])null);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public static Method getMethod(Class clazz, String name, Class param[])
	{
		if (!hasMethod(clazz, name, param)) {
			Logger.error(ClassUtilMethodSupport.class, "getMethod", "method is not exist.");
			return null;
		}
		
		try {
			return clazz.getMethod(name, param);
		} catch (Exception e) {
			return null;
		}
	}
	
	
	public static Method getMethod(Class clazz, String name, Object param[])
	{
		return getMethod(clazz, name, getClasses(param));
	}
	
	
	public static Method getMethod(Object obj, String name)
	{
		return obj == null ? null : getMethod(obj.getClass(), name);
	}
	
	
	public static Method getMethod(Object obj, String name, Class[] param)
	{
		return obj == null ? null : getMethod(obj.getClass(), name, param);
	}
	
	
	public static Method getMethod(Object obj, String name, Object[] param)
	{
		return getMethod(obj, name, getClasses(param));
	}
	
	
	/**
	 * Maps each argument value to the type a lookup should use: a primitive wrapper becomes its
	 * primitive class, anything else its runtime class. Null entries are skipped rather than kept,
	 * so {null, "a"} yields only [String] and later positions shift. A subclass value yields the
	 * subclass, which getMethod will not match against a parameter declared as its supertype.
	 */
	protected static Class[] getClasses(Object ...param)
	{
		ArrayList<Class> list = new ArrayList<Class>();
		for (int i = 0; i < param.length; i++) {
			if (param[i] == null) {
				Logger.trace(ClassUtilMethodSupport.class, "buildParam", "object index '%d' is null.", i);
				continue;
			}
			
			if (param[i] instanceof Boolean) {
				list.add(boolean.class);
			} else if (param[i] instanceof Character) {
				list.add(char.class);
			} else if (param[i] instanceof Byte) {
				list.add(byte.class);
			} else if (param[i] instanceof Short) {
				list.add(short.class);
			} else if (param[i] instanceof Integer) {
				list.add(int.class);
			} else if (param[i] instanceof Long) {
				list.add(long.class);
			} else if (param[i] instanceof Float) {
				list.add(float.class);
			} else if (param[i] instanceof Double) {
				list.add(double.class);
			} else if (param[i] instanceof Void) {
				list.add(void.class);
			} else {
				list.add(param[i].getClass());
			}
			
			// The logged name is the runtime class, e.g. java.lang.Integer, even when int.class
			// was added.
			Logger.trace(ClassUtilMethodSupport.class, "buildParam", "object '%d' is class of '%s'.", i, param[i].getClass().getName());
		}
		
		return list.toArray(new Class[0]);
	}

}
