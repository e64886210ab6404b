/*
 * Holds the run counter, the runnable flag and the run type that the interval logic reads.
 */
package jp.co.cyberagent.adtech;

public abstract class RunnableEXPropertySupport extends RunnableEXBase {

    protected long counter = 0;
    protected boolean runnable = false;
    protected int type = RunnableEX.TYPE_UNKNOWN;

    /**
     * Setting false stops repetition at the next end, not the run already in progress.
     */
    public void setRunnable(final boolean runnable) {
        this.runnable = runnable;
    }

    protected boolean isTypeHandler() {
        return type == RunnableEX.TYPE_HANDLER;
    }

    protected boolean isTypeThread() {
        return type == RunnableEX.TYPE_THREAD;
    }

    public boolean isRunnable() {
        return runnable;
    }

    /**
     * Resets state for a new schedule: stores the type, enables running and sets the counter to
     * zero.
     */
    public void initialize(int type) {
        this.type = type;
        this.runnable = true;
        this.counter = 0;
    }

    protected void start() {
        counter++;
    }

    protected void end() {
    }
}
