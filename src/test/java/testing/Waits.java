package testing;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.concurrent.Callable;

/**
 * Runs the paused main looper until a condition holds, for answers that come back from a pool
 * thread.
 */
public class Waits {

    public static void until(Callable<Boolean> condition) throws Exception {
        // The wait gives up after 10 seconds and fails the test.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            // Runs what the pool thread posted to the main thread.
            shadowOf(Looper.getMainLooper()).idle();
            // Gives the pool thread time to answer between checks.
            Thread.sleep(5);
        }
    }
}
