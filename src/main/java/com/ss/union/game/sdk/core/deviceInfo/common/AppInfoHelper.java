/*
 * Adds screen resolution, language and time zone name to a JSON object, creating a new object when
 * given null, and returns that same object.
 */
package com.ss.union.game.sdk.core.deviceInfo.common;

import com.ss.union.game.sdk.common.util.DimenUtils;
import lib.union.game.sdk.support.shared.util.SystemUtils;
import lib.union.game.sdk.support.shared.util.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInfoHelper {
    public static JSONObject insertAppInfoToJsonObject(JSONObject server) {
        if (server == null) {
            server = new JSONObject();
            Logger.e("LGSDK", "queryDeviceInfo server data is null");
        }

        try {
            // putOpt skips a null value, so a missing value just leaves its key out. A
            // JSONException stops the remaining puts, but the object is still returned.
            server.putOpt("resolution", DimenUtils.getResolution());
            server.putOpt("language", SystemUtils.getLanguage());
            server.putOpt("tz_name", SystemUtils.getTimeZoneName());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return server;
    }

}
