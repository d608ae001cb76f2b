/*
 * Runs a countdown as a Runnable that re-posts itself on a main-looper Handler. start fixes an end
 * time, each run reports the time left and schedules the next run, and once nothing is left it
 * calls onFinish a single time.
 */
package shared.sdk.core.base.common.internal.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.TimeUnit;

/**
 * Countdowns that tick on the main looper.
 */
public class TimerUtils {

    public interface Callback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    public static Countdown create(long total, long interval, TimeUnit unit, Callback callback) {
        return new Countdown(unit.toMillis(total), unit.toMillis(interval), callback);
    }

    public static class Countdown implements Runnable {
        private final Handler handler = new Handler(Looper.getMainLooper());
        private final long totalMillis;
        private final long intervalMillis;
        private final Callback callback;
        private long endTime;

        Countdown(long totalMillis, long intervalMillis, Callback callback) {
            this.totalMillis = totalMillis;
            this.intervalMillis = intervalMillis;
            this.callback = callback;
        }

        public void start() {
            // Removing pending runs first lets start be called again to restart without two chains
            // of ticks.
            cancel();
            endTime = SystemClock.uptimeMillis() + totalMillis;
            handler.post(this);
        }

        public void cancel() {
            handler.removeCallbacks(this);
        }

        @Override
        public void run() {
            long left = endTime - SystemClock.uptimeMillis();
            if (left <= 0) {
                callback.onFinish();
                return;
            }
            callback.onTick(left);
            // The last wait is cut to what is left. With total 2500 and interval 1000, ticks come
            // at about 2500, 1500 and 500, and the finish comes 500ms later.
            handler.postDelayed(this, Math.min(intervalMillis, left));
        }
    }
}
