/*
 * Builds the behavior-detection settings from a JSON object. It picks either the package-specific
 * sub_setting_info block or the top-level keys, and falls back to fixed defaults for any key that
 * is absent. The switch and range fields are then used by two hit checks. Each check hashes the
 * AppLog device id into a bucket from 0 to 99 and tests it against an inclusive range, but only
 * when the matching switch is on.
 */
package com.ss.union.game.sdk.core.base.detection.behavior.config;

import android.text.TextUtils;

import com.bytedance.applog.AppLog;
import com.ss.union.game.sdk.core.base.config.ConfigManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class BehaviorConfig {
    /**
     * Seconds added to the end of the current day to work out when the config may next be fetched;
     * the default is 3600.
     */
    public long resetTime; // 配置兜底重置时间，秒
    public int crashDefendNum; // 崩溃防护阈值
    public int realTimeUploadMaxLimit; // 单批次实时上报数量上限（默认5条）

    public int realTimeUploadMaxInterval; // 实时上报最大间隔（默认1）

    /**
     * startRange and endRange are inclusive bounds on the 0 to 99 device bucket used by
     * isModuleHit.
     */
    public int startRange; // 灰度起始范围
    public int endRange; // 灰度结束范围
    private boolean moduleSwitch; // 模块开关

    private boolean adGrowSwitch; // 广告投放开关
    private int adGrowStartRange; // 广告投放开启灰度区间起点
    private int adGrowEndRange; // 广告投放开启灰度区间终点

    /**
     * Each default is used when its key is missing; an empty JSON object yields all of them.
     */
    private static long defaultResetTime = 3600;
    private static int defaultCrashDefendNum = 2;
    private static int defaultRealTimeUploadMaxLimit = 5;
    private static int defaultRealTimeUploadMaxInterval = 1;
    private static int defaultStartRange = 45;
    private static int defaultEndRange = 75;
    private static boolean defaultModuleSwitch = false;
    private static boolean defaultAdGrowSwitch = false;
    private static int defaultAdGrowStartRange = 10;
    private static int defaultAdGrowEndRange = 20;

    public BehaviorConfig(JSONObject json) {
        // The sub block replaces the top-level values only when the running package is in its list
        // and its need_use flag is true.
        JSONObject subConfig = json.optJSONObject("sub_setting_info");
        // 是否应用 sub_setting_info 配置
        boolean needUseSubConfig = false;
        if (subConfig != null) {
            String appPackage = ConfigManager.PackageConfig.getPackageName();
            try {
                // If package_name_list is absent, optJSONArray gives null and length() throws; the
                // catch swallows this, the flag stays false, and the top-level keys are used.
                JSONArray array = subConfig.optJSONArray("package_name_list");
                for (int i = 0; i < array.length(); i++) {
                    String pkg = array.optString(i);
                    if (pkg.equals(appPackage)) {
                        needUseSubConfig = true;
                        break;
                    }
                }
            } catch (Exception ignore) {
            }
        }

        // need_use defaults to false. The short-circuit skips this call when no package matched,
        // so subConfig is non-null whenever it is reached.
        needUseSubConfig = needUseSubConfig && subConfig.optBoolean("need_use", defaultModuleSwitch);
        if (needUseSubConfig) {
            resetTime = subConfig.optLong("sub_reset_time", defaultResetTime);
            crashDefendNum = subConfig.optInt("sub_crash_defend_num", defaultCrashDefendNum);
            realTimeUploadMaxLimit = subConfig.optInt("sub_real_time_upload_max_limit", defaultRealTimeUploadMaxLimit);
            // The interval is read under the same key name as in the top-level branch, without a
            // sub_ prefix.
            realTimeUploadMaxInterval = subConfig.optInt("real_time_upload_max_interval", defaultRealTimeUploadMaxInterval);
            // A missing gray object gives both default bounds; a present object that lacks one key
            // defaults only that bound.
            JSONObject grayInfo = subConfig.optJSONObject("sub_gray_info");
            if (grayInfo != null) {
                startRange = grayInfo.optInt("sub_start_range", defaultStartRange);
                endRange = grayInfo.optInt("sub_end_range", defaultEndRange);
            } else {
                startRange = defaultStartRange;
                endRange = defaultEndRange;
            }
        } else {
            // 使用默认主配置
            resetTime = json.optLong("reset_time", defaultResetTime);
            crashDefendNum = json.optInt("crash_defend_num", defaultCrashDefendNum);
            realTimeUploadMaxLimit = json.optInt("real_time_upload_max_limit", defaultRealTimeUploadMaxLimit);
            realTimeUploadMaxInterval = json.optInt("real_time_upload_max_interval", defaultRealTimeUploadMaxInterval);
            JSONObject grayInfo = json.optJSONObject("gray_info");
            if (grayInfo != null) {
                startRange = grayInfo.optInt("start_range", defaultStartRange);
                endRange = grayInfo.optInt("end_range", defaultEndRange);
            } else {
                startRange = defaultStartRange;
                endRange = defaultEndRange;
            }
        }
        // The module switch and the ad-grow fields always come from the top level, so the sub
        // block never changes them.
        moduleSwitch = json.optBoolean("module_switch", defaultModuleSwitch);
        JSONObject adGrowInfo = json.optJSONObject("ad_grow_info");
        if (adGrowInfo != null) {
            adGrowSwitch = adGrowInfo.optBoolean("ad_grow_switch", defaultAdGrowSwitch);
            adGrowStartRange = adGrowInfo.optInt("ad_grow_start_range", defaultAdGrowStartRange);
            adGrowEndRange = adGrowInfo.optInt("ad_grow_end_range", defaultAdGrowEndRange);
        } else {
            adGrowSwitch = defaultAdGrowSwitch;
            adGrowStartRange = defaultAdGrowStartRange;
            adGrowEndRange = defaultAdGrowEndRange;
        }
    }

    /**
     * Returns the absolute hash of the device id, or -1 while AppLog has no id. Since -1 % 100 is
     * -1, no range with a non-negative start matches then.
     */
    private int getDidHash() {
        String did = AppLog.getDid();
        if (!TextUtils.isEmpty(did)) {
            return Math.abs(did.hashCode());
        }
        return -1;
    }

    /**
     * Example: a hash of 1234567 gives bucket 67, which misses the default 10..20 range; bucket 15
     * would hit.
     */
    public boolean isAdGrowHit() {
        if (!adGrowSwitch) {
            return false;
        }

        int hash = getDidHash();
        hash = hash % 100;
        return hash >= adGrowStartRange && hash <= adGrowEndRange;
    }

    /**
     * With the default 45..75 range, buckets 45 and 75 both hit because both ends are inclusive;
     * with the switch off (the default), it returns false before any hashing.
     */
    public boolean isModuleHit() {
        if (!moduleSwitch) {
            return false;
        }

        int hash = getDidHash();
        hash = hash % 100;
        return hash >= startRange && hash <= endRange;
    }

    @Override
    public String toString() {
        // Calls getDidHash, so each call queries AppLog for the current device id.
        return "BehaviorConfig{" +
                "resetTime=" + resetTime +
                ", crashDefendNum=" + crashDefendNum +
                ", realTimeUploadMaxLimit=" + realTimeUploadMaxLimit +
                ", realTimeUplaodMaxInterval=" + realTimeUploadMaxInterval +
                ", startRange=" + startRange +
                ", endRange=" + endRange +
                ", moduleSwitch=" + moduleSwitch +
                ", adGrowSwitch=" + adGrowSwitch +
                ", adGrowStartRange=" + adGrowStartRange +
                ", adGrowEndRange=" + adGrowEndRange +
                ", didHash=" + getDidHash() +
                '}';
    }
}
