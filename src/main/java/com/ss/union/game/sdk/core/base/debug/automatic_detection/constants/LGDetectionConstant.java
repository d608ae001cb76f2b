package com.ss.union.game.sdk.core.base.debug.automatic_detection.constants;

/**
 * Constants of the integration self-check.
 */
public class LGDetectionConstant {

    /** The outcome of one checked item. */
    public enum DetectionState {
        /**
         * An item with no errors.
         */
        SUCCESS,
        /**
         * An item with at least one error.
         */
        FAIL
    }
}
