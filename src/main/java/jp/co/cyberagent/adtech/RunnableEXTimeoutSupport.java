/*
 * Adds an optional timeout to the parent's run lifecycle: start records the start time once, and
 * end checks whether timeoutMillis has passed since then, calling onTimeout and clearing the
 * runnable flag when it has; -1 in either field means unset.
 */
package jp.co.cyberagent.adtech;

abstract public class RunnableEXTimeoutSupport extends RunnableEXPropertySupport {

	/**
	 * タイムアウト計算用現在時間.
	 */
	protected long timestampMillis = -1;
	
	/**
	 * タイムアウト設定.
	 */
	protected long timeoutMillis = -1;
	
	/**
	 * 初期化.
	 */
	public RunnableEXTimeoutSupport() {
		super();

	}

	/**
	 * タイムアウトを計算する.
	 * 
	 * @param timeOutTime
	 * @return timeoutが経過しているかどうかを返す.
	 */
	public boolean isElapsed(long timeOutTime) {

		long t2 = DateUtil.unixtimeMillis();

		// Strictly greater: with timestampMillis 1000 and a timeout of 500, this is true from 1501
		// on.
		return t2 > (timeOutTime + timestampMillis);
	}

	/**
	 * 終了.
	 */
	@Override
	protected void end() {
		super.end();
		
		if (!hasTimeout()) {
			return;
		}
		
		if (!isRunnable()) {
			return;
		}

		// タイムアウト判定.
		boolean isTimeout = isElapsed(timeoutMillis);
		if (isTimeout) {

			// タイムアウト.
			this.onTimeout();
		}
		setRunnable(!isTimeout);
	}

	/**
	 * {@inheritDoc}.
	 */
	@Override
	protected void start() {
		super.start();
		
		// Only the first start sets the origin, so later starts keep timing from it.
		if (this.timestampMillis > -1) {

			return;
		}

		// タイムアウト計算の起点.
		timestampMillis = DateUtil.unixtimeMillis();
	}

	/**
	 * タイムアウトをセットする.
	 * 
	 * セットした場合はタイムアウトまでは待つ.
	 * 
	 * @param timeoutMilliSecond
	 */
	public void setTimeout(long timeoutMilliSecond) {
		timeoutMillis = timeoutMilliSecond;
	}

	/**
	 * @return タイムアウトがセットされているかどうかを返す.
	 */
	protected boolean hasTimeout() {
		return timeoutMillis > -1;
	}

	/**
	 * タイムアウト時処理.
	 * 
	 * 実装をハンドリングしたい場合は、こちらに何か実装する.
	 */
	protected void onTimeout() {

		Logger.trace(this, "onTimeout", "runnable is timeout.");
	}
}
