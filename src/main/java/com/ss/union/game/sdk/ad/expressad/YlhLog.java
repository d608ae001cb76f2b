package com.ss.union.game.sdk.ad.expressad;

import android.util.Log;

import lib.union.game.sdk.support.shared.util.log.Logger;

class YlhLog {
    public static void log(String adType, String posId, String msg) {
        // Nothing is logged unless Logger.debug is on; messages then go out at error level under
        // one fixed tag.
        if(Logger.debug) {
            Logger.e("ClientBidingAD_YLH", adType + " " + posId + " " + msg);
        }
    }

    /**
     * Adds the throwable's stack trace after a newline, under the same debug gate.
     */
    public static void logError(String adType, String posId, String msg,Throwable throwable) {
        if(Logger.debug) {
            Logger.e("ClientBidingAD_YLH", adType + " " + posId + " " + msg + " \n "+ Log.getStackTraceString(throwable));
        }
    }
}
