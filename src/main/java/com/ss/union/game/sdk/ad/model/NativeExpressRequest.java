package com.ss.union.game.sdk.ad.model;

/**
 * An express ad load: the network slot id, the size the host wants the ad in (px; 0 or less
 * leaves it to the network) and how many ads to load.
 */
public class NativeExpressRequest {
    /**
     * The network's own slot id (ritId), not the id of the mediation slot.
     */
    public String slotId;
    public int expectWidth;
    public int expectHeight;
    public int adCount;

    public NativeExpressRequest(String slotId, int expectWidth, int expectHeight, int adCount) {
        this.slotId = slotId;
        this.expectWidth = expectWidth;
        this.expectHeight = expectHeight;
        this.adCount = adCount;
    }
}
