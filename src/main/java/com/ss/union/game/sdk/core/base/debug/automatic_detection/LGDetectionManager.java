/*
 * Runs the integration self-check through one shared instance. The report has a single "init"
 * item. Each required string that is missing or empty adds one JSON error to it, and any error
 * marks the item as FAIL. onFail is called only when building the error JSON throws.
 */
package com.ss.union.game.sdk.core.base.debug.automatic_detection;

import android.text.TextUtils;

import com.ss.union.game.sdk.common.util.ResourceUtils;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.callback.DetectionCallback;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionItem;
import com.ss.union.game.sdk.core.base.debug.automatic_detection.model.DetectionReport;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The integration self-check. Its "init" item checks the strings the game must supply for init
 * (the ones SdkInitializer requires) and fails with one error for each that is missing.
 */
public class LGDetectionManager {

    /**
     * The order here is the order of the errors in the report.
     */
    private static final String[] REQUIRED_STRINGS = {"lg_app_id", "lg_app_name_v2", "lg_app_channel"};

    private static final LGDetectionManager INSTANCE = new LGDetectionManager();

    public static LGDetectionManager getDetectionApi() {
        return INSTANCE;
    }

    public void generateDetectionReport(DetectionCallback<DetectionReport> callback) {
        DetectionReport report = new DetectionReport();
        DetectionItem init = new DetectionItem("init");
        try {
            for (String name : REQUIRED_STRINGS) {
                // A missing string and an empty one both come back as "", so both count as
                // missing.
                if (TextUtils.isEmpty(ResourceUtils.getString(name))) {
                    init.addError(new JSONObject()
                            .put("code", -4)
                            .put("error", "初始化参数错误 , " + name + " = null")
                            .put("guide", "请在 strings.xml 中配置 " + name)
                            .put("doc", "<string name=\"" + name + "\">...</string>")
                            .toString());
                }
            }
        } catch (JSONException e) {
            // No report is delivered in this case: the callback gets -1 and the exception message.
            callback.onFail(-1, e.getMessage());
            return;
        }
        report.items.add(init);
        // Called even when the init item has errors; the caller reads each item's state to see
        // what failed.
        callback.onSuccess(report);
    }
}
