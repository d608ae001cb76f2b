package com.bytedance.applog;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import org.json.JSONObject;

import shared.sdk.core.base.common.internal.util.ContextHolder;

import java.util.UUID;

/**
 * Stand-in for the analytics SDK: a device id made once and kept for the install, and events that
 * are written to the log instead of being sent.
 */
public class AppLog {

    private static final String TAG = "AppLog";

    public static synchronized String getDid() {
        SharedPreferences sp = ContextHolder.getContext().getSharedPreferences("applog_stub", Context.MODE_PRIVATE);
        String did = sp.getString("did", null);
        if (did == null) {
            did = UUID.randomUUID().toString();
            sp.edit().putString("did", did).commit();
        }
        return did;
    }

    public static void onEventV3(String event, JSONObject params) {
        Log.i(TAG, event + " " + params);
    }
}
