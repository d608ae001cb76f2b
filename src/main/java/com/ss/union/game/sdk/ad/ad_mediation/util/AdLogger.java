package com.ss.union.game.sdk.ad.ad_mediation.util;

import lib.union.game.sdk.support.shared.util.log.Logger;

/**
 * Log lines of the mediation ads, under one tag.
 */
public class AdLogger {

    public static void log(String msg) {
        // Every mediation line goes out at error level under the tag LGSDK_AD.
        Logger.e("LGSDK_AD", msg);
    }
}
