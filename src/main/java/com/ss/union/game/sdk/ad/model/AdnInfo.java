/*
 * Parses one ad network's credentials from JSON. The keys adn_app_id and adn_type are required;
 * failing to read either logs an error and returns null. The key adn_app_key is optional.
 */
package com.ss.union.game.sdk.ad.model;

import org.json.JSONObject;

import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;

public class AdnInfo {
    public String adnAppId;
    public String adnAppKey;
    public AdnType adnType;
    /**
     * The personalised-ads switch. Not read from JSON, so every parsed instance starts with it on.
     */
    public boolean personalizedAdEnabled = true;

    public static AdnInfo parse(JSONObject data) {
        try {
            AdnInfo bean = new AdnInfo();
            bean.adnAppId = data.getString("adn_app_id");
            // optString with a default cannot throw for a missing key, so an absent adn_app_key
            // becomes "" and never makes the whole parse return null.
            bean.adnAppKey = data.optString("adn_app_key", "");
            int adnType = data.getInt("adn_type");
            bean.adnType = AdnType.fromValue(adnType);
            return bean;
        } catch (Throwable t) {
            CBLogger.logError("CBAdnConfigBean", "", "parse adn config fail ", t);
        }
        return null;
    }

    @Override
    public String toString() {
        return "ADNConfigBean{" +
                "adn_app_id='" + adnAppId + '\'' +
                ", adn_app_key='" + adnAppKey + '\'' +
                ", adnType=" + adnType +
                '}';
    }
}
