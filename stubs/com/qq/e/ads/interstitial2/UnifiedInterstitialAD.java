/*
 * Nothing is drawn here: show and showFullScreenAD ignore their Activity and only post the
 * callbacks in a fixed order on the main thread, where the real SDK opens the ad for the player; a
 * loaded ad stays valid here until it is shown or destroyed.
 */
package com.qq.e.ads.interstitial2;

import android.app.Activity;

import com.qq.e.comm.AdInventory;
import com.qq.e.comm.listeners.ADRewardListener;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the com.qq.e ad SDK's interstitial, shown as a popup (loadAD, show) or as a
 * full-screen video (loadFullScreenAD, showFullScreenAD). Loads fill from {@link AdInventory}. A
 * show plays the ad through once: opened, exposure, then for the video its start and completion
 * and the reward, then closed.
 */
public class UnifiedInterstitialAD {

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private ADRewardListener rewardListener;
    private volatile int ecpm = -1;
    private volatile boolean valid;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this.posId = posId;
        this.listener = listener;
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void setRewardListener(ADRewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    private void load(final boolean video) {
        AdInventory.load(posId, fill -> {
            ecpm = fill;
            valid = true;
            listener.onADReceive();
            if (video) {
                listener.onVideoCached();
            }
        }, listener::onNoAD);
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return ecpm;
    }

    public void show(Activity activity) {
        play(false);
    }

    public void showFullScreenAD(Activity activity) {
        play(true);
    }

    private void play(final boolean video) {
        AdInventory.post(new Runnable() {
            @Override
            public void run() {
                if (!valid) {
                    return;
                }
                valid = false;
                listener.onADOpened();
                listener.onADExposure();
                if (video && mediaListener != null) {
                    mediaListener.onVideoStart();
                    mediaListener.onVideoComplete();
                }
                if (video && rewardListener != null) {
                    Map<String, Object> reward = new HashMap<>();
                    reward.put("transId", UUID.randomUUID().toString());
                    rewardListener.onReward(reward);
                }
                listener.onADClosed();
            }
        });
    }

    public void destroy() {
        valid = false;
    }

    public void sendWinNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "win", params);
    }

    public void sendLossNotification(Map<String, Object> params) {
        AdInventory.notice(posId, "loss", params);
    }
}
