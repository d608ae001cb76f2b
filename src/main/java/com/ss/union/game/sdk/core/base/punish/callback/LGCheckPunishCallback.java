package com.ss.union.game.sdk.core.base.punish.callback;

import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;

/**
 * The game's callback for a role's punishment list: the list once it has been shown (or at once
 * when it needs no notice), or the error.
 */
public interface LGCheckPunishCallback {

    void onSuccess(PunishInfoList punishInfoList);

    /**
     * Gets the reply's non-zero code, or the failed request's code.
     */
    void onFail(int errorCode, String message);
}
