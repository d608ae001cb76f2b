package com.ss.union.game.sdk.core.base.debug.error_convert.impl;

import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Turns SDK errors into the developer-facing entries that the error-code list shows. The
 * converted code is the module code followed by the error code.
 */
public class ErrorConvertServiceImpl {

    private static final ErrorConvertServiceImpl INSTANCE = new ErrorConvertServiceImpl();

    /** The live list the error-code screen shows, oldest first. */
    public final List<ErrorInfo> errCodeList = Collections.synchronizedList(new ArrayList<ErrorInfo>());

    public static ErrorConvertServiceImpl getErrorConvertService() {
        return INSTANCE;
    }

    /**
     * A null entity is ignored. No entry is ever removed, so the list grows with each error.
     */
    public void handleError(ErrorConvertEntity entity) {
        if (entity == null) {
            return;
        }
        ErrorInfo info = new ErrorInfo();
        info.module = moduleName(entity.moduleCode);
        // For example, module "03" and code "2001" give "03_2001".
        info.convertErrorCode = entity.moduleCode + "_" + entity.errorCode;
        info.errorMsg = entity.errorMsg;
        // add is synchronized, but iterating the list from the screen needs a lock on the list
        // itself.
        errCodeList.add(info);
    }

    private static String moduleName(String moduleCode) {
        if ("01".equals(moduleCode)) {
            return "初始化";
        }
        if ("03".equals(moduleCode)) {
            return "广告";
        }
        // Any other code is shown as the code itself. A null stays null.
        return moduleCode;
    }
}
