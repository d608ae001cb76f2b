package lib.union.game.sdk.support.shared.util.log;

import android.util.Log;

/**
 * The SDK's one logger. {@link #debug} gates the verbose ad logs (CBLogger, YlhLog).
 */
public class Logger {

    private static final String TAG = "LGSDK";

    /**
     * Volatile, so a change on one thread is seen on the others.
     */
    public static volatile boolean debug = false;

    public static void d(String msg) {
        // A null message is logged as "null".
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
