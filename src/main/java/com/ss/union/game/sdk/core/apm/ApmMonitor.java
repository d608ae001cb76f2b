/*
 * Wraps two crash monitors, one for the host app and one scoped to the SDK package, and routes
 * custom error reports and tags to them. init creates both monitors, sets their channel, then
 * copies the caller's extra tags and any tags queued earlier into both. addTag writes straight to
 * both monitors once they exist and otherwise queues the tag in pendingTags, so tags set before
 * init still get applied. Reports made before init are dropped, because the report helpers skip a
 * null monitor. init and addTag share the class lock, so queuing and draining pendingTags do not
 * interleave.
 */
package com.ss.union.game.sdk.core.apm;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.apm.insight.MonitorCrash;

import lib.union.game.sdk.support.shared.util.SystemUtils;
import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class ApmMonitor {
    /**
     * Package prefix with two uses: it scopes the SDK monitor, and it decides whether a custom
     * crash message is also sent to the SDK monitor.
     */
    static final String SDK_PACKAGE = "com.ss.union.game.sdk";

    private static MonitorCrash monitorCrash;
    private static MonitorCrash monitorCrashSdk;
    private static boolean initialized;
    private static Map<String, String> pendingTags = new HashMap<>();

    public static synchronized void init(Context context, String appId, String sdkAppId,
                                         int sdkVersion, String sdkVersionName, String channel,
                                         Map<String, String> extraTags) {
        // The early return needs both monitors to exist; if either came back null, a later call
        // runs the whole setup again.
        if (initialized && monitorCrash != null && monitorCrashSdk != null) {
            // 防止重复调用
            return;
        }

        initialized = true;
        monitorCrash = MonitorCrash.init(context.getApplicationContext(), appId, SystemUtils.getVersionCode(), SystemUtils.getVersionName());
        if (monitorCrash != null && monitorCrash.config() != null) {
            monitorCrash.config().setChannel(channel);
        }

        // The SDK monitor carries the host app id as its host_appid tag, alongside the SDK's own
        // id and version.
        monitorCrashSdk = MonitorCrash.initSDK(
                context.getApplicationContext(), sdkAppId, sdkVersion, sdkVersionName, SDK_PACKAGE).addTags("host_appid", appId);
        monitorCrashSdk.config().setChannel(channel);

        if (extraTags != null && extraTags.size() > 0) {
            for (String key : extraTags.keySet()) {
                monitorCrash.addTags(key, extraTags.get(key));
                monitorCrashSdk.addTags(key, extraTags.get(key));
            }
        }

        // Pending tags are applied after the extra tags, so a key present in both maps ends with
        // the pending value on both monitors.
        if (pendingTags != null && pendingTags.size() > 0) {
            for (Map.Entry<String, String> entry : pendingTags.entrySet()) {
                monitorCrash.addTags(entry.getKey(), entry.getValue());
                monitorCrashSdk.addTags(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * 上报自定义异常，消息中包含 SDK 包名时同时上报到 SDK 监控
     */
    public static void reportCustomCrash(String type, String msg) {
        // Null or empty messages are ignored. For example, a message containing
        // com.ss.union.game.sdk.core goes to both monitors, while any other text goes only to the
        // host monitor.
        if (!TextUtils.isEmpty(msg)) {
            reportToMonitor("customCrash", type, new RuntimeException(msg));

            if (msg.contains(SDK_PACKAGE)) {
                reportSdkCrash("customCrash", type, new RuntimeException(msg));
            }
        }
    }

    /**
     * 提供给使用APM 自定义Throwable上报
     *
     * @param type      上报type
     * @param throwable 自定义 Throwable
     */
    public static void reportThrowable(@NonNull String type, Throwable throwable) {
        // Unlike reportCustomCrash, this only reaches the host monitor, whatever the throwable
        // contains.
        if (throwable == null || TextUtils.isEmpty(type)) {
            Logger.d("throwable is null or type is null...");
            return;
        }

        reportToMonitor("customCrash", type, throwable);
    }

    private static void reportToMonitor(String category, String type, Throwable throwable) {
        if (monitorCrash != null) {
            monitorCrash.reportCustomErr(category, type, throwable);
        }
    }

    private static void reportSdkCrash(String category, String type, Throwable throwable) {
        if (monitorCrashSdk != null) {
            monitorCrashSdk.reportCustomErr(category, type, throwable);
        }
    }

    public static synchronized void addTag(String tagKey, String tagValue) {
        // This is the same readiness test init uses to return early, so a tag goes either to both
        // live monitors or into the queue that init drains.
        if (initialized && monitorCrash != null && monitorCrashSdk != null) {
            monitorCrashSdk.addTags(tagKey, tagValue);
            monitorCrash.addTags(tagKey, tagValue);
        } else {
            pendingTags.put(tagKey, tagValue);
        }
    }
}
