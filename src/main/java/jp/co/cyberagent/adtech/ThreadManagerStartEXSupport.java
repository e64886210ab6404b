/*
 * Adds no members; only links ThreadManagerStartSupport to ThreadManager.
 */
package jp.co.cyberagent.adtech;

public class ThreadManagerStartEXSupport extends ThreadManagerStartSupport {
	

}
