package shared.sdk.core.base.common.internal.util;

import android.content.Context;

/**
 * Holds the application Context for code that has none at hand; set by ContextInitStep.
 */
public class ContextHolder {

    /**
     * Volatile, so a context set on one thread is seen on the others.
     */
    private static volatile Context context;

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context ctx) {
        if (ctx != null) {
            // Keeps the application Context so no activity is held. Null is ignored, which keeps
            // the previous context.
            context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
        }
    }
}
