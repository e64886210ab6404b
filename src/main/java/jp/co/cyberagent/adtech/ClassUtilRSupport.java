/*
 * Finds an Android app's generated R class by building candidate names from the context's package
 * name and returning the first class that loads, or null.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;

import java.util.ArrayList;

public class ClassUtilRSupport extends ClassUtilConstructorSupport
{
	
	public static Class getR(Context context)
	{
		if (context == null) {
			return null;
		}
		
		String packageName = context.getPackageName();
		String[] names = ClassUtil.getRClassNames(packageName);
		for (String name : names) {
			if (ClassUtil.hasClass(name)) {
				return ClassUtil.getClass(name);
			}
		}
		
		return null;
	}
	
	
	protected static String[] getRClassNames(String packageName)
	{
		// For "com.example.app" this yields com.example.app.R, com.example.R, com.R in that order,
		// so getR prefers the most specific package.
		String[] list = StringUtil.preg_split("\\.", packageName);
		ArrayList<String> result = new ArrayList<String>();
		for (int i = list.length; i > 0; i--) {
			result.add(StringUtil.format("%s.R", ArrayUtil.join(".", ArrayUtil.slice(list, 0, i))));
		}
		
		return ArrayUtil.toArrayString(result);
	}
	
}
