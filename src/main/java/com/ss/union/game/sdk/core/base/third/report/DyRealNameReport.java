package com.ss.union.game.sdk.core.base.third.report;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.Collections;

/**
 * Events of the quick real-name through the sign-in app: whether the app is installed, the
 * player's choice in the quick-auth window, and the verification result.
 */
public class DyRealNameReport {

    public static void realNameSuccess(boolean isAdult) {
        // is_adult goes as the text "true" or "false", since the event map holds strings.
        PageStater.onEvent("lgss_dy_realname_success", Collections.singletonMap("is_adult", String.valueOf(isAdult)));
    }

    public static void realNameFailure() {
        // These events carry no parameters, hence the null map.
        PageStater.onEvent("lgss_dy_realname_fail", null);
    }

    public static void reportDyInstall() {
        PageStater.onEvent("lgss_dy_install", null);
    }

    public static void reportDyUnInstall() {
        PageStater.onEvent("lgss_dy_uninstall", null);
    }

    public static void douYinRealNameAuthWindowAgreeClick() {
        PageStater.onEvent("lgss_dy_realname_window_agree_click", null);
    }

    public static void douYinRealNameAuthWindowDenyClick() {
        PageStater.onEvent("lgss_dy_realname_window_deny_click", null);
    }
}
