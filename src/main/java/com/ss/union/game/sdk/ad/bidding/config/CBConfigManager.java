package com.ss.union.game.sdk.ad.bidding.config;

import android.text.TextUtils;

import com.ss.union.game.sdk.ad.ad_mediation.settings.MediationSettings;
import com.ss.union.game.sdk.ad.client_bidding.util.CBLogger;
import com.ss.union.game.sdk.ad.model.AdSlotList;
import com.ss.union.game.sdk.ad.model.AdnInfo;

import shared.sdk.core.base.common.internal.util.ContextHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds bidding config in static state. parseConfig and the getters share the class lock, but
 * initAdns does not take it.
 * <p>
 * The config is the SDK settings section "client_bidding": {@code sys.timeout} (ms),
 * {@code adn_infos[]} ({@code adn_app_id}, {@code adn_app_key}, {@code adn_type}: see AdnType) and
 * {@code rit_infos[]} ({@code ohayoo_rit_id}: the mediation slot, {@code ad_type},
 * {@code adn_rits[]} of {@code adn_type} and {@code adn_rit_id}: the network slots it loads).
 */
public class CBConfigManager {
    /**
     * Timeout in the config's own unit. It stays 2000 unless a "sys" object with a "timeout" key
     * is parsed.
     */
    private static long timeout = 2000;
    /**
     * Filled only by parseConfig and never emptied. Entries from every parse stay.
     */
    private static final List<AdnInfo> adnInfos = new ArrayList<>();
    private static final List<AdSlotList> ritInfos = new ArrayList<>();

    /**
     * Stays at 2000 until a parsed config carries sys.timeout.
     */
    public synchronized static long getTimeout() {
        return timeout;
    }

    /**
     * Each call appends to adnInfos and ritInfos and never clears them. Parsing twice therefore
     * duplicates entries, and getRitAdns returns the first match.
     */
    public synchronized static void parseConfig(String json) {
        // Null or empty JSON leaves all earlier state as it is.
        if (TextUtils.isEmpty(json)) {
            logMessage("parse json fail, json is empty");
            return;
        }
        JSONObject response = null;
        try {
            response = new JSONObject(json);
        } catch (Throwable e) {
            // A parse failure is only logged. response stays null and falls through to the final
            // else branch.
            CBLogger.logError("CBConfigManager", "parse json fail, json =", json, e);
        }
        if (response != null) {
            JSONObject sysSettings = response.optJSONObject("sys");
            if (null != sysSettings && sysSettings.has("timeout")) {
                // A value optLong cannot read as a number keeps the previous timeout. A later
                // parse without sys keeps the timeout set earlier.
                timeout = sysSettings.optLong("timeout", timeout);
            } else {
                logMessage("parse out time config fail , use default time = " + timeout);
            }
            JSONArray adnInfosJsonArray = response.optJSONArray("adn_infos");
            // A missing or empty array is only logged. Entries from earlier parses remain.
            if (adnInfosJsonArray != null && adnInfosJsonArray.length() > 0) {
                for (int i = 0; i < adnInfosJsonArray.length(); i++) {
                    JSONObject adnInfosChild = adnInfosJsonArray.optJSONObject(i);
                    // An entry that is missing or is not an object reaches parse as null. A
                    // null result is logged and skipped.
                    AdnInfo adnInfo = AdnInfo.parse(adnInfosChild);
                    if (adnInfo != null) {
                        adnInfos.add(adnInfo);
                    } else {
                        logMessage("parse adnInfos fail , " + adnInfosChild);
                    }
                }
            } else {
                logMessage("parse adnInfos fail , adnInfos list is empty");
            }

            JSONArray ritInfosJsonArray = response.optJSONArray("rit_infos");
            if (ritInfosJsonArray != null && ritInfosJsonArray.length() > 0) {
                for (int i = 0; i < ritInfosJsonArray.length(); i++) {
                    JSONObject ritInfosChild = ritInfosJsonArray.optJSONObject(i);
                    // A null result is logged and skipped, as with adn_infos.
                    AdSlotList adSlotList = AdSlotList.parse(ritInfosChild);
                    if (adSlotList != null) {
                        ritInfos.add(adSlotList);
                    } else {
                        logMessage("parse adnInfos fail , " + ritInfosChild);
                    }
                }
            } else {
                logMessage("parse adnInfos fail , adnInfos list is empty");
            }
        } else {
            logMessage("parse adn config fail response is null");
        }

    }

    /**
     * Returns the adns of the first entry whose rit matches. A null rit or no match gives a new
     * empty list, never null.
     */
    public synchronized static List<AdSlotList.AdnRit> getRitAdns(String rit) {

        if (ritInfos != null) {
            for (AdSlotList item : ritInfos) {
                // An exact, case-sensitive match. With duplicate ids, the entry parsed earliest
                // wins.
                if (item != null && rit != null && rit.equals(item.ohayooRitId)) {
                    // This is the entry's own list, not a copy. Changes made by the caller change
                    // the stored config.
                    return item.adnRits;
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Does nothing before parseConfig has added adns. Each call runs init again for every listed
     * adn.
     */
    public static void initAdns() {
        for (AdnInfo item : adnInfos) {
            // Entries without an adn type are skipped without a log line.
            if (item != null && item.adnType != null) {
                logMessage("start init adn " + item.adnType.name);
                // The switch is on unless the setting equals "0". It is read again for each adn,
                // just before that adn's factory is initialised.
                item.personalizedAdEnabled = !"0".equals(MediationSettings.getAdnSwitch());
                // Init receives the stored entry itself, with the switch just set on it.
                item.adnType.init(ContextHolder.getContext(), item);
            }
        }
    }

    private static void logMessage(String message) {
        CBLogger.logInfo("CBConfigManager", "", message);
    }
}
