/*
 * Repeats a task after each run when an interval is set: end either reposts it on a handler or
 * sleeps and restarts it on a thread, depending on the type given to initialize.
 */
package jp.co.cyberagent.adtech;

public abstract class RunnableEXIntervalSupport extends RunnableEXTimeoutSupport {

    /**
     * -1 means run once; hasInterval accepts any value above -1, so 0 repeats with no delay.
     */
    protected int intervalMillis = -1;

    public int getIntervalMillis() {
        return intervalMillis;
    }

    public void setIntervalMillis(final int intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    protected boolean hasInterval() {
        return intervalMillis > -1;
    }

    protected void start() {
        super.start();

        // Logs on every hundredth run, such as counter 100 or 200; super.start has already
        // incremented counter.
        if (counter % 100 == 0 && counter > 0) {
            Logger.trace(this, "execute", "running as %s, '%d' times.", type == RunnableEX.TYPE_HANDLER ? "handler" : "thread", counter);
        }
    }

    protected void end() {
        super.end();

        // With no interval, or after setRunnable(false), the callbacks are removed and the task is
        // not rescheduled.
        if (!hasInterval()) {
            removeCallbacks();
            return;
        }
        if (!isRunnable()) {
            removeCallbacks();
            return;
        }
        if (isTypeHandler()) {
            HandlerManager.postDelayedRepeat((RunnableEX) this, intervalMillis);
        } else if (isTypeThread()) {
            // Blocks the current worker thread for the interval before the task starts again.
            Util.sleep(intervalMillis);
            ThreadManager.startRepeat((RunnableEX) this);
        } else {
            Logger.error(this, "end", "invalid type.");
            removeCallbacks();
        }
    }

    protected void removeCallbacks() {
        if (isTypeHandler()) {
            HandlerManager.removeCallbacksIfRunning((RunnableEX) this);
        } else if (isTypeThread()) {
            ThreadManager.removeCallbacksIfRunning((RunnableEX) this);
            // Removing a thread task also moves ThreadQueue on to its next entry.
            ThreadQueue.next();
        }
    }
}
