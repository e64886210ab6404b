/*
 * Posts plain Runnable tasks to the shared main-looper Handler without recording them in the
 * runners list, so HandlerManager lookups and cancels never see them.
 */
package jp.co.cyberagent.adtech;

public class HandlerManagerPostSupport extends HandlerManagerPropertySupport {
	
	public static boolean postIfNotNull(Runnable runner)
	{
		// A null runner counts as nothing to do and returns true, unlike post, which logs it and
		// returns false.
		if (runner == null) { return true; }
		return HandlerManager.post(runner);
	}
	
	public static boolean post(Runnable runner)
	{
		if (runner == null) { Logger.error(HandlerManager.class, "post", "runner is null."); return false; }
		HandlerManager.initialize();
		HandlerManager.getHandler().post(runner);
		return true;
	}

	public static boolean postDelayed(Runnable runner, long delayMillis)
	{
		HandlerManager.initialize();
		HandlerManager.getHandler().postDelayed(runner, delayMillis);
		return true;
	}

}
