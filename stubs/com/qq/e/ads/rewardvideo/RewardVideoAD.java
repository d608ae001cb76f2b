/*
 * showAD plays no video and ignores its Activity: it only posts the callbacks, with a reward map
 * holding just a random transId, and never calls onADClick, as the real SDK does on a tap.
 */
package com.qq.e.ads.rewardvideo;

import android.app.Activity;
import android.content.Context;

import com.qq.e.comm.AdInventory;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the com.qq.e ad SDK's reward video. loadAD fills from {@link AdInventory}; showAD
 * plays the video through once: shown, exposure, complete, the reward, closed. It plays no sound,
 * so volumeOn changes nothing.
 */
public class RewardVideoAD {

    private final String posId;
    private final RewardVideoADListener listener;
    private volatile int ecpm = -1;
    private volatile boolean valid;

    public RewardVideoAD(Context context, String posId, RewardVideoADListener listener, boolean volumeOn) {
        this.posId = posId;
        this.listener = listener;
    }

    public void loadAD() {
        AdInventory.load(posId, fill -> {
            ecpm = fill;
            valid = true;
            listener.onADLoad();
            listener.onVideoCached();
        }, listener::onError);
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return ecpm;
    }

    public void showAD(Activity activity) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    return;
                }
                valid = false;
                listener.onADShow();
                listener.onADExpose();
                listener.onVideoComplete();
                Map<String, Object> reward = new HashMap<>();
                reward.put("transId", UUID.randomUUID().toString());
                listener.onReward(reward);
                listener.onADClose();
            }
        });
    }

    public void sendWinNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "win", params);
    }

    public void sendLossNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "loss", params);
    }
}
