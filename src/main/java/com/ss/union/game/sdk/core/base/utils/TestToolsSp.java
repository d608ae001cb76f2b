package com.ss.union.game.sdk.core.base.utils;

import shared.sdk.core.base.common.internal.util.SpUtils;

/**
 * Remembers the name of the result last picked for each account simulation row, so the test-tools
 * screen shows it again on reopen. "" when nothing was picked.
 */
public class TestToolsSp {

    /** The test tools' own file; clearing the sandbox clears it. */
    public static final String SP_NAME = "lg_test_tools";

    /**
     * Each simulation row has its own key; a save replaces that row's earlier name.
     */
    private static final String KEY_LOGIN_ITEM_NAME = "login_item_name";
    private static final String KEY_BIND_ITEM_NAME = "bind_item_name";
    private static final String KEY_SWITCH_ITEM_NAME = "switch_item_name";

    /**
     * Looked up on each access rather than kept in a field.
     */
    private static SpUtils sp() {
        return SpUtils.getInstance(SP_NAME);
    }

    public static String getLoginItemName() {
        return sp().getString(KEY_LOGIN_ITEM_NAME);
    }

    public static void saveLoginItemName(String name) {
        sp().putString(KEY_LOGIN_ITEM_NAME, name);
    }

    public static String getBindItemName() {
        return sp().getString(KEY_BIND_ITEM_NAME);
    }

    public static void saveBindItemName(String name) {
        sp().putString(KEY_BIND_ITEM_NAME, name);
    }

    public static String getSwitchItemName() {
        return sp().getString(KEY_SWITCH_ITEM_NAME);
    }

    public static void saveSwitchItemName(String name) {
        sp().putString(KEY_SWITCH_ITEM_NAME, name);
    }
}
