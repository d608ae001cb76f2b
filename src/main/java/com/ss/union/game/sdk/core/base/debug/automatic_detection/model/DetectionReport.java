package com.ss.union.game.sdk.core.base.debug.automatic_detection.model;

import com.ss.union.game.sdk.core.base.detection.report.DetectionReportBase;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of a detection run: its checked items.
 */
public class DetectionReport extends DetectionReportBase {

    /**
     * Filled in check order. LGDetectionManager adds its init item only when its run succeeds.
     */
    public final List<DetectionItem> items = new ArrayList<>();
}
