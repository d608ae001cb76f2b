package com.apm.insight;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the crash-monitoring (APM) SDK: a monitor for the app or for an SDK inside it keeps
 * its id, version, tags and channel, and a custom error handed to it is written to the log with
 * them instead of being uploaded.
 */
public class MonitorCrash {

    private static final String TAG = "MonitorCrash";

    private final String aid;
    private final String version;
    private final Map<String, String> tags = new LinkedHashMap<>();
    private final Config config = new Config();

    private MonitorCrash(String aid, String version) {
        this.aid = aid;
        this.version = version;
    }

    /** The monitor of the host app. */
    public static MonitorCrash init(Context context, String aid, long versionCode, String versionName) {
        return new MonitorCrash(aid, versionName + "(" + versionCode + ")");
    }

    /** The monitor of an SDK, identified by its package. */
    public static MonitorCrash initSDK(Context context, String aid, long versionCode, String versionName,
                                       String packageName) {
        return new MonitorCrash(aid, packageName + " " + versionName + "(" + versionCode + ")");
    }

    public synchronized MonitorCrash addTags(String key, String value) {
        tags.put(key, value);
        return this;
    }

    public Config config() {
        return config;
    }

    public synchronized void reportCustomErr(String category, String type, Throwable throwable) {
        Log.e(TAG, "aid=" + aid + " version=" + version + " channel=" + config.channel + " tags=" + tags
                + " " + category + "/" + type + ": " + Log.getStackTraceString(throwable));
    }

    /** The monitor's settings. */
    public static class Config {
        private volatile String channel;

        public Config setChannel(String channel) {
            this.channel = channel;
            return this;
        }
    }
}
