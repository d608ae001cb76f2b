package shared.sdk.game.core.lib.base.util;

import lib.union.game.sdk.support.shared.util.SystemUtils;

/**
 * Facts about the game app.
 */
public class AppUtils {

    public static String getAppVersionName() {
        // The version name comes straight from SystemUtils; nothing is added here.
        return SystemUtils.getVersionName();
    }
}
