/*
 * Builds a one-entry string map for each test-tools analytics report and passes it to
 * PageStater.onEvent under one shared event name, so reports differ only by key and value. Two
 * private helpers fix the key for the sandbox-manager and scene-mock groups, and each public
 * method passes its own fixed action string. The entry-show report builds its map directly.
 */
package com.ss.union.game.sdk.core.base.debug.test_tools.events;

import com.ss.union.game.sdk.core.base.event.PageStater;

import java.util.HashMap;
import java.util.Map;

public class TestToolsEvents {
    private static final String EVENT_NAME = "ohayoo_sdk_test_tools";

    // 模拟调试工具入口展示
    public static void reportMainShow() {
        Map<String, String> params = new HashMap<>();
        params.put("test_tools_show", "main_show");
        PageStater.onEvent(EVENT_NAME, params);
    }

    /**
     * All sandbox-manager button reports share the key "sandbox_manager_btn_click", with the
     * button's action string as the value.
     */
    private static void reportSandboxManagerClick(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("sandbox_manager_btn_click", action);
        PageStater.onEvent(EVENT_NAME, params);
    }

    // 点击清除本地账号
    public static void clearLocalAccountClick() {
        reportSandboxManagerClick("clear_local_account_click");

    }

    /**
     * All scene-mock reports share the key "scene_mock_click". Online, sandbox and BOE clicks use
     * this key just as the anti-addiction and login mocks do.
     */
    private static void reportSceneMock(String action) {
        Map<String, String> params = new HashMap<>();
        params.put("scene_mock_click", action);
        PageStater.onEvent(EVENT_NAME, params);
    }

    // 点击清除本地设备
    public static void clearLocalDeviceClick() {
        reportSandboxManagerClick("clear_local_device_click");
    }

    // 点击清除所有沙箱
    public static void clearAllSandboxClick() {
        reportSandboxManagerClick("clear_all_sandbox_click");
    }

    // 「线上」点击
    public static void reportOnlineClick() {
        reportSceneMock("online_click");
    }

    // 「沙箱」点击
    public static void reportSandboxClick() {
        reportSceneMock("sandbox_click");
    }

    // 「BOE」点击
    public static void reportBoeClick() {
        reportSceneMock("boe_click");
    }

    // 「防沉迷」点击
    public static void reportAntiAddictionMock() {
        reportSceneMock("antiaddiction_mock_click");
    }

    // 「登录」点击
    public static void reportLoginMock() {
        reportSceneMock("login_mock_click");
    }
}
