/*
 * Static registry-backed launcher for RunnableEX tasks: start adds the task to the shared runners
 * list unless already present, initializes it and runs it on a new thread, while removeCallbacks
 * clears a task's runnable flag and removes it from the list, either one task, all tasks of a
 * given class, or every task. The IfRunning variants first check membership and return true when
 * nothing is registered.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;

/**
 * タイマーの登録および削除を実装する.
 * 
 * @todo 親クラスから子クラスへのアクセスがあるので、リファクタリングする事.
 */
public class ThreadManager extends ThreadManagerStartEXSupport {
	
	/**
	 * 実行中でない場合には、タイマースレッドを開始する.
	 * 
	 * @param runner
	 * @return
	 */
	public static boolean startIfNotRunning(RunnableEX runner) {
		
		if (has(runner)) {
			return true;
		}

		return start(runner);
	}
	
	/**
	 * Unlike start, this neither registers the runner nor initializes it, so has and
	 * removeCallbacks will not see it.
	 */
	public static boolean startRepeat(RunnableEX runner) {
		
		new Thread(runner).start();
		Logger.trace(ThreadManager.class, "startRepeat", "runnable '%s' thread is now started.", runner.toString());
		Logger.trace(ThreadManager.class, "startRepeat", "'%d' runners are exist.", runners.size());
		
		return true;
	}

	/**
	 * 実行する.
	 * 
	 * 登録済みの場合は二重登録しない.
	 * 
	 * @param runner
	 * @return
	 */
	public synchronized static boolean start(RunnableEX runner) {

		if (!ThreadManager.has(runner)) {
			runners.add(runner);
		}

		// Initialization runs even when the runner was already registered.
		runner.initialize(2);
		
		// 非同期実行.
		new Thread(runner).start();

		Logger.trace(ThreadManager.class, "start",
				"runnable '%s' thread is now started.", runner.toString());
		Logger.trace(ThreadManager.class, "start",
				"'%d' runners are exist.", runners.size());

		return true;
	}

	/**
	 * 実行中のクラスのタイマースレッドをストップする.
	 * 
	 * @param clazz
	 * @return
	 */
	public static boolean removeCallbacksIfRunning(Class clazz) {

		if (!has(clazz)) {

			return true;
		}

		return removeCallbacks(clazz);
	}

	/**
	 * タイマースレッドをストップする.
	 * 
	 * @param clazz
	 * @return
	 */
	public synchronized static boolean removeCallbacks(Class clazz) {

		if (clazz == null) {

			return false;
		}
		
		if (!has(clazz)) {
			return true;
		}

		final ArrayList<RunnableEX> ins = new ArrayList<RunnableEX>();
		// Matches by exact class name, so subclasses of clazz are not collected; matches are
		// copied first so the list is not modified while being iterated.
		for (RunnableEX runner : runners) {
			
			if (StringUtil.equals(runner.getClass().getName(), clazz.getName())) {	
				ins.add(runner);
			}
		}
		
		
		
		Logger.trace(ThreadManager.class, "removeCallbacks", "remove '%d' runners.", ins.size());

		for (RunnableEX runner : ins) {
			
			removeCallbacks(runner);
		}
		
		return true;
	}

	/**
	 * 実行中であればタイマースレッドをストップする.
	 * 
	 * @param runner
	 * @return
	 */
	public static boolean removeCallbacksIfRunning(RunnableEX runner) {

		if (!has(runner)) {

			return true;
		}

		return removeCallbacks(runner);
	}

	/**
	 * タイマースレッドをストップする.
	 * 
	 * @param runner
	 * @return
	 */
	public synchronized static boolean removeCallbacks(RunnableEX runner) {

		if (runner == null) {
			
			Logger.error(ThreadManager.class, "removeCallbacks", 
					"runner is null.");
			
			return false;
		}

		if (runners.contains(runner)){

			runner.setRunnable(false);
			runners.remove(runner);
			
			Logger.trace(ThreadManager.class, "removeCallbacks", 
					"'%s' is removed.", runner.toString());
		}

		return true;
	}
	
	/**
	 * 全ての登録されているタイマーを外す.
	 * 
	 * 削除に失敗した場合はループを抜ける.
	 * 
	 * @return
	 */
	public static boolean removeCallbacks() {


			// Each pass removes element 0; since removeCallbacks(RunnableEX) returns false only
			// for null, the break stops a null entry from making this loop forever.
			while (runners.size() > 0) {

				if (!removeCallbacks(runners.get(0))) {
					
					Logger.error(ThreadManager.class, "removeCallbacks", 
					"failed to remove callback.");					
					
					break;
				}
			}
			
			return true;
	}
}
