/*
 * Declares the lifecycle hooks: initialize with a run type, then start, execute and end around
 * each run.
 */
package jp.co.cyberagent.adtech;

public abstract class RunnableEXBase implements Runnable {

    public abstract void initialize(int type);

    public void run() {
    }

    public abstract void execute();

    protected abstract void start();

    protected abstract void end();
}
