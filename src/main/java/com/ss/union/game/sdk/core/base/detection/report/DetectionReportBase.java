package com.ss.union.game.sdk.core.base.detection.report;

/**
 * Detection 结果的基类
 */
public class DetectionReportBase implements DetectionReportMarker {
}
