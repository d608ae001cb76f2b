package com.ss.union.game.sdk.core.realName.callback;

import com.ss.union.game.sdk.core.realName.entity.LGRealNameRewardInfo;

/**
 * The game's callback for a real-name verification: success with whether this was the first
 * verification ({@code once}) and whether the person is an adult ({@code adult}), or failure with
 * a code and message.
 */
public interface LGRealNameCallback {

    /**
     * rewardInfo can be null, so check it before use.
     */
    void onSuccess(boolean once, boolean adult, LGRealNameRewardInfo rewardInfo);

    void onFail(int code, String msg);
}
