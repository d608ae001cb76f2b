/*
 * One shared instance holds the list for the whole process. Adding ignores null and a callback
 * already present, and each notify call walks the list as it stood when the loop began.
 */
package com.ss.union.game.sdk.core.realName;

import com.ss.union.game.sdk.core.realName.callback.LGRealNameCallback;
import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks the game registers for every real-name result, whichever window produced it.
 */
public class RealNameCallbackManager {

    private static final RealNameCallbackManager INSTANCE = new RealNameCallbackManager();

    /**
     * A copy-on-write list lets a callback remove itself, or register another, during a notify
     * without breaking the loop. A callback added mid-loop is first called on the next notify.
     */
    private final List<LGRealNameCallback> callbacks = new CopyOnWriteArrayList<>();

    public static RealNameCallbackManager getInstance() {
        return INSTANCE;
    }

    public void addCallback(LGRealNameCallback callback) {
        // contains uses equals, so adding the same callback twice leaves one entry and it is
        // notified once.
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(LGRealNameCallback callback) {
        callbacks.remove(callback);
    }

    public void notifySuccess(boolean once, boolean adult, LGRealNameRewardInfo rewardInfo) {
        for (LGRealNameCallback callback : callbacks) {
            // Every registered callback gets the same once, adult and rewardInfo values, in the
            // order they were added.
            callback.onSuccess(once, adult, rewardInfo);
        }
    }

    public void notifyFail(int code, String msg) {
        for (LGRealNameCallback callback : callbacks) {
            callback.onFail(code, msg);
        }
    }
}
