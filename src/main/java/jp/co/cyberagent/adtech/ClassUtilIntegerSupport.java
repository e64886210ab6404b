/*
 * Reads int fields through reflection: hasInt tests whether Field.getInt succeeds on the given
 * object, and getInt returns the value, or logs and returns -1 when the field is null or the read
 * fails.
 */
package jp.co.cyberagent.adtech;

import java.lang.reflect.Field;

public class ClassUtilIntegerSupport
{
	
	public static boolean hasInt(Object obj, Field param)
	{
		if (param == null) {
			Logger.error(ClassUtilIntegerSupport.class, "hasInt", "field is null.");
			return false;
		}
		
		try {
			// The value is discarded; only whether getInt throws matters, for example on a field
			// type not convertible to int, a wrong target object, or a null target for an instance
			// field.
			param.getInt(obj);
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	
	
	public static int getInt(Object obj, Field param)
	{
		if (param == null) {
			Logger.error(ClassUtilIntegerSupport.class, "getInt", "field is null.");
			return -1;
		}
		
		try {
			return param.getInt(obj);
		} catch (Exception e) {
			Logger.error(ClassUtilIntegerSupport.class, "getInt", "failed to get int '%s'.", param.getName());
			return -1;
		}
	}

}
