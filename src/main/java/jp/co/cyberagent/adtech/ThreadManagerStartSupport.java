/*
 * Runs a plain Runnable on a new thread without registering it; null is logged and rejected with
 * false.
 */
package jp.co.cyberagent.adtech;

public class ThreadManagerStartSupport extends ThreadManagerPropertySupport {
	
	public static boolean start(Runnable runnable) {

		if (runnable == null) {
			Logger.error(ThreadManager.class, "start", "runner is null.");			
			return false;
		}
		
		new Thread(runnable).start();

		return true;
	}
	
	

}
