package com.ss.union.game.sdk.ad.client_bidding.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * The SDK's main-thread and pool runners.
 */
public class CBThreadUtils {

    /**
     * Bound to the main Looper when the class loads, so it can be built from any thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * An unbounded cached pool: idle threads are reused, and a new thread is made whenever all are
     * busy.
     */
    private static final ExecutorService POOL = Executors.newCachedThreadPool();

    /**
     * Runs at once when already on the main thread, else posts to it.
     */
    public static void runOnUIThread(Runnable runnable) {
        // An identity check is enough because the main Looper is a single instance.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    public static void runOnThreadPool(Runnable runnable) {
        POOL.execute(runnable);
    }

    public static <T> Future<T> runOnThreadPool(Callable<T> callable) {
        return POOL.submit(callable);
    }

    /**
     * Always asynchronous: hops through the pool, then posts to the main thread.
     */
    public static void runOnUIThreadByThreadPool(final Runnable runnable) {
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                MAIN.post(runnable);
            }
        });
    }
}
