/*
 * Writes log lines through Logger.e only when Logger.debug is set, joining tag, function name and
 * message with spaces; logError also appends the exception's stack trace.
 */
package com.ss.union.game.sdk.ad.client_bidding.util;

import android.util.Log;

import lib.union.game.sdk.support.shared.util.log.Logger;

public class CBLogger {
    public static void logInfo(String tag, String funName, String msg) {
        if (Logger.debug) {
            Logger.e("ClientBidingAD",tag + " " + funName + " " +msg);
        }
    }

    public static void logError(String tag, String funName, String msg, Throwable e) {
        if (Logger.debug) {
            Logger.e("ClientBidingAD",tag + " " + funName + " " + msg + "\n" + Log.getStackTraceString(e));
        }
    }
}
