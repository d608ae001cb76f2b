package com.ss.union.game.sdk.core.base.debug.error_convert.entity;

/**
 * An SDK error to convert: the module code ("01" init, "03" ad), the error code and its message.
 */
public class ErrorConvertEntity {

    public final String moduleCode;
    public final String errorCode;
    public final String errorMsg;

    /**
     * Nothing is checked. A null part later prints as "null" in the converted code.
     */
    public ErrorConvertEntity(String moduleCode, String errorCode, String errorMsg) {
        this.moduleCode = moduleCode;
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public ErrorConvertEntity(String moduleCode, int errorCode, String errorMsg) {
        // The int code is turned into text, e.g. 1001 gives "1001".
        this(moduleCode, String.valueOf(errorCode), errorMsg);
    }
}
