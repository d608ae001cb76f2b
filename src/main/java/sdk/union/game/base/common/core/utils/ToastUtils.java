/*
 * Shows a short toast from any thread by posting to the UI thread. ContextHolder must hold a
 * Context by the time the posted task runs.
 */
package sdk.union.game.base.common.core.utils;

import android.widget.Toast;

import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * Short toasts on the held application Context, shown from the main thread.
 */
public class ToastUtils {

    private static final ToastUtils INSTANCE = new ToastUtils();

    public static ToastUtils getInstance() {
        return INSTANCE;
    }

    public void show(final String msg) {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                // The Context is read when the task runs, not when show is called.
                Toast.makeText(ContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
