package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;

import java.util.ArrayList;
import java.util.List;

/**
 * One checked item of a detection report: its name, its state and, when it failed, one JSON text
 * per error ({@code code}, {@code error}, {@code guide}, {@code doc}).
 */
public class DetectionItem {

    public String name;
    /**
     * Grows only through addError. The state is derived from it, not stored.
     */
    private final List<String> errors = new ArrayList<>();

    public DetectionItem(String name) {
        this.name = name;
    }

    public void addError(String error) {
        errors.add(error);
    }

    /** FAIL when the item has an error. */
    public LGDetectionConstant.DetectionState getState() {
        // So state and errors cannot disagree: one added error makes the item FAIL.
        return errors.isEmpty() ? LGDetectionConstant.DetectionState.SUCCESS
                : LGDetectionConstant.DetectionState.FAIL;
    }

    public List<String> getErrors() {
        // The live list, not a copy. Adding to it also changes the state.
        return errors;
    }
}
