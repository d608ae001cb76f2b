/*
 * Parses one ad slot's configuration from JSON into an id, an ad type and a list of per-network
 * slot entries. parse reads the required top-level keys, then hands each array element to
 * AdnRit.parse and keeps only the entries that succeed. A bad element drops only that element. A
 * missing or mistyped top-level key makes parse log the failure and return null, so callers must
 * check for null.
 */
package com.ss.union.game.sdk.ad.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.bidding.constant.AdnType;

public class AdSlotList {
    public String ohayooRitId;
    public int adType;

    public List<AdnRit> adnRits;

    public static AdSlotList parse(JSONObject data) {
        try {
            AdSlotList bean = new AdSlotList();
            bean.ohayooRitId = data.getString("ohayoo_rit_id");
            bean.adType = data.getInt("ad_type");
            bean.adnRits = new ArrayList<>();
            JSONArray adnRitsJSONArray = data.getJSONArray("adn_rits");
            for (int i = 0; i < adnRitsJSONArray.length(); i++) {
                AdnRit rit = AdnRit.parse(adnRitsJSONArray.getJSONObject(i));
                // A null here means AdnRit.parse already logged a failure for this element. It is
                // skipped, so adnRits can be empty even when the JSON array is not.
                if (rit != null) {
                    bean.adnRits.add(rit);
                }
            }
            return bean;
        } catch (Throwable t) {
            CBLogger.logError("CBAdRitBean", "parse ADNRitInfoBean fail: ", data + "", t);
        }
        return null;
    }

    @Override
    public String toString() {
        return "ADNRitInfoBean{" +
                "ohayoo_rit_id='" + ohayooRitId + '\'' +
                ", ad_type=" + adType +
                ", adn_rits=" + adnRits +
                '}';
    }

    public static class AdnRit {
        public AdnType adnType;
        public String ritId;

        public static AdnRit parse(JSONObject data) {
            try {
                AdnRit bean = new AdnRit();
                int adnType = data.getInt("adn_type");
                // The adn_type value must be an int, or parse fails and returns null. The raw
                // value is stored only after mapping through AdnType.fromValue.
                bean.adnType = AdnType.fromValue(adnType);
                bean.ritId = data.getString("adn_rit_id");
                return bean;
            } catch (Throwable t) {
                CBLogger.logError("CBAdRitBean.Rit", "parse rit fail: ", data + "", t);
            }
            return null;
        }

        @Override
        public String toString() {
            return "Rit{" +
                    "adn_rit_id='" + ritId + '\'' +
                    ", adnType=" + adnType +
                    '}';
        }
    }
}
