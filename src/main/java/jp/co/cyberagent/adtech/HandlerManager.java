/*
 * Keeps a static registry of RunnableEX tasks scheduled on the shared main-looper Handler, and
 * lets callers look them up, cancel them or send messages through that Handler. Lookups by Class
 * compare the fully qualified class names of registered runners, so a subclass instance does not
 * match its parent class. Cancelling calls setRunnable(false) on the runner, removes its pending
 * callbacks from the Handler and drops it from the list. The list and Handler live in
 * HandlerManagerPropertySupport and are filled by the post methods of HandlerManagerPostEXSupport,
 * so a runner must be posted there before it can be found or messaged here.
 */
package jp.co.cyberagent.adtech;

import android.os.Message;

import java.util.ArrayList;

public class HandlerManager extends HandlerManagerPostEXSupport {

	/**
	 * Collects the registered runners whose runtime class name equals the given class's name, in
	 * registration order; a null class is logged and gives null.
	 */
	public static RunnableEX[] get(Class _Class)
	{
		if (_Class == null) { Logger.error(HandlerManager.class, "get", "class is null."); return null; }
		ArrayList<RunnableEX> list = new ArrayList<RunnableEX>();
		for (RunnableEX runner : runners)
		{
			if (!StringUtil.equals(runner.getClass().getName(), _Class.getName())) { continue; }
			list.add(runner);
		}
		return ArrayUtil.toRunnableEXArray(list);
	}
	
	/**
	 * Returns the first match from get, or null when nothing matches.
	 */
	public static RunnableEX getOne(Class _Class)
	{
		RunnableEX[] runners = HandlerManager.get(_Class);
		if (RunnableUtil.empty(runners)) { return null; }
		return ArrayUtil.objectAt(runners, 0);
	}
	
	public static boolean has(Class _Class)
	{
		if (_Class == null) { Logger.error(HandlerManager.class, "has", "class is null."); return false; }
		for (RunnableEX runner : runners)
		{
			if (StringUtil.equals(runner.getClass().getName(), _Class.getName())) { return true; }
		}
		return false;
	}
	
	/**
	 * Relies on the list's contains, so this matches the runner object itself rather than its
	 * class.
	 */
	public static boolean has(RunnableEX runner)
	{
		return runners.contains(runner);
	}
	
	/**
	 * An unregistered runner counts as already cancelled, and the Handler is not touched.
	 */
	public static boolean removeCallbacksIfRunning(RunnableEX runner)
	{
		if (!HandlerManager.has(runner)) { return true; }
		return HandlerManager.removeCallbacks(runner);
	}
	
	public static boolean removeCallbacks(RunnableEX runner)
	{
		if (runner == null) { Logger.error(HandlerManager.class, "removeCallbacks", "runner is null."); return false; }
		// Only a registered runner is flagged and unscheduled; the list removal below runs either
		// way and does nothing when the runner is absent.
		if (HandlerManager.has(runner))
		{
			runner.setRunnable(false);
			HandlerManager.getHandler().removeCallbacks(runner);
		}
		runners.remove(runner);
		return true;
	}
	
	public static boolean removeCallbacksIfRunning(Class _Class)
	{
		if (!HandlerManager.has(_Class)) { return true; }
		return HandlerManager.removeCallbacks(_Class);
	}
	
	public static boolean removeCallbacks(Class _Class)
	{
		if (_Class == null) { Logger.error(HandlerManager.class, "removeCallbacks", "class is null."); return false; }
		if (!HandlerManager.has(_Class)) { return true; }
		// Matches are gathered first and removed in a second loop, because
		// removeCallbacks(RunnableEX) removes from runners, and changing the ArrayList during its
		// for-each would throw ConcurrentModificationException.
		ArrayList<RunnableEX> list = new ArrayList<RunnableEX>();
		for (RunnableEX runner : runners)
		{
			if (runner == null || _Class == null) { continue; }
			if (StringUtil.equals(runner.getClass().getName(), _Class.getName()))
			{
				list.add(runner);
			}
		}
		for (RunnableEX runner : list)
		{
			HandlerManager.removeCallbacks(runner);
		}
		return true;
	}
	
	public static boolean removeCallbacks()
	{
		// Always takes index 0 because each removal shifts the list; null entries are removed here
		// directly, since removeCallbacks(RunnableEX) returns false for null without removing it
		// and this loop would never end.
		while (runners.size() > 0) {
			RunnableEX runner = runners.get(0);
			if (runner == null)
			{
				runners.remove(0);
				continue;
			}
			HandlerManager.removeCallbacks(runner);
		}
		return true;
	}
	
	public static boolean sendMessage(RunnableEX runner, RunnableEX msg)
	{
		Message message = new Message();
		message.obj = msg;
		return HandlerManager.sendMessage(runner, message);
	}

	public static boolean sendMessage(RunnableEX runner, String msg)
	{
		Message message = new Message();
		message.obj = msg;
		return HandlerManager.sendMessage(runner, message);
	}

	public static boolean sendMessage(RunnableEX runner, Message msg)
	{
		if (runner == null) { Logger.error(HandlerManager.class, "sendMessage", "runner is null."); return false; }
		// The message goes to the shared Handler, not to the runner; the runner only has to be
		// registered.
		if (!HandlerManager.has(runner)) { Logger.error(HandlerManager.class, "sendMessage", "runner '%s' is not found.", runner.toString()); return false; }
		HandlerManager.getHandler().sendMessage(msg);
		return true;
	}
	
	public static int getCount()
	{
		return runners.size();
	}

}
