package com.ss.union.game.sdk.ad.expressad;

import android.util.Log;

import gamesdk.log.Logger;

class YlhLog {
    public static void log(String adType, String posId, String msg) {
        // Nothing is logged unless Logger.DEBUG is on; messages then go out at error level under
        // one fixed tag.
        if(Logger.DEBUG) {
            Logger.e("ClientBidingAD_YLH", adType + " " + posId + " " + msg);
        }
    }

    /**
     * Adds the throwable's stack trace after a newline, under the same debug gate.
     */
    public static void logError(String adType, String posId, String msg,Throwable throwable) {
        if(Logger.DEBUG) {
            Logger.e("ClientBidingAD_YLH", adType + " " + posId + " " + msg + " \n "+ Log.getStackTraceString(throwable));
        }
    }
}
