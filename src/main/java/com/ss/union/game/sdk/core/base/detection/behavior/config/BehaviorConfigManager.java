/*
 * Keeps the process-wide BehaviorConfig in sConfig. loadConfig builds it from the JSON cached in
 * shared preferences, or from defaults, and then starts a remote fetch when one is due. A
 * successful fetch only writes the returned data to preferences and schedules the next allowed
 * fetch, so new values take effect at a later loadConfig. loadConfig must run before
 * isBehaviorCheckEnabled or any fetch completes, since both dereference sConfig. A lifecycle
 * listener reloads and resumes the behavior log uploader, and retries the fetch, each time the app
 * returns to the foreground.
 */
package com.ss.union.game.sdk.core.base.detection.behavior.config;

import android.app.Activity;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.behaviour.BehaviorLogUploader;
import com.ss.union.game.sdk.core.base.utils.LGSDKParam;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;
import shared.sdk.game.core.lib.base.util.AppLifecycleUtils;
import shared.sdk.game.core.lib.base.util.AppUtils;
import shared.sdk.core.base.common.internal.util.SpUtils;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class BehaviorConfigManager {

    private static final String PREFS_NAME = "SP_NAME_BEHAVIOR_CONFIG";

    /**
     * One key holds the raw config JSON; the other holds the epoch-millisecond time after which a
     * fetch is allowed.
     */
    private static final String PREFS_KEY_CONFIG = "SP_KEY_BEHAVIOR_CONFIG";
    private static final String PREFS_KEY_NEXT_FETCH_TIME = "SP_KEY_BEHAVIOR_CONFIG_NEXT_ENABLE_FETCH_TIME";

    private static final String CONFIG_URL = "https://api.gamesdk.example/client/tools/behavior/config";

    /**
     * Null until loadConfig runs; it is not replaced when a fetch succeeds.
     */
    public static BehaviorConfig sConfig;

    /**
     * Set while a request is in flight so repeated foreground events do not start a second one; it
     * is cleared in both callbacks.
     */
    private static boolean fetching = false;

    /**
     * Returns null when nothing is stored or the stored text is not valid JSON, which makes
     * loadConfig use defaults.
     */
    private static BehaviorConfig readCachedConfig() {
        String json = SpUtils.getInstance(PREFS_NAME).getString(PREFS_KEY_CONFIG);
        if (TextUtils.isEmpty(json)) {
            return null;
        }

        try {
            JSONObject jsonObject = new JSONObject(json);
            return new BehaviorConfig(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void saveNextFetchTime() {
        Calendar c = Calendar.getInstance();
        // Sets today's date at 23:59:59, keeping the current millisecond field. With the default
        // resetTime of 3600, the next fetch becomes allowed at about 00:59:59 the following day.
        c.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), 23, 59, 59);
        long nextFetchTime = c.getTime().getTime() + sConfig.resetTime * 1000;
        SpUtils.getInstance(PREFS_NAME).putLong(PREFS_KEY_NEXT_FETCH_TIME, nextFetchTime);
    }

    private static long getNextFetchTime() {
        return SpUtils.getInstance(PREFS_NAME).getLong(PREFS_KEY_NEXT_FETCH_TIME);
    }

    public static boolean isBehaviorCheckEnabled() {
        if (ConfigManager.AppConfig.isDebug()) {
            return false;
        }

        return sConfig.isAdGrowHit();
    }

    /**
     * Due once the current time reaches the stored time.
     */
    public static boolean isFetchDue() {
        return System.currentTimeMillis() - getNextFetchTime() >= 0;
    }

    /**
     * Returns early when not due or when a request is already running.
     */
    private static void fetchConfig() {
        if (!isFetchDue()) {
            return;
        }

        if (fetching) {
            return;
        }

        fetching = true;

        CacheJson json = CacheFacade.getJson(CONFIG_URL);
        json.addParam("devicePlatform", "android");
        json.addParam("package", ConfigManager.PackageConfig.getPackageName());
        json.addParam("appName", ConfigManager.AppConfig.appName());

        json.addParam("sdkVersion", LGSDKParam.SDK_VERSION);
        json.addParam("appVersion", AppUtils.getAppVersionName());
        json.enqueue(new JsonCallback() {
            public void handleNetError(CacheJson request, NetResponse<JSONObject, CacheJson> result) {
                super.onNetError(request, result);
                fetching = false;
            }

            public void handleNetSuccess(CacheJson json, NetResponse<JSONObject, CacheJson> result) {
                super.onNetSuccess(json, result);
                fetching = false;
                // The next fetch time is saved on any success, even if the body is empty or cannot
                // be parsed, so a bad reply still waits for the next window.
                saveNextFetchTime();
                if (!TextUtils.isEmpty(result.body)) {
                    try {
                        JSONObject response = new JSONObject(result.body);
                        // getJSONObject throws when data is missing; the catch below then leaves
                        // the stored config unchanged.
                        JSONObject data = response.getJSONObject("data");
                        String dataJson = data.toString();
                        if (!TextUtils.isEmpty(dataJson)) {
                            SpUtils.getInstance(PREFS_NAME).putString(PREFS_KEY_CONFIG, dataJson);
                        }
                    } catch (Exception e) {
                        // do nothing
                    }
                }
            }

            // Both overrides receive the untyped request and forward it to the typed handlers,
            // which run the base JsonCallback behaviour before updating state.
            @Override
            public void onNetError(NetRequest request, NetResponse result) {
                handleNetError((CacheJson) request, result);
            }

            @Override
            public void onNetSuccess(NetRequest request, NetResponse result) {
                handleNetSuccess((CacheJson) request, result);
            }
        });
    }

    /**
     * An empty object leaves both switches off, so both hit checks return false.
     */
    private static BehaviorConfig createDefaultConfig() {
        JSONObject json = new JSONObject();
        return new BehaviorConfig(json);
    }

    /**
     * The cached or default config is assigned before fetchConfig, because a fetch success calls
     * saveNextFetchTime, which reads sConfig.resetTime.
     */
    public static BehaviorConfig loadConfig() {
        sConfig = readCachedConfig();
        if (sConfig == null) {
            sConfig = createDefaultConfig();
        }

        fetchConfig();

        return sConfig;
    }

    /**
     * The foreground handler reloads and resumes the log uploader before it tries a fetch; the
     * background handler only saves logs.
     */
    public static void registerLifecycleCallback() {
        AppLifecycleUtils.addAppStatusListener(new AppLifecycleUtils.AppStatusListener() {
            @Override
            public void onForeground(Activity activity) {
                BehaviorLogUploader.loadLogs();
                BehaviorLogUploader.resume();
                fetchConfig();
            }

            @Override
            public void onBackground() {
                BehaviorLogUploader.saveLogs();
            }
        });
    }

    /**
     * Deletes the cached JSON so the next loadConfig falls back to defaults unless a later fetch
     * stores new data. It does not touch the next fetch time, so no fetch happens before that
     * time.
     */
    public static void markConfigApplied() {
        SpUtils.getInstance(PREFS_NAME).remove(PREFS_KEY_CONFIG, true);
    }
}
