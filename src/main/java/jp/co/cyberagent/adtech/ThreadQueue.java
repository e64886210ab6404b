/*
 * Keeps a static first-in, first-out list of RunnableEX jobs; next removes the oldest job and
 * passes it to ThreadManager.start, and it returns false when the list is empty.
 */
package jp.co.cyberagent.adtech;

import java.util.ArrayList;
import java.util.List;

/**
 * スレッドとして順番に実行するRunnableEXの待ち行列.
 */
public class ThreadQueue {
	
	/**
	 * 実行を待っているRunnableEX.
	 */
	protected static List<RunnableEX> queue = new ArrayList<RunnableEX>();
	
	/**
	 * 待ち行列の先頭をスレッドとして開始する.
	 * 
	 * @return 開始した場合はtrue.
	 */
	public synchronized static boolean next() {
		
		if (queue.isEmpty()) {
			return false;
		}
		
		// Index 0 holds the oldest entry, and because next is synchronized on the class, two
		// concurrent next calls never take the same job.
		final RunnableEX runner = queue.remove(0);
		
		Logger.trace(ThreadQueue.class, "next", "'%d' runners are waiting.", queue.size());
		
		return ThreadManager.start(runner);
	}
}
