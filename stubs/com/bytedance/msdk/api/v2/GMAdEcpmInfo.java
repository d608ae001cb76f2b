package com.bytedance.msdk.api.v2;

/**
 * Stand-in for the mediation SDK's record of a shown ad: the network that served it and that
 * network's ad unit id.
 */
public class GMAdEcpmInfo {

    private final String adNetworkPlatformName;
    private final String adNetworkRitId;

    public GMAdEcpmInfo(String adNetworkPlatformName, String adNetworkRitId) {
        this.adNetworkPlatformName = adNetworkPlatformName;
        this.adNetworkRitId = adNetworkRitId;
    }

    public String getAdNetworkPlatformName() {
        return adNetworkPlatformName;
    }

    public String getAdNetworkRitId() {
        return adNetworkRitId;
    }
}
