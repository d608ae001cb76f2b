package com.bytedance.msdk.api.v2.slot;

/**
 * Stand-in for the mediation SDK's native slot: the size the host wants its ads in (px) and how
 * many ads to load.
 */
public class GMAdSlotNative {

    private final int width;
    private final int height;
    private final int adCount;

    public GMAdSlotNative(int width, int height, int adCount) {
        this.width = width;
        this.height = height;
        this.adCount = adCount;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getAdCount() {
        return adCount;
    }
}
