package jp.co.cyberagent.adtech;

/**
 * Runnableオブジェクトのnullチェック用クラス.
 */
public class RunnableUtil {

	/**
	 * Runnableリストのnullチェック.
	 * 
	 * @param runnables
	 * @return trueの場合配列が空か、nullを返す.
	 */
	public static boolean empty(Runnable[] runnables) {

		// Null and zero-length both count as empty; an array holding only null elements does not.
		if (runnables == null) {
			return true;
		}

		if (runnables.length == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Runnableリストのnullチェック.
	 * 
	 * @param runnableEXs
	 * @return trueの場合配列が空か、nullを返す.
	 */
	public static boolean empty(RunnableEX[] runnableEXs) {

		if (runnableEXs == null) {
			return true;
		}

		if (runnableEXs.length == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Runnableのnullチェック.
	 * 
	 * @param runnable
	 * @return trueの場合nullを返す.
	 */
	public static boolean empty(Runnable runnable) {

		// Only null counts as empty; nothing else about the runnable is checked.
		if (runnable == null) {
			return true;
		}

		return false;
	}

	/**
	 * RunnableEXのnullチェック.
	 * 
	 * @param runnable
	 * @return trueの場合nullを返す.
	 */
	public static boolean empty(RunnableEX runnable) {

		if (runnable == null) {
			return true;
		}

		return false;
	}
}
