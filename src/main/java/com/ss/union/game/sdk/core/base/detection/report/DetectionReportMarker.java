package com.ss.union.game.sdk.core.base.detection.report;

/**
 * 详情 {@link DetectionReportBase}
 */
interface DetectionReportMarker {
}
