package com.ss.union.game.sdk.core.init.callback;

/**
 * The game's init callback: success with the login result ("" where there is no user login), or
 * failure with a code and message.
 */
public interface LGSdkInitCallback {

    /**
     * The four login values arrive in this order: uid, token, user info, account.
     */
    void onInitSuccess(String uid, String accessToken, String userInfo, String loginAccount);

    void onInitFailed(int code, String message);
}
