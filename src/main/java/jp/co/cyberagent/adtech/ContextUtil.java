/*
 * Keeps one static Context for the library: initialize stores a non-null one, while a null is
 * logged and ignored and any earlier value is kept, and hasContext reports whether one is set.
 */
package jp.co.cyberagent.adtech;

import android.content.Context;

/**
 * ライブラリ全体で使うコンテキストを保持する.
 */
public class ContextUtil
{
	protected static Context context = null;
	
	
	public static boolean initialize(Context context)
	{
		if (context == null) {
			Logger.error(ContextUtil.class, "initialize", "context is null.");
			return false;
		}
		
		ContextUtil.context = context;
		return true;
	}
	
	
	public static boolean hasContext()
	{
		return context != null;
	}
	
	
	public static Context getContext()
	{
		return context;
	}

}
