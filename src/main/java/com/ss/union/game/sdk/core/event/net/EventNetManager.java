/*
 * Connects the app to an integration verification tool over HTTP, with a locally stored flag
 * controlling whether events are uploaded. fetchServerSettings posts a snapshot of the app's
 * integration settings: login, pay and push availability, an ad network list and common params. It
 * then stores the server's integration_verify_upload answer, shows a message when that answer
 * changes, and reports init success and game time. eventReport posts a single event name only
 * while the flag is on, and clears the flag when the server answers with success false. The two
 * public lists hold the ad network names and versions, rebuilt before each settings body is made.
 */
package com.ss.union.game.sdk.core.event.net;

import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.component.PushComponent;
import com.ss.union.game.sdk.core.base.component.PayComponent;
import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.config.cloud.ad.reward.award.AwardConfig;
import com.ss.union.game.sdk.core.event.reporter.CoreBaseEventReporter;
import com.ss.union.game.sdk.core.event.reporter.GameFunctionEventReporter;
import com.ss.union.game.sdk.core.event.ui.EventVerifyFragment;

import app.cache.facade.CacheFacade;
import lib.union.game.sdk.support.shared.net.http.client.request.CacheJson;
import lib.union.game.sdk.support.shared.net.http.client.request.JsonCallback;
import lib.union.game.sdk.support.shared.net.http.client.request.NetRequest;
import lib.union.game.sdk.support.shared.net.http.client.response.NetResponse;
import shared.sdk.core.base.common.internal.util.SpUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventNetManager {
    private static final String SP_FILE_NAME = "SP_APP_SETTINGS";
    private static final String VERIFY_UPLOAD_KEY = "SP_VERIFY_UPLOAD";
    private static final String EVENT_UPLOAD_URL = "https://api.gamesdk.example/client/tools/integration/eventupload";
    private static final String APP_SETTINGS_URL = "https://api.gamesdk.example/client/tools/integration/appsettings";
    /**
     * These are parallel lists: index i of adnName pairs with index i of adnVersion, and
     * getAdnJsonStr reads both by that shared index.
     */
    public static List<String> adnName = new ArrayList<>();
    public static List<String> adnVersion = new ArrayList<>();

    public static void eventReport(String eventName) {
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        // Nothing is sent unless the stored flag is true, which only the settings fetch or a
        // direct write to this key sets.
        if (!SpUtils.getInstance(SP_FILE_NAME).getBoolean(VERIFY_UPLOAD_KEY)) {
            return;
        }
        String jsonString = EventNetManager.getEventJsonStr(eventName);
        CacheFacade.getJson(EVENT_UPLOAD_URL).jsonBody(jsonString).enqueue(new JsonCallback() {
            public void handleSuccess(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetSuccess(request, response);
                try {
                    // A null result throws here and the empty catch swallows it, so the flag stays
                    // as it was.
                    JSONObject data = response.result.optJSONObject("data");
                    // optBoolean gives false when success is missing, so a data object without it
                    // also turns uploading off. A reply with no data object leaves the flag on.
                    if (data != null && !data.optBoolean("success")) {
                        EventVerifyFragment.showMessage("自助验证工具已断开连接，如需验证请在前端页面重新建立连接。");
                        SpUtils.getInstance(SP_FILE_NAME).putBoolean(VERIFY_UPLOAD_KEY, false);
                    }
                } catch (Exception e) {
                }
            }

            // Errors only get the base handling; there is no retry and the flag is not changed.
            public void handleError(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetError(request, response);
            }

            // 转发到带具体类型的处理方法
            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                handleError((CacheJson) request, response);
            }

            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                handleSuccess((CacheJson) request, response);
            }
        });
    }

    public static void fetchServerSettings() {
        String jsonString = EventNetManager.getAppSettingsJsonStr();
        CacheFacade.getJson(APP_SETTINGS_URL).jsonBody(jsonString).enqueue(new JsonCallback() {
            public void handleSuccess(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetSuccess(request, response);
                try {
                    JSONObject data = response.result.optJSONObject("data");
                    if (data != null) {
                        // 设置自动验证上报开启状态
                        boolean is_verify = data.optBoolean("integration_verify_upload", false);
                        // The message appears only when the stored value changes, so repeated
                        // fetches with the same answer stay silent. A missing
                        // integration_verify_upload counts as false and turns uploading off.
                        if (SpUtils.getInstance(SP_FILE_NAME).getBoolean(VERIFY_UPLOAD_KEY) != is_verify) {
                            SpUtils.getInstance(SP_FILE_NAME).putBoolean(VERIFY_UPLOAD_KEY, is_verify);
                            if (is_verify) {
                                EventVerifyFragment.showMessage("自助验证工具连接成功，请重启APP后开始自助验证。");
                            } else {
                                EventVerifyFragment.showMessage("自助验证工具已断开连接，如需验证请在前端页面重新建立连接。");
                            }
                        }
                        // These reports run on every successful reply that has a data object,
                        // whether or not the flag changed.
                        CoreBaseEventReporter.reportInitSuccess();
                        GameFunctionEventReporter.reportGameTime();
                    }
                } catch (Exception e) {
                }
            }

            public void handleError(CacheJson request, NetResponse<JSONObject, CacheJson> response) {
                super.onNetError(request, response);
            }

            // 转发到带具体类型的处理方法
            @Override
            public void onNetError(NetRequest request, NetResponse response) {
                handleError((CacheJson) request, response);
            }

            @Override
            public void onNetSuccess(NetRequest request, NetResponse response) {
                handleSuccess((CacheJson) request, response);
            }
        });
    }

    /**
     * Each feature flag is sent as "1" or "0". accountImp is "1" when login is not in the no-user
     * mode. A JSONException yields an empty string as the body.
     */
    public static String getAppSettingsJsonStr() {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("accountImp", boolToStr(!ConfigManager.LoginConfig.isNoUserLogin()));
            jsonObject.put("payImp", boolToStr(PayComponent.isAvailable()));
            jsonObject.put("pushImp", boolToStr(PushComponent.isAvailable()));
            jsonObject.put("useNickname", boolToStr(ConfigManager.LoginConfig.isUseNickNameSystem()));
            jsonObject.put("splash_effect_switch",boolToStr( ConfigManager.AppConfig.isOpenSplashEffect()));
            jsonObject.put("init_param", AppIdManager.secretAppId());
            jsonObject.put("award_type", AwardConfig.getAwardType());
            return EventNetManager.getAdnJsonStr(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAdnJsonStr(JSONObject jsonObject) {
        try {
            // The lists are rebuilt before every body is made, so the loop below always reads two
            // lists of equal length.
            addAdnList();
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < adnName.size(); i++) {
                JSONObject object = new JSONObject();
                object.put("adn_name", adnName.get(i));
                object.put("adn_version", adnVersion.get(i));
                jsonArray.put(i, object);
            }
            jsonObject.put("adns", jsonArray);
            // Common entries are merged last, so any common key matching a field set earlier, such
            // as payImp, overwrites it; entries with a null value are skipped by putOpt.
            Map<String, String> commonParams = CacheFacade.getAllEntries();
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Fills the lists afresh with five names and five versions in matching order, which keeps the
     * two lists the same length however often the settings are fetched.
     */
    public static void addAdnList() {
        adnName.clear();
        adnVersion.clear();
        adnName.add("Pangle");
        adnName.add("Sigmob");
        adnName.add("Gdt");
        adnName.add("Ks");
        adnName.add("Mintegral");
        adnVersion.add("4.6.1.8");
        adnVersion.add("4.5.0.0");
        adnVersion.add("4.480.1350.0");
        adnVersion.add("3.3.26.2");
        adnVersion.add("16.2.27.1");
    }

    public static String getEventJsonStr(String eventName) {
        try {
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // The body holds a one-element event_names array plus the common entries, for example
            // {"event_names":["login"], ...}.
            jsonArray.put(eventName);
            jsonObject.put("event_names", jsonArray);
            Map<String, String> commonParams = CacheFacade.getAllEntries();
            for (Map.Entry<String, String> entry : commonParams.entrySet()) {
                jsonObject.putOpt(entry.getKey(), entry.getValue());
            }
            return jsonObject.toString();
        } catch (JSONException e) {
        }
        return "";
    }

    /**
     * Example: true gives "1" and false gives "0", the string form the settings body uses for
     * every feature flag.
     */
    public static String boolToStr(boolean isOn) {
        if (isOn) {
            return "1";
        } else {
            return "0";
        }
    }
}
