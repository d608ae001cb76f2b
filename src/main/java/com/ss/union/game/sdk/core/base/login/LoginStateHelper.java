package com.ss.union.game.sdk.core.base.login;

import com.ss.union.game.sdk.core.base.config.ConfigManager;

/**
 * The player's login as the real-name window sees it. Account mode is the SDK's user login, on
 * unless the game configures no user login. The signed-in account (id, token, and whether it is
 * a guest account) is handed over by the login; until then the id and token are empty.
 */
public class LoginStateHelper {

    /**
     * Volatile so a login on one thread is seen on another; the three fields are set one by one,
     * not as a unit.
     */
    private static volatile String userId = "";
    private static volatile String token = "";
    private static volatile boolean tourist;

    public static void setLoginAccount(String id, String accountToken, boolean isTourist) {
        userId = id;
        token = accountToken;
        tourist = isTourist;
    }

    public static boolean isAccountMode() {
        // Read from the game config on each call, not stored.
        return !ConfigManager.LoginConfig.isNoUserLogin();
    }

    public static boolean isTourist() {
        return tourist;
    }

    public static String getUserId() {
        return userId;
    }

    public static String getToken() {
        return token;
    }
}
