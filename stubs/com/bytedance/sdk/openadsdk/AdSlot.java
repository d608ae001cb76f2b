package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ad SDK's ad request slot: the code id an ad is requested for.
 */
public class AdSlot {

    private String mCodeId;

    public AdSlot(String codeId) {
        mCodeId = codeId;
    }

    public String getCodeId() {
        return mCodeId;
    }
}
