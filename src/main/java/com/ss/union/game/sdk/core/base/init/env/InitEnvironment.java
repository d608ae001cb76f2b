package com.ss.union.game.sdk.core.base.init.env;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.AppIdManager;

import app.cache.utils.NetworkUtils;

/**
 * What the end of init is decided on: whether the app ids were decoded, whether there is a
 * network, and the login result, which is empty since this SDK has no user login of its own.
 */
public class InitEnvironment {

    public boolean isAppIdValid() {
        // Valid only when a non-empty id was decoded. Null and "" both make init fail.
        return !TextUtils.isEmpty(AppIdManager.lgAppID());
    }

    public boolean isNetworkAvailable() {
        return NetworkUtils.isNetworkAvailable();
    }

    /**
     * Always empty, like the three below. notifyInitSuccess still takes all four values.
     */
    public String uid() {
        return "";
    }

    public String accessToken() {
        return "";
    }

    public String userInfo() {
        return "";
    }

    public String loginAccount() {
        return "";
    }
}
