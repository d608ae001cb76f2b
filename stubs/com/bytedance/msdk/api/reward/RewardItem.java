package com.bytedance.msdk.api.reward;

import java.util.Map;

/**
 * Stand-in for the mediation SDK's reward: whether it was earned, its amount and name, and any
 * extra data the network attached.
 */
public interface RewardItem {

    boolean rewardVerify();

    float getAmount();

    String getRewardName();

    Map<String, Object> getCustomData();
}
