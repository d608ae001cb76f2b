/*
 * Builds the parameter maps for the ad SDK's win and loss notifications, turning the mediation's
 * loss reasons into numeric codes.
 */
package com.ss.union.game.sdk.ad.expressad;

import com.ss.union.game.sdk.ad.bidding.constant.AdLossReason;

import java.util.HashMap;
import java.util.Map;

class BiddingParams {
    /**
     * 构建广告填充成功的参数
     * @param notifyPrice    这次竞价我们希望不低于这个金额
     * @param highestPrice    目前我们知道最高的竞败价格为多少
     */
    public static Map<String, Object> buildWinParams(int notifyPrice, int highestPrice) {
        Map<String, Object> params = new HashMap<>();
        params.put("expectCostPrice", notifyPrice);
        params.put("highestLossPrice", highestPrice);
        return params;
    }

    /**
     * 构建广告填充失败的参数
     *
     * @param competitionType 竞败原因
     */
    public static Map<String, Object> buildLossParams(int competitionType) {
        Map<String, Object> params = new HashMap<>();
        // 竞败原因
        int lossReason = 0;
        // Each known reason gets its own code: LOW_PRICE gives 1, TIME_OUT 2 and NO_AD 3. Any
        // other value falls through to 10001.
        if (AdLossReason.LOW_PRICE.getLossReason() == competitionType) {
            lossReason = 1;
        } else if (AdLossReason.TIME_OUT.getLossReason() == competitionType) {
            lossReason = 2;
        } else if (AdLossReason.NO_AD.getLossReason() == competitionType) {
            lossReason = 3;
        } else {
            lossReason = 10001;
        }

        params.put("lossReason", lossReason);
        // adnId is the constant 2 in every loss report, whatever the reason.
        int adnId = 2;
        params.put("adnId", adnId);
        return params;
    }

}
