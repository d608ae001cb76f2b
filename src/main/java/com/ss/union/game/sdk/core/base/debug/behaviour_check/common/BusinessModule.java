package com.ss.union.game.sdk.core.base.debug.behaviour_check.common;

/**
 * The SDK module a behaviour-check entry belongs to, with the name shown and uploaded for it.
 */
public enum BusinessModule {
    INIT("初始化"),
    APPLOG("深度转化");

    /**
     * The text shown and uploaded. Renaming a constant leaves it unchanged.
     */
    public final String moduleName;

    BusinessModule(String moduleName) {
        this.moduleName = moduleName;
    }
}
