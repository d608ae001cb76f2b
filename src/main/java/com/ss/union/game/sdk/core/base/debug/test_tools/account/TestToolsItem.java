package com.ss.union.game.sdk.core.base.debug.test_tools.account;

/**
 * One result an account simulation can give: its code, its message and the name shown for it.
 */
public class TestToolsItem {

    /**
     * 0 is success in every offered list; failures are negative.
     */
    public final int code;
    public final String message;
    public final String name;

    public TestToolsItem(int code, String message, String name) {
        this.code = code;
        this.message = message;
        this.name = name;
    }
}
