package com.qq.e.ads.banner2;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.qq.e.comm.AdInventory;

import java.util.Map;

/**
 * Stand-in for the com.qq.e ad SDK's banner view. loadAD fills from {@link AdInventory}; once
 * loaded, the banner is shown when the host puts it in a window (exposure), a click opens it
 * (clicked, left the app), and taking it out of the window closes it.
 */
public class UnifiedBannerView extends FrameLayout {

    private final String posId;
    private final UnifiedBannerADListener listener;
    private volatile int ecpm = -1;
    private volatile boolean valid;
    private boolean exposed;

    public UnifiedBannerView(Activity activity, String posId, UnifiedBannerADListener listener) {
        super(activity);
        this.posId = posId;
        this.listener = listener;
        setBackgroundColor(Color.rgb(255, 193, 7));
        setMinimumHeight(150);
    }

    /** Seconds between refreshes (0 for none); the stand-in shows its one ad and never refreshes. */
    public void setRefresh(int seconds) {
    }

    public void loadAD() {
        AdInventory.load(posId, fill -> {
            ecpm = fill;
            valid = true;
            listener.onADReceive();
        }, listener::onNoAD);
    }

    public boolean isValid() {
        return valid;
    }

    public int getECPM() {
        return ecpm;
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

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (valid && !exposed) {
            exposed = true;
            listener.onADExposure();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (exposed) {
            listener.onADClosed();
        }
    }

    @Override
    public boolean performClick() {
        super.performClick();
        if (exposed) {
            listener.onADClicked();
            listener.onADLeftApplication();
        }
        return true;
    }
}
