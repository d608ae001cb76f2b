package com.ss.union.game.sdk.core.base.punish.entity;

import org.json.JSONObject;

/**
 * One punishment of a role: its id (2001, 2002, ...) and the notice shown to the player.
 */
public class PunishInfo {
    public int punish_info_id;
    public String dialog_tips;

    /** A null object leaves the defaults. */
    public void parse(JSONObject json) {
        if (json != null) {
            // Missing keys give 0 and an empty string, as optInt and optString return.
            punish_info_id = json.optInt("punish_info_id");
            dialog_tips = json.optString("dialog_tips");
        }
    }

    @Override
    public String toString() {
        return "PunishInfo{punish_info_id=" + punish_info_id + ", dialog_tips='" + dialog_tips + "'}";
    }
}
