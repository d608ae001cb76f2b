/*
 * Turns a JSON array of punishment entries into PunishInfo objects, each appended to the public
 * infoList.
 */
package com.ss.union.game.sdk.core.base.punish.entity;

import android.util.Log;

import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * desc  ： 禁言功能列表 entity
 */
public class PunishInfoList {
    /**
     * Starts empty and never null, so callers can read its size directly; parse appends, so a
     * second parse adds to the first.
     */
    public List<PunishInfo> infoList = new ArrayList<>();

    public void parse(JSONArray info_list) {
        try {
            if (info_list != null) {
                for (int i = 0; i < info_list.length(); i++) {
                    // A non-object element yields null, which is passed to PunishInfo.parse as is,
                    // and the entry is still added.
                    JSONObject punish_info_json = info_list.optJSONObject(i);
                    PunishInfo punishInfo = new PunishInfo();
                    punishInfo.parse(punish_info_json);
                    infoList.add(punishInfo);
                }
            }
        } catch (Exception e) {
            // Any exception ends the loop, but entries parsed before it stay in infoList.
            Logger.d("checkPunishInfo() exception" + Log.getStackTraceString(e));
        }
    }

    @Override
    public String toString() {
        return "PunishInfoList{" +
                "infoList=" + infoList +
                '}';
    }
}
