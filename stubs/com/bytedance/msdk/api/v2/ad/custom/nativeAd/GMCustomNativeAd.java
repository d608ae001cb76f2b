package com.bytedance.msdk.api.v2.ad.custom.nativeAd;

import android.view.View;

import com.bytedance.msdk.api.v2.GMAdConstant;
import com.bytedance.msdk.api.v2.ad.custom.GMCustomAdError;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for one native ad a custom adapter hands to the mediation SDK: the host reads its
 * content, renders and shows its view; what the ad reports is recorded, in order, in
 * {@link #reported} (e.g. "renderSuccess 600.0x300.0", "click").
 */
public class GMCustomNativeAd {

    public final List<String> reported = new CopyOnWriteArrayList<>();

    private int adImageMode;
    private int interactionType;
    private String title;
    private String description;
    private double biddingPrice;

    public void setAdImageMode(int adImageMode) {
        this.adImageMode = adImageMode;
    }

    public int getAdImageMode() {
        return adImageMode;
    }

    public void setInteractionType(int interactionType) {
        this.interactionType = interactionType;
    }

    public int getInteractionType() {
        return interactionType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    /** The ad's price when its slot is bid for on the client. */
    public void setBiddingPrice(double biddingPrice) {
        this.biddingPrice = biddingPrice;
    }

    public double getBiddingPrice() {
        return biddingPrice;
    }

    public View getExpressView() {
        return null;
    }

    public boolean hasDislike() {
        return false;
    }

    public GMAdConstant.AdIsReadyStatus isReadyStatus() {
        return GMAdConstant.AdIsReadyStatus.AD_IS_NOT_READY;
    }

    public void render() {
    }

    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> extra) {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Like the other call methods here, this only adds to reported; the SDK's native ad passes
     * each event on to the mediation host instead.
     */
    public void callNativeAdClick() {
        reported.add("click");
    }

    public void callNativeAdShow() {
        reported.add("show");
    }

    public void nativeDislikeClick(String from) {
        reported.add("dislikeClick " + from);
    }

    public void callNativeDislikeSelected(int which, String reason) {
        reported.add("dislikeSelected " + which + " " + reason);
    }

    public void callNativeRenderFail(View view, String msg, int code) {
        reported.add("renderFail " + code + " " + msg);
    }

    public void callNativeRenderSuccess(float width, float height) {
        reported.add("renderSuccess " + width + "x" + height);
    }

    public void callNativeVideoStart() {
        reported.add("videoStart");
    }

    public void callNativeVideoPause() {
        reported.add("videoPause");
    }

    public void callNativeVideoCompleted() {
        reported.add("videoCompleted");
    }

    public void callNativeVideoError(GMCustomAdError error) {
        reported.add("videoError " + error.getCode() + " " + error.getMessage());
    }
}
