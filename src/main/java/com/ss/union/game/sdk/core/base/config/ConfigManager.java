package com.ss.union.game.sdk.core.base.config;

import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ResourceUtils;

import shared.sdk.core.base.common.internal.util.ContextHolder;

/**
 * The game's configuration, read from the strings the game ships and from its Context. Strings
 * the game leaves out take the defaults below.
 */
public class ConfigManager {

    private static boolean flag(String name, boolean def) {
        String value = ResourceUtils.getString(name);
        // An absent or empty string gives def. Any other text is false unless it reads "true" in
        // any case.
        return TextUtils.isEmpty(value) ? def : Boolean.parseBoolean(value);
    }

    public static class AppConfig {

        public static String appName() {
            return ResourceUtils.getString("lg_app_name_v2");
        }

        public static String appChannel() {
            return ResourceUtils.getString("lg_app_channel");
        }

        /** The AppLog scheme URL the game registers; "" when it has none. */
        public static String appLogSchema() {
            return ResourceUtils.getString("lg_app_log_schema");
        }

        /** True for a debuggable build of the game. */
        public static boolean isDebug() {
            // Read from the installed app's flags, not from a build setting of the SDK.
            return (ContextHolder.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }

        /** The game's release stage; 0 when the game names none. */
        public static int currentGameStage() {
            try {
                // An absent string, surrounding spaces or any non-number give 0.
                return Integer.parseInt(ResourceUtils.getString("lg_game_stage"));
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public static boolean isOpenSplashEffect() {
            return flag("lg_splash_effect", false);
        }
    }

    public static class LoginConfig {

        /** True unless the game says it has its own user login. */
        public static boolean isNoUserLogin() {
            // Any set value other than "true" turns this off.
            return flag("lg_no_user_login", true);
        }

        public static boolean isUseNickNameSystem() {
            return flag("lg_use_nickname", false);
        }
    }

    public static class PackageConfig {

        public static String getPackageName() {
            return ContextHolder.getContext().getPackageName();
        }
    }
}
