package com.ss.union.game.sdk.ad.bidding.constant;

/**
 * The errors the client-bidding ads report on their own, when the ad network gives none. msg is
 * a prefix that callers may extend with the cause (LOAD_ERROR.msg + "no ad").
 */
public enum AdErrorCode {
    LOAD_ERROR(40001, "load error: "),
    RENDER_FAIL(40002, "render fail"),
    VIDEO_ERROR(40003, "video error");

    /**
     * Codes run from 40001 to 40003 and are all distinct; keep new ones distinct so callers can
     * tell the errors apart.
     */
    public final int code;
    public final String msg;

    AdErrorCode(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
