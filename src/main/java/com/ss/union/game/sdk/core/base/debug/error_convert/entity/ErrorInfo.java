package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * One entry of the error-code list: the module's name, the converted code and the message.
 */
public class ErrorInfo {

    public String module;
    /**
     * The module code and the error code joined by "_", e.g. "01_1001".
     */
    public String convertErrorCode;
    public String errorMsg;
}
