package com.ss.union.game.sdk.core.crash;

import com.ss.union.game.sdk.core.apm.ApmMonitor;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

/**
 * Wraps the game's init callback so that a throwable from the game's code is handed to crash
 * monitoring instead of breaking the SDK's init. A null callback stays null.
 */
public class CrashCallbackWrapper {

    public LGSdkInitCallback wrap(final LGSdkInitCallback callback) {
        // Null is returned, not a no-op wrapper, so callers still check for null.
        if (callback == null) {
            return null;
        }
        return new LGSdkInitCallback() {
            @Override
            public void onInitSuccess(String uid, String accessToken, String userInfo, String loginAccount) {
                try {
                    callback.onInitSuccess(uid, accessToken, userInfo, loginAccount);
                } catch (Throwable t) {
                    ApmMonitor.reportThrowable("init_callback", t);
                }
            }

            @Override
            public void onInitFailed(int code, String message) {
                try {
                    callback.onInitFailed(code, message);
                } catch (Throwable t) {
                    ApmMonitor.reportThrowable("init_callback", t);
                }
            }
        };
    }
}
