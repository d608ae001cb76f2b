/*
 * A single shared instance asks PunishApi for punishment info and handles the reply. It prefers an
 * entry with id 2002, otherwise 2001, and shows that entry's dialog_tips in a confirmation dialog
 * whose confirm click passes the whole list to the callback from setPunishmentCallback. Without
 * either id the list is passed at once, and request failures go to the same callback.
 * reportPunishmentEvent just forwards to PunishApi.
 */
package com.ss.union.game.sdk.core.base.punish.impl;

import android.view.View;

import com.ss.union.game.sdk.core.base.punishment.net.PunishApi;
import com.ss.union.game.sdk.core.base.punish.callback.LGCheckPunishCallback;
import com.ss.union.game.sdk.core.base.punish.callback.LGReportPunishCallback;
import com.ss.union.game.sdk.core.base.punish.entity.LGPunishResultEnum;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfo;
import com.ss.union.game.sdk.core.base.punish.entity.PunishInfoList;
import com.ss.union.game.sdk.core.base.punish.in.IGPService;
import com.ss.union.game.sdk.core.base.punish.ui.PunishFragment;

import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.List;

public class GPServiceImpl implements IGPService {
    private static final String TAG = "PunishTAG";
    /**
     * One slot, replaced by each setPunishmentCallback call. It is read when the reply or click
     * arrives, not when the request is made.
     */
    private LGCheckPunishCallback checkCallback;

    /**
     * The nested holder class creates the instance on first use of this method.
     */
    public static GPServiceImpl getGPService() {
        return GPServiceImpl.InstanceHolder.INSTANCE;
    }

    @Override
    public void reportPunishmentEvent(int punishEvent, LGPunishResultEnum lgPunishResultEnum, LGReportPunishCallback callback) {
        PunishApi.reportPunishmentEvent(punishEvent, lgPunishResultEnum, callback);
    }

    @Override
    public void requestPunishmentInfoWithRoleId(String roleId) {
        PunishApi.requestPunishmentInfo(roleId, new LGCheckPunishCallback() {
            @Override
            public void onSuccess(PunishInfoList punishInfoList) {
                handlePunishInfos(punishInfoList);
            }

            @Override
            public void onFail(int errorCode, String message) {
                if (checkCallback != null) {
                    checkCallback.onFail(errorCode, message);
                }
            }
        });
    }

    @Override
    public void setPunishmentCallback(LGCheckPunishCallback callback) {
        this.checkCallback = callback;
    }

    /**
     * Example: ids [2001, 2002, 2001] pick the 2002 entry for the dialog, and a later duplicate id
     * overwrites an earlier match. The callback always gets the whole list, not only the chosen
     * entry.
     */
    private void handlePunishInfos(final PunishInfoList punishInfoList) {
        List<PunishInfo> punishInfos = punishInfoList.infoList;
        int punishInfoSize = punishInfos.size();
        PunishInfo punishInfo2001 = null;
        PunishInfo punishInfo2002 = null;
        // 0、查找 id 为 2002 和 2001 的 punishInfo
        if (0 == punishInfoSize) {
            Logger.d("punishInfoList is empty...");
        } else {
            for (PunishInfo punishInfo : punishInfos) {
                if (2002 == punishInfo.punish_info_id) {
                    punishInfo2002 = punishInfo;
                }
                if (2001 == punishInfo.punish_info_id) {
                    punishInfo2001 = punishInfo;
                }
            }
        }

        final PunishInfo punishInfoToUse = punishInfo2002 != null ? punishInfo2002 : punishInfo2001;
        // 2002 优先于 2001
        if (punishInfoToUse != null) {
            // 1、发放确认弹窗
            PunishFragment.show(punishInfoToUse.dialog_tips, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 2、点击确认后将禁言信息返回给调用方
                    if (checkCallback != null) {
                        Logger.e(TAG, "punishFragment confirmBtn is onClick");
                        checkCallback.onSuccess(punishInfoList);
                    }
                }
            });
        } else {
            // 没有 2002 或 2001 时直接回调
            if (checkCallback != null) {
                // Without a matching id no dialog is shown and the list is passed on at once.
                checkCallback.onSuccess(punishInfoList);
            } else {
                Logger.d("callback is null...");
            }
        }
    }

    /**
     * Holds the single instance returned by getGPService.
     */
    private static class InstanceHolder {
        private static final GPServiceImpl INSTANCE = new GPServiceImpl();
    }
}
