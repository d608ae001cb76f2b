package com.ss.union.game.sdk.core.base.cps;

import lib.union.game.sdk.support.shared.util.log.Logger;

/**
 * Log lines of the CPS channel, under one tag.
 */
public class CpsLog {

    /**
     * Every line carries this tag, so CPS logs can be filtered together.
     */
    private static final String TAG = "LGSDK_CPS";

    public static void d(String msg) {
        // d puts the tag into the text; e passes it to the logger apart.
        Logger.d(TAG + ": " + msg);
    }

    public static void e(String msg) {
        Logger.e(TAG, msg);
    }
}
