package com.ss.union.game.sdk.ad.bidding.constant;

/**
 * Why a loaded ad lost the bid. The same codes come back from the mediation SDK as the
 * loseReason of receiveBidResult, and BiddingParams turns them into the ad network's own codes.
 */
public enum AdLossReason {
    LOW_PRICE(1),
    TIME_OUT(2),
    NO_AD(3);

    /**
     * This is the int the mediation SDK sends as loseReason, so changing a value breaks the match
     * with it.
     */
    private final int lossReason;

    AdLossReason(int lossReason) {
        this.lossReason = lossReason;
    }

    public int getLossReason() {
        return lossReason;
    }
}
