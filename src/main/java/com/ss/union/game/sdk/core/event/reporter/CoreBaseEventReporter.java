/*
 * Reports startup, age-tip, real-name, privacy and announcement events through
 * EventNetManager.eventReport, and holds some of them back until initialization succeeds. Privacy
 * choices are kept in the public flags clickAgree and clickDisagree. No-network init attempts are
 * counted in countInitFail and stored through SpUtils. reportInitSuccess is the one place that
 * sends these held-back events, so they go out only after a later successful init. All of this
 * state is static and shared by every caller in the process.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

import shared.sdk.core.base.common.internal.util.SpUtils;

public class CoreBaseEventReporter {
    /**
     * 年龄弹窗 关闭
     */
    private static final String KEY_AGETIPS_WINDOW_LAUNCH_CLOSE = "lgss_ageTips_window_launch_close";

    /**
     * 年龄弹窗 展示
     */
    private static final String KEY_AGETIPS_WINDOW_LAUNCH_SHOW = "lgss_ageTips_window_launch_show";

    /**
     * 引导动画 展示
     */
    private static final String KEY_LAUNCHANIMATION_SHOW = "lgss_launchAnimation_show";

    /**
     * 实名窗 auth 认证成功
     */
    private static final String KEY_REALNAME_AUTH_SUCCESS = "lgss_realname_auth_success";

    /**
     * 实名窗 充值banner 奖励领取成功
     */
    private static final String KEY_REALNAME_BANNER_REWARD_SUCCESS = "lgss_realname_banner_reward_success";

    /**
     * 实名窗 充值icon 奖励领取成功
     */
    private static final String KEY_REALNAME_ICON_REWARD_SUCCESS = "lgss_realname_icon_reward_success";

    /**
     * 实名窗 设备验证 展示
     */
    private static final String KEY_REALNAME_DEVICE_WINDOW_SHOW = "lgss_realname_device_window_show";

    /**
     * 实名窗 账号验证 展示
     */
    private static final String KEY_REALNAME_ACCOUNT_WINDOW_SHOW = "lgss_realname_account_window_show";

    /**
     * 实名窗 跳转成功
     */
    private static final String KEY_REALNAME_JUMP_SUCCESS = "lgss_realname_jump_success";

    /**
     * 隐私政策 同意
     */
    private static final String KEY_PRIVACYPOPUP_CLICK_AGREE = "lgss_privacyPopup_click_agree";

    /**
     * 隐私政策 拒绝
     */
    private static final String KEY_PRIVACYPOPUP_CLICK_DISAGREE = "lgss_privacyPopup_click_disagree";

    /**
     * 公告 关闭
     */
    private static final String KEY_ANNOUNCEMENT_CLOSE_SUCCESS = "lgss_announcement_close_success";

    /**
     * 公告 展示成功
     */
    private static final String KEY_ANNOUNCEMENT_SHOW_SUCCESS = "lgss_announcement_show_success";

    /**
     * 公告 拉取数量成功
     */
    private static final String KEY_ANNOUNCEMENT_FETCH_COUNT_SUCCESS = "lgss_announcement_fetch_count_success";

    /**
     * 初始化 成功
     */
    private static final String KEY_INIT_SUCCESS = "lgss_init_success";

    /**
     * 无网络 初始化成功
     */
    private static final String KEY_INIT_NO_NETWORK = "lgss_init_no_network";

    /**
     * Not set anywhere in this class; reportInitSuccess reads it, sends the agree event once and
     * clears it, so the agree report waits for the next successful init.
     */
    public static boolean clickAgree;

    public static void reportAgeTipsWindowLaunchClose() {
        EventNetManager.eventReport(KEY_AGETIPS_WINDOW_LAUNCH_CLOSE);
    }

    public static void reportAgeTipsWindowLaunchShow() {
        EventNetManager.eventReport(KEY_AGETIPS_WINDOW_LAUNCH_SHOW);
    }

    public static void reportLaunchAnimationShow() {
        EventNetManager.eventReport(KEY_LAUNCHANIMATION_SHOW);
    }

    public static void reportRealNameAuthSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_AUTH_SUCCESS);
    }

    public static void reportRealNameBannerRewardSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_BANNER_REWARD_SUCCESS);
    }

    public static void reportRealNameIconRewardSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_ICON_REWARD_SUCCESS);
    }

    public static void reportRealNameDeviceWindowShow() {
        EventNetManager.eventReport(KEY_REALNAME_DEVICE_WINDOW_SHOW);
    }

    public static void reportRealNameAccountWindowShow() {
        EventNetManager.eventReport(KEY_REALNAME_ACCOUNT_WINDOW_SHOW);
    }

    public static void reportRealNameJumpSuccess() {
        EventNetManager.eventReport(KEY_REALNAME_JUMP_SUCCESS);
    }

    /**
     * Works like clickAgree but for the disagree event; if both flags are true when init succeeds,
     * the disagree event is sent first and the agree event second.
     */
    public static boolean clickDisagree;

    public static void reportAnnouncementCloseSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_CLOSE_SUCCESS);
    }

    public static void reportAnnouncementShowSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_SHOW_SUCCESS);
    }

    public static void reportAnnouncementFetchCountSuccess() {
        EventNetManager.eventReport(KEY_ANNOUNCEMENT_FETCH_COUNT_SUCCESS);
    }

    /**
     * SP_KEY_INIT names the store obtained from SpUtils.getInstance, and SP_KEY_INIT_NO_NETWORK
     * names the int entry inside it that holds the no-network count.
     */
    private static final String SP_KEY_INIT = "SP_KEY_INIT";
    private static final String SP_KEY_INIT_NO_NETWORK = "SP_KEY_INIT_NO_NETWORK";
    /**
     * Counts no-network init attempts in this process only; it restarts at zero in a new process,
     * while the stored value keeps the last count written until reportInitSuccess removes it.
     */
    public static int countInitFail;

    /**
     * Overwrites the stored entry with the in-process count rather than adding to it, so two
     * failures in this process store 2. No event is sent here; the next reportInitSuccess sends
     * it.
     */
    public static void reportInitNoNetwork() {
        countInitFail++;
        SpUtils.getInstance(SP_KEY_INIT).putInt(SP_KEY_INIT_NO_NETWORK, countInitFail);
    }

    public static void reportInitSuccess() {
        // The stored count is removed once reported, so a recorded no-network init is reported
        // with the next successful init only.
        if (SpUtils.getInstance(SP_KEY_INIT).getInt(SP_KEY_INIT_NO_NETWORK) > 0) {
            // Only one no-network event is reported however many failures were counted, so a
            // stored 3 still yields one report. countInitFail is not reset here, so a later
            // failure in the same process stores the running total.
            EventNetManager.eventReport(KEY_INIT_NO_NETWORK);
            SpUtils.getInstance(SP_KEY_INIT).remove(SP_KEY_INIT_NO_NETWORK);
        }

        // Each flag is cleared right after its event is sent, so a second init success in the same
        // process does not report the same choice again.
        if(clickDisagree) {
            EventNetManager.eventReport(KEY_PRIVACYPOPUP_CLICK_DISAGREE);
            clickDisagree = false;
        }

        if(clickAgree) {
            EventNetManager.eventReport(KEY_PRIVACYPOPUP_CLICK_AGREE);
            clickAgree = false;
        }

        // The init-success event always goes out last, after any held-back no-network and privacy
        // events.
        EventNetManager.eventReport(KEY_INIT_SUCCESS);
    }
}
