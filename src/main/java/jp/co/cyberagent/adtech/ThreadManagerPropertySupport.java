/*
 * Holds the shared, synchronized list of registered RunnableEX tasks and lets callers count them,
 * test membership by instance or by class name, and fetch the first task whose class name matches.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 登録済みのRunnableEXの参照を実装する.
 */
public class ThreadManagerPropertySupport {
	
	/**
	 * 登録済みのタイムオブジェクトを保管する.
	 */
	protected static List<RunnableEX> runners = Collections.synchronizedList(new ArrayList<RunnableEX>());
	
	public static int getCount() {
		return runners.size();
	}
	
	public synchronized static RunnableEX get(Class clazz) {
		
		if (clazz == null) {
			return null;
		}
		
		if (!has(clazz)) {
			return null;
		}
		
		// Iterating a synchronized list needs the list's own lock; the synchronized method holds
		// the class lock, not this one.
		synchronized (runners) {
			for (RunnableEX runner : runners) {
				if (StringUtil.equals(runner.getClass().getName(), clazz.getName())) {
					return runner;
				}
			}
		}
		
		Logger.error(ThreadManager.class, "get", "failed to get runnable '%s'.", clazz.getName());
		
		return null;
	}
	
	/**
	 * 指定クラスのRunnableEXが登録されているかどうかを返す.
	 * 
	 * @param clazz
	 * @return
	 */
	public synchronized static boolean has(Class clazz) {

		if (clazz == null) {

			return false;
		}

		synchronized (runners) {
			for (RunnableEX runner : runners) {
				if (StringUtil.equals(runner.getClass().getName(), clazz.getName())) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	public static boolean has(RunnableEX runner) {
		return runners.contains(runner);
	}
	
}
