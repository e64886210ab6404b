/*
 * Fixes the run order as start, execute, end, so the counter, logging and rescheduling in the
 * superclasses surround each execute.
 */
package jp.co.cyberagent.adtech;

public abstract class RunnableEX extends RunnableEXIntervalSupport {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_HANDLER = 1;
    public static final int TYPE_THREAD = 2;

    public final void run() {
        start();
        execute();
        end();
    }
}
