package com.qq.e.comm.managers;

import android.content.Context;

/**
 * Stand-in for the com.qq.e ad SDK's start: keeps the app id the SDK was started with.
 */
public class GDTAdSdk {

    private static volatile String appId;

    /**
     * Only stores the id; the SDK's init also sets the SDK itself up.
     */
    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    /** The app id of the last start, or null before any. */
    public static String getAppId() {
        return appId;
    }
}
