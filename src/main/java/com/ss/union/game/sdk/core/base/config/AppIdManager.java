/*
 * Resolves one encrypted app-id string, decrypts it into JSON and caches the per-platform ids it
 * carries, which the rest of the SDK reads through synchronized static getters. init takes the
 * string from the third-party params config first, then from private preferences, then from string
 * resources, and saves a value found in resources back to preferences. syncAppId swaps in a new
 * entity when a different string arrives and persists it. Every getter returns an empty string
 * until an entity has been built.
 */
package com.ss.union.game.sdk.core.base.config;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.ss.union.game.sdk.core.base.event.EventJSONHeaders;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import sdk.common.utils.CryptoUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import shared.sdk.core.base.common.internal.util.SpUtils;

import org.json.JSONObject;

public class AppIdManager {


    /**
     * Null until init or syncAppId builds an entity; it is replaced as a whole and never changed
     * field by field.
     */
    private static volatile AppIdEntity appIdEntity;

    public static final String SP_NAME_FOR_APP_ID = "game_applog_stats";
    public static final String KEY_APP_ID_IN_SP = "appID";
    public static final String KEY_LG_APP_ID = "lg_app_id";

    public synchronized static void init() {
        // Parses the third-party config only when one exists and has not been parsed yet, so
        // repeated init calls do not reload it.
        if (ThirdParamsConfigManager.hasThirdParamsConfigExists() && ThirdParamsConfigManager.jsonObject == null) {
            ThirdParamsConfigManager.loadThirdParamsConfig();
        }
        try {
            String secretAppId = null;
            JSONObject tpCfgJsonObj = ThirdParamsConfigManager.jsonObject;
            // A non-empty value in the config wins outright: it is decrypted and the method
            // returns without reading or writing preferences.
            if (tpCfgJsonObj != null && !TextUtils.isEmpty(secretAppId = tpCfgJsonObj.optString(KEY_LG_APP_ID))) {
                appIdEntity = new AppIdEntity(secretAppId);
                return;
            }

            // set when the id comes from resources, so it gets saved to preferences
            boolean fromResources = false;
            SpUtils spUtils = SpUtils.getInstance(SP_NAME_FOR_APP_ID, Context.MODE_PRIVATE);
            if (spUtils != null) {
                // Preferences are read before resources, so a value saved by an earlier init or
                // syncAppId takes precedence over the one bundled in string resources.
                secretAppId = spUtils.getString(KEY_APP_ID_IN_SP, "");
            }
            if (TextUtils.isEmpty(secretAppId)) {
                fromResources = true;
                secretAppId = ResourceUtils.getString(KEY_LG_APP_ID);
            }

            // With no id from any source, the entity is left as it was, which is null on a first
            // call, so the getters keep returning "".
            if (TextUtils.isEmpty(secretAppId)) {
                LogCoreUtils.logInit("secretAppId is null，please check 【" + KEY_LG_APP_ID + "】in string.xml ");
                return;
            }

            appIdEntity = new AppIdEntity(secretAppId);
            // Only a value taken from resources is written back, because a value read from
            // preferences is already stored there.
            if (fromResources) {
                spUtils.putString(KEY_APP_ID_IN_SP, secretAppId);
            }
        } catch (Throwable e) {
            LogCoreUtils.logInit("AppIdManager init Error " + Log.getStackTraceString(e));
        }
    }


    public synchronized static String lgAppID() {
        return appIdEntity != null ? appIdEntity.mLgAppID : "";
    }


    public synchronized static String apAppID() {
        return appIdEntity != null ? appIdEntity.mApAppID : "";
    }

    public synchronized static String adAppID() {
        return appIdEntity != null ? appIdEntity.mAdAppID : "";
    }

    public synchronized static String dyAppKey() {
        return appIdEntity != null ? appIdEntity.mDyAppKey : "";
    }

    public synchronized static String ttAppKey() {
        return appIdEntity != null ? appIdEntity.mTtAppKey : "";
    }

    public synchronized static String dyPlatformAppId() {
        return appIdEntity != null ? appIdEntity.mDyPlatformAppId : "";
    }

    public synchronized static String appLogScheme() {
        return appIdEntity != null ? appIdEntity.mAppLogScheme : "";
    }

    /**
     * True when the decrypted JSON has no dy_appID or it is empty, and also when no entity exists
     * yet.
     */
    public synchronized static boolean notDyLogin() {
        return TextUtils.isEmpty(dyAppKey());
    }

    public synchronized static String secretAppId() {
        return appIdEntity != null ? appIdEntity.mSecretAppID : "";
    }

    public synchronized static void syncAppId(String secretAppId) {
        if (TextUtils.isEmpty(secretAppId)) {
            return;
        }

        // The event headers get every non-empty string, even one equal to the cached string, which
        // then returns on the next check.
        EventJSONHeaders.getInstance().updateOnlineAppId(secretAppId);
        // An unchanged string skips decryption and the preferences write.
        if (appIdEntity != null && secretAppId.equals(appIdEntity.mSecretAppID)) {
            return;
        }
        try {
            // If construction throws, the previous entity stays and nothing is written to
            // preferences.
            appIdEntity = new AppIdEntity(secretAppId);
            SpUtils.getInstance(SP_NAME_FOR_APP_ID, Context.MODE_PRIVATE).putString(KEY_APP_ID_IN_SP, secretAppId);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Fields decoded from one encrypted string; optString leaves "" for any key missing from the
     * JSON.
     */
    private final static class AppIdEntity {
        public String mLgAppID;
        public String mApAppID;
        public String mAdAppID;
        public String mDyAppKey;
        public String mTtAppKey;
        public String mDyPlatformAppId;
        public String mAppLogScheme;
        private String mSecretAppID;

        public AppIdEntity(String secretAppId) throws Throwable {
            try {
                mSecretAppID = secretAppId;
                // The decrypted text must parse as a JSON object; otherwise the JSONObject
                // constructor throws to the caller.
                String text = CryptoUtils.decrypt(secretAppId);
                JSONObject jsonObject = new JSONObject(text);
                mLgAppID = jsonObject.optString(KEY_LG_APP_ID);
                mApAppID = jsonObject.optString(KEY_AP_APP_ID);
                mAdAppID = jsonObject.optString(KEY_AD_APP_ID);
                mDyAppKey = jsonObject.optString(KEY_DY_APP_ID);
                mTtAppKey = jsonObject.optString(KEY_TT_APP_ID);
                mDyPlatformAppId = jsonObject.optString(KEY_DY_PLATFORM_APP_ID);
                mAppLogScheme = jsonObject.optString(KEY_APP_LOG_SCHEME);
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        /**
         * These keys are read inside the decrypted JSON; "appID" here differs from the outer
         * lg_app_id key used for the config and resources.
         */
        private static final String KEY_LG_APP_ID = "appID";
        private static final String KEY_AP_APP_ID = "ap_appID";
        private static final String KEY_AD_APP_ID = "ad_appID";
        private static final String KEY_DY_APP_ID = "dy_appID";
        private static final String KEY_TT_APP_ID = "tt_appID";
        private static final String KEY_DY_PLATFORM_APP_ID = "douyin_platform_app_id";
        private static final String KEY_APP_LOG_SCHEME = "applog_schema_url";
    }

    /**
     * Fixed value that does not depend on init or the cached entity; the same holds for sdkAid
     * below.
     */
    public static String sdkDemoAid() {
        return "160247";
    }

    public static String sdkAid() {
        return "193123";
    }

}
