/*
 * All four go through Logger.e and differ only in their tag, so filtering on one tag, such as
 * LGSDK_INIT for the self-check notice, isolates that area.
 */
package com.ss.union.game.sdk.core.base.utils;

import lib.union.game.sdk.support.shared.util.log.Logger;

/**
 * The core's log lines, each kind under its own tag.
 */
public class LogCoreUtils {

    public static void log(String msg) {
        Logger.e("LGSDK_CORE", msg);
    }

    public static void logInit(String msg) {
        Logger.e("LGSDK_INIT", msg);
    }

    public static void logBehaviorCheckRelease(String msg) {
        Logger.e("LGSDK_BEHAVIOR_CHECK", msg);
    }

    public static void logDyAuthorization(String msg) {
        Logger.e("LGSDK_DY_AUTH", msg);
    }
}
