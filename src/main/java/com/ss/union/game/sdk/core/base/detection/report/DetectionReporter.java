/*
 * Reports problems found during SDK initialisation. It first compares two app-log scheme values
 * and logs an error item when they differ. It then asks the detection API for a report and takes
 * its item named init. When that item is in the FAIL state, each JSON-encoded error is logged,
 * handed to the error-convert service, and signalled to the caller's Handler.Callback.
 */
package com.ss.union.game.sdk.core.base.detection.report;

import android.os.Handler;
import android.os.Message;

import com.ss.union.game.sdk.core.base.config.AppIdManager;
import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.LGDetectionManager;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.constants.LGDetectionConstant;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BehaviourCheckItem;
import com.ss.union.game.sdk.core.base.debug.behaviour_check.common.BusinessModule;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.behaviour.BehaviorManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class DetectionReporter {
    public static void reportInitDetection(Handler.Callback callback) {
        // When the scheme from AppIdManager differs from the configured one, an APPLOG error item
        // with code 2 is logged.
        if (!AppIdManager.appLogScheme().equals(ConfigManager.AppConfig.appLogSchema())) {
            BehaviorManager.getInstance().logErrorDetail(BusinessModule.APPLOG, BehaviourCheckItem.create(
                    "static", "\u6df1\u5ea6\u8f6c\u5316",
                    "2", ""));
        }
        // Detection runs whether or not the mismatch was logged.
        runDetection(callback);
    }

    private static void runDetection(Handler.Callback callback) {
        LGDetectionManager.getDetectionApi().generateDetectionReport(new DetectionCallback<DetectionReport>() {

            @Override
            public void onSuccess(DetectionReport detectionReport) {
                DetectionItem initItem = findInitItem(detectionReport);

                // Without an init item the report produces no logging and no callback.
                if (initItem == null) return;

                // Only the FAIL state is reported; any other state produces nothing.
                if (initItem.getState() == LGDetectionConstant.DetectionState.FAIL) {
                    List<String> errors = initItem.getErrors();

                    if (errors == null) return;

                    for (String error : errors) {
                        JSONObject errorObj;
                        try {
                            errorObj = new JSONObject(error);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // An error string that is not valid JSON is skipped; the rest are
                            // still processed.
                            continue;
                        }

                        // Missing keys read as 0 for code and as an empty string for the text
                        // fields.
                        int code = errorObj.optInt("code");
                        String doc = errorObj.optString("doc");
                        String guide = errorObj.optString("guide");
                        String errorMsg = errorObj.optString("error");
                        BehaviorManager.getInstance().logErrorDetail(BusinessModule.INIT, BehaviourCheckItem.createWithGuide(
                                "param", "\u521d\u59cb\u5316",
                                String.valueOf(code), errorMsg, guide, doc));
                        // Each error is also passed to the error-convert service under category
                        // 01, along with its code and message.
                        ErrorConvertServiceImpl.getErrorConvertService().handleError(new ErrorConvertEntity(
                                "01", String.valueOf(code), errorMsg));
                        // The callback runs once per parsed error with a new, empty Message, so it
                        // must be non-null whenever errors are present.
                        callback.handleMessage(Message.obtain());
                    }
                }
            }

            @Override
            public void onFail(int code, String errmsg) {

            }

            // Returns the first item whose name is exactly init, or null when the report or its
            // item list is null or empty.
            private DetectionItem findInitItem(DetectionReport detectionReport) {
                if (detectionReport == null || detectionReport.items == null || detectionReport.items.isEmpty())
                    return null;

                for (DetectionItem item : detectionReport.items) {
                    if (item.name.equals("init")) {
                        return item;
                    }
                }
                return null;
            }
        });

    }
}
