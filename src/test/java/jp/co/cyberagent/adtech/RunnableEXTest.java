/*
 * Checks the two ways a RunnableEX runs. HandlerManager runs it on the main looper, once or again
 * at its interval. ThreadManager runs it on its own thread until a timeout, then starts the next
 * runner waiting in ThreadQueue. tearDown clears both managers after each test, so no runner
 * carries over.
 */
package jp.co.cyberagent.adtech;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

// the library stands apart from the app: a plain Application instead of the manifest's MAApplication
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RunnableEXTest {

    /**
     * Counter counts its runs and timeouts; the latches let the test wait on runs that happen on
     * other threads.
     */
    static class Counter extends RunnableEX {
        int count = 0;
        int timeouts = 0;
        final CountDownLatch executed = new CountDownLatch(1);
        final CountDownLatch timedOut = new CountDownLatch(1);

        public void execute() {
            count++;
            executed.countDown();
        }

        protected void onTimeout() {
            // super.onTimeout is called first, so RunnableEX's own timeout step still runs.
            super.onTimeout();
            timeouts++;
            timedOut.countDown();
        }
    }

    @After
    public void tearDown() {
        HandlerManager.removeCallbacks();
        ThreadManager.removeCallbacks();
    }

    private static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task due, so intervals pass
        // without real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void handlerRunnerRepeatsAtItsIntervalUntilItsCallbacksAreRemoved() {
        Counter once = new Counter();
        HandlerManager.post(once);
        idle(1000);
        assertEquals(1, once.count);
        assertFalse(HandlerManager.has(once));

        Counter repeating = new Counter();
        repeating.setIntervalMillis(100);
        HandlerManager.post(repeating);
        idle(350);
        // With a 100 ms interval over 350 ms it runs at 0, 100, 200 and 300, four times in all.
        assertEquals(4, repeating.count);
        assertTrue(HandlerManager.has(repeating));

        HandlerManager.removeCallbacks(repeating);
        idle(1000);
        assertEquals(4, repeating.count);
        assertFalse(HandlerManager.has(repeating));
    }

    @Test
    public void threadRunnerTimesOutAndTheNextQueuedRunnerStarts() throws Exception {
        Counter first = new Counter();
        first.setIntervalMillis(20);
        first.setTimeout(100);
        Counter queued = new Counter();
        ThreadQueue.queue.add(queued);

        ThreadManager.start(first);
        // These runners use real threads, so the test waits on latches, up to 10 seconds, instead
        // of idling the looper.
        assertTrue(first.timedOut.await(10, TimeUnit.SECONDS));
        assertTrue(queued.executed.await(10, TimeUnit.SECONDS));
        int count = first.count;
        assertTrue(count > 1);
        assertEquals(1, first.timeouts);
        assertFalse(ThreadManager.has(first));
        // An unchanged count after the pause shows the timed-out runner stopped.
        Thread.sleep(100);
        assertEquals(count, first.count);
    }
}
