/*
 * Holds the static state shared by the HandlerManager hierarchy: one Handler bound to the main
 * looper, created lazily on first use, and the list of registered RunnableEX tasks.
 */
package jp.co.cyberagent.adtech;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class HandlerManagerPropertySupport {
	protected static Handler handler = null;
	protected static List<RunnableEX> runners = new ArrayList<RunnableEX>();

	public static boolean initialize()
	{
		// Binding to the main looper makes posted tasks run on the UI thread, whichever thread
		// posts them.
		if (HandlerManager.handler == null) { HandlerManager.handler = new Handler(Looper.getMainLooper()); }
		return true;
	}

	public static Handler getHandler()
	{
		HandlerManager.initialize();
		return HandlerManager.handler;
	}
	
	public static boolean empty(Runnable runner) {
		return (runner == null);
	}

	public static boolean empty(RunnableEX runner) {
		return (runner == null);
	}

}
