/*
 * Posts RunnableEX tasks to the shared main-looper Handler while recording them in the runners
 * list, so HandlerManager can later find or cancel them. The public post methods add the runner
 * only if it is absent, call initialize(1) on it and then schedule it. The IfNotRunning variants
 * do nothing when the runner is already registered.
 */
package jp.co.cyberagent.adtech;

public class HandlerManagerPostEXSupport extends HandlerManagerPostSupport {

	public static boolean post(RunnableEX runner)
	{
		if (!HandlerManager.has(runner)) { runners.add(runner); }
		runner.initialize(1);
		HandlerManager.getHandler().post(runner);
		return true;
	}

	public static boolean postDelayed(RunnableEX runner, long delayMillis)
	{
		if (!HandlerManager.has(runner)) { runners.add(runner); }
		runner.initialize(1);
		HandlerManager.getHandler().postDelayed(runner, delayMillis);
		return true;
	}
	
	/**
	 * Schedules again without touching the list or calling initialize.
	 */
	protected static boolean postDelayedRepeat(RunnableEX runner, long delayMillis)
	{
		HandlerManager.getHandler().postDelayed(runner, delayMillis);
		return true;
	}
	
	public static boolean postDelayedIfNotRunning(RunnableEX runner, long delayMillis) {
		if (HandlerManager.has(runner)) { return true; }
		return HandlerManager.postDelayed(runner, delayMillis);
	}
	
	public static boolean postIfNotRunning(RunnableEX runner) {
		if (HandlerManager.has(runner)) { return true; }
		return HandlerManager.post(runner);
	}

	public static boolean postInMainLoop(RunnableEX runner) {
		if (HandlerManager.empty(runner)) { return false; }
		// On the main looper the runner runs at once on the calling thread and is not registered;
		// otherwise it is posted and registered.
		if (LooperUtil.isMainLooper()) { runner.run(); return true; }
		return HandlerManager.post(runner);
	}

}
