/*
 * Swaps ad slot ids for their CPS counterparts when CPSHelper reports CPS as enabled, looking each
 * id up through CPSHelper.getAdCpsCodeId. Both entry points change the object passed in and return
 * that same object. The object is left untouched when CPS is off or no mapping exists.
 */
package com.ss.union.game.sdk.ad.cps;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdBaseConfigAdDTO;
import com.ss.union.game.sdk.ad.ad_mediation.dto.LGMediationAdSplashAdDTO;
import com.ss.union.game.sdk.core.base.cps.CPSHelper;
import com.ss.union.game.sdk.core.base.cps.CpsLog;

/**
 * cps广告码位替换工具
 */
public class CpsAdReplacer {

    /**
     * Volatile, so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile CpsAdReplacer instance = null;

    private CpsAdReplacer() {

    }

    public static CpsAdReplacer getInstance() {
        if (instance == null) {
            synchronized (CpsAdReplacer.class) {
                if (instance == null) {
                    instance = new CpsAdReplacer();
                }
            }
        }
        return instance;
    }

    public AdSlot replaceSlot(AdSlot slot) {
        if (!CPSHelper.isEnable()) {
            return slot;
        }

        String adCpsCodeId = CPSHelper.getAdCpsCodeId(slot.getCodeId());
        if (TextUtils.isEmpty(adCpsCodeId)) {
            CpsLog.e("找不到对应的广告位id:" + slot.getCodeId());
            return slot;
        }
        CpsLog.d("开始替换广告位id: " + "旧的广告位id:" + slot.getCodeId() + ",新的广告位id:" + adCpsCodeId);
        AdSlotModifier.replaceCodeId(slot, slot.getCodeId(), adCpsCodeId);
        CpsLog.d("新的广告位是: " + slot.getCodeId());

        return slot;
    }

    /**
     * A splash dto gets its fallback id swapped only after its main codeID has been mapped. When
     * the main id has no mapping, the method returns early and the fallback keeps its old id even
     * if a mapping for it exists.
     */
    public <T extends LGMediationAdBaseConfigAdDTO> T replaceDto(T dto) {
        if (!CPSHelper.isEnable()) {
            return dto;
        }

        String adCpsCodeId = CPSHelper.getAdCpsCodeId(dto.codeID);
        if (TextUtils.isEmpty(adCpsCodeId)) {
            CpsLog.e("找不到对应的广告位id:" + dto.codeID);
            return dto;
        }
        CpsLog.d("替换广告位id成功: " + "旧的广告位id:" + dto.codeID + ",新的广告位id:" + adCpsCodeId);
        dto.codeID = adCpsCodeId;


        if (dto instanceof LGMediationAdSplashAdDTO) {
            CpsLog.d("开屏广告，需要替换兜底id");
            LGMediationAdSplashAdDTO splashDto = (LGMediationAdSplashAdDTO) dto;
            String defaultAdRitId = splashDto.defaultAdRitId;
            String defaultAdRitId_new = CPSHelper.getAdCpsCodeId(defaultAdRitId);
            // A missing fallback mapping is logged and leaves defaultAdRitId as it was, while the
            // main codeID stays replaced.
            if(!TextUtils.isEmpty(defaultAdRitId_new))
            {
                CpsLog.d("替换兜底广告位id成功: " + "旧的广告位id:" + defaultAdRitId + ",新的广告位id:" + defaultAdRitId_new);
                splashDto.defaultAdRitId = defaultAdRitId_new;
            }
            else
            {
                CpsLog.d("替换兜底广告位id失败: " + "旧的兜底广告位id:" + defaultAdRitId);
            }
        }
        return dto;
    }
}
