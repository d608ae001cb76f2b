package com.ss.union.game.sdk.core.base.third.callback;

import com.ss.union.game.sdk.core.base.third.entity.DyRealNameEntity;

/**
 * The result of a quick real-name verification through the sign-in app.
 */
public interface DyRealNameCallback {

    void onSuccess(DyRealNameEntity data);

    /**
     * A failed verification, with its code and message.
     */
    void onFail(int code, String msg);
}
