/*
 * Holds three fixed lists of simulated results for login, bind and switch, and serves each list
 * two ways: as display names and as a lookup by position. A picker shows the names from a
 * get…ItemNames call and reports a position, which the matching get…Item maps back to the item at
 * the same index. For example, position 2 of the bind list gives code -3.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.account;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The results offered for the login, bind and switch simulations. The names are listed in the
 * same order as the items, so a picked position gives its item.
 */
public class TestToolsItemProvider {

    /**
     * Arrays.asList gives a fixed-size list, so entries cannot be added or removed at runtime, and
     * this order is the order shown.
     */
    private static final List<TestToolsItem> LOGIN_ITEMS = Arrays.asList(
            new TestToolsItem(0, "success", "登录成功"),
            new TestToolsItem(-1, "login failed", "登录失败"),
            new TestToolsItem(-2, "login cancelled", "取消登录"));

    private static final List<TestToolsItem> BIND_ITEMS = Arrays.asList(
            new TestToolsItem(0, "success", "绑定成功"),
            new TestToolsItem(-1, "bind failed", "绑定失败"),
            new TestToolsItem(-3, "account already bound", "账号已被绑定"));

    private static final List<TestToolsItem> SWITCH_ITEMS = Arrays.asList(
            new TestToolsItem(0, "success", "切换成功"),
            new TestToolsItem(-1, "switch failed", "切换失败"),
            new TestToolsItem(-2, "switch cancelled", "取消切换"));

    /**
     * Builds a new list on each call, so a caller may change it without touching the items.
     */
    private static ArrayList<String> names(List<TestToolsItem> items) {
        ArrayList<String> names = new ArrayList<>();
        for (TestToolsItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    public static ArrayList<String> getLoginItemNames() {
        return names(LOGIN_ITEMS);
    }

    /**
     * An index outside 0 to 2 throws IndexOutOfBoundsException; position 1 gives code -1, "login
     * failed".
     */
    public static TestToolsItem getLoginItem(int index) {
        return LOGIN_ITEMS.get(index);
    }

    public static ArrayList<String> getBindItemNames() {
        return names(BIND_ITEMS);
    }

    public static TestToolsItem getBindItem(int index) {
        return BIND_ITEMS.get(index);
    }

    public static ArrayList<String> getSwitchItemNames() {
        return names(SWITCH_ITEMS);
    }

    public static TestToolsItem getSwitchItem(int index) {
        return SWITCH_ITEMS.get(index);
    }
}
