/*
 * Reads the game's version from the package manager through the Context in ContextHolder, and the
 * language and time zone from the JVM defaults. A lookup failure becomes 0 or "" instead of an
 * exception.
 */
package lib.union.game.sdk.support.shared.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import shared.sdk.core.base.common.internal.util.ContextHolder;

import java.util.Locale;
import java.util.TimeZone;

/**
 * The game's version and the device's language and time zone.
 */
public class SystemUtils {

    /**
     * Looks the package up again on each call. Any exception, including one raised when
     * ContextHolder holds no Context yet, gives null.
     */
    private static PackageInfo packageInfo() {
        try {
            Context context = ContextHolder.getContext();
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /** The game's version code; 0 when unknown. */
    public static int getVersionCode() {
        PackageInfo info = packageInfo();
        return info == null ? 0 : info.versionCode;
    }

    /** The game's version name; "" when unknown. */
    public static String getVersionName() {
        PackageInfo info = packageInfo();
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getTimeZoneName() {
        return TimeZone.getDefault().getID();
    }
}
