package com.ss.union.game.sdk.core.base.init.step;

import com.ss.union.game.sdk.ad.adnremoval.AdnConfigRemover;
import com.ss.union.game.sdk.ad.bidding.config.CBConfigManager;
import com.ss.union.game.sdk.core.base.config.remote.RemoteConfig;

import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;

import org.json.JSONArray;

import java.util.HashSet;
import java.util.Set;

/**
 * Ads, from the settings: drops the networks the settings remove ("mediation": "removed_adns")
 * from the mediation SDK and hands the client-bidding config ("client_bidding") on.
 */
public class AdConfigInitStep extends ChainBuilder.Task {

    @Override
    protected boolean run() {
        JSONArray removed = RemoteConfig.section("mediation").optJSONArray("removed_adns");
        // An absent or empty list leaves the mediation SDK's networks as they are; the set drops
        // duplicate names.
        if (removed != null && removed.length() > 0) {
            Set<String> names = new HashSet<>();
            for (int i = 0; i < removed.length(); i++) {
                names.add(removed.optString(i));
            }
            new AdnConfigRemover().removeAdn(names);
        }
        // Runs whether or not any network was removed.
        CBConfigManager.parseConfig(RemoteConfig.section("client_bidding").toString());
        return true;
    }
}
