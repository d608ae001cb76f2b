package com.qq.e.comm.listeners;

import java.util.Map;

/**
 * Stand-in for the com.qq.e ad SDK's reward callback; the map holds the network's reward details.
 */
public interface ADRewardListener {

    void onReward(Map<String, Object> map);
}
