/*
 * Maps each login, account-switch, nickname, redeem-code and feedback action to one fixed event
 * key and hands it to EventNetManager.eventReport. Every method is static and keeps no state, so
 * callers may invoke them in any order without setup in this class. The only input any method
 * takes is the redeem failure code, which becomes part of the key. The key strings are what gets
 * reported, so changing a constant's value changes the reported event name, while renaming a
 * method or constant does not.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

/**
 * Keeps only private key constants and no instances or fields, so other code can report an account
 * event only through these methods.
 */
public class AccountEventReporter {

    /**
     * 一键登录 切换账号 点击成功
     */
    private static final String KEY_LOGIN_CLOSE_ACCOUNT = "lgss_login_close_account";

    /**
     * 访客登录（没绑定账号）切换账号， 点击成功
     */
    private static final String KEY_LOGIN_GUEST_NO_ACCOUNT_CLOSE_SUCCESS = "lgss_login_guest_no_account_close_success";

    /**
     * 访客登录（已绑定账号）切换账号， 点击成功
     */
    private static final String KEY_LOGIN_GUEST_HAS_ACCOUNT_CLOSE_SUCCESS = "lgss_login_guest_has_account_close_success";

    /**
     * 抖音 切换账号 点击成功
     */
    private static final String KEY_LOGIN_DOUYIN_CLOSE_SUCCESS = "lgss_login_douyin_close_success";

    /**
     * 一键登录 登录完成
     */
    private static final String KEY_LOGIN_USER_INFO_SUCCESS = "lgss_login_user_info_success";

    /**
     * 访客登录 登录完成
     */
    private static final String KEY_LOGIN_GUEST_USER_INFO_SUCCESS = "lgss_login_guest_user_info_success";

    /**
     * 抖音 登录完成
     */
    private static final String KEY_LOGIN_DOUYIN_USER_INFO_SUCCESS = "lgss_login_douyin_user_info_success";

    /**
     * 一键登录 成功
     */
    private static final String KEY_ONE_KEY_LOGIN_SUCCESS = "lgss_onekey_login_success";

    /**
     * 一键登录 电信
     */
    private static final String KEY_ONE_KEY_LOGIN_TELECOM = "lgss_onekey_login_telecom";

    /**
     * 一键登录 联通
     */
    private static final String KEY_ONE_KEY_LOGIN_UNION = "lgss_onekey_login_union";

    /**
     * 一键登录 移动
     */
    private static final String KEY_ONE_KEY_LOGIN_MOBILE = "lgss_onekey_login_mobile";

    /**
     * 访客登录 成功
     */
    private static final String KEY_LOGIN_GUEST_SUCCESS = "lgss_login_guest_success";

    /**
     * 短信登录 验证码登录 成功
     */
    private static final String KEY_LOGIN_SMS_CODE_SUCCESS = "lgss_login_sms_code_success";

    /**
     * 短信登录 验证码登录 发送
     */
    private static final String KEY_LOGIN_SMS_CODE_SEND = "lgss_login_sms_code_send";

    /**
     * 短信登录 验证码登录 失败
     */
    private static final String KEY_LOGIN_SMS_CODE_FAIL = "lgss_login_sms_code_fail";

    /**
     * 授权登录， 点击进入抖音
     */
    private static final String KEY_LOGIN_OPEN_DOUYIN_SUCCESS = "lgss_login_open_douyin_success";

    /**
     * 授权登录， 点击解绑抖音
     */
    private static final String KEY_LOGIN_DOUYIN_UNBIND_SUCCESS = "lgss_login_douyin_unbind_success";

    /**
     * 授权登录， 点击授权抖音
     */
    private static final String KEY_LOGIN_DOUYIN_SUCCESS = "lgss_login_douyin_success";

    /**
     * 兑换码 兑换成功
     */
    private static final String KEY_REDEEMCODE_EXCHANGE_SUCCESS = "lgss_redeemCode_exchange_success";

    /**
     * 兑换码 兑换失败
     */
    private static final String KEY_REDEEMCODE_EXCHANGE_FAIL = "lgss_redeemCode_exchange_fail";

    /**
     * 抖音 拉取游戏昵称成功
     */
    private static final String KEY_NICKNAME_DOUYIN_FETCH_NAME_SUCCESS = "lgss_nickname_douyin_fetch_name_success";

    /**
     * 访客 拉取游戏昵称成功
     */
    private static final String KEY_NICKNAME_GUEST_FETCH_NAME_SUCCESS = "lgss_nickname_guest_fetch_name_success";

    /**
     * 手机号 拉取游戏昵称成功
     */
    private static final String KEY_NICKNAME_PHONE_FETCH_NAME_SUCCESS = "lgss_nickname_phone_fetch_name_success";

    /**
     * 随机生成游戏昵称提交成功
     */
    private static final String KEY_NICKNAME_RANDOM_SUBMIT_SUCCESS = "lgss_nickname_random_submit_success";

    /**
     * 输入名称 提交成功
     */
    private static final String KEY_NICKNAME_SUBMIT_SUCCESS = "lgss_nickname_submit_success";

    /**
     * 更改昵称 提交成功
     */
    private static final String KEY_NICKNAME_CHANGE_NAME_SUCCESS = "lgss_nickname_change_name_success";

    /**
     * 意见反馈 提交成功
     */
    private static final String KEY_FEEDBACK_SUBMIT_SUCCESS = "lgss_feedback_submit_success";

    /**
     * 意见反馈 关闭成功
     */
    private static final String KEY_FEEDBACK_CLOSE_SUCCESS = "lgss_feedback_close_success";

    /**
     * 意见反馈 未登录
     */
    private static final String KEY_FEEDBACK_NOT_LOGIN = "lgss_feedback_not_login";

    /**
     * Unlike the three sibling switch-account keys below, this key has no _success suffix: it
     * reports exactly lgss_login_close_account.
     */
    public static void reportLoginCloseAccount() {
        EventNetManager.eventReport(KEY_LOGIN_CLOSE_ACCOUNT);
    }

    public static void reportLoginGuestNoAccountCloseSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_NO_ACCOUNT_CLOSE_SUCCESS);
    }

    public static void reportLoginGuestHasAccountCloseSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_HAS_ACCOUNT_CLOSE_SUCCESS);
    }

    public static void reportLoginDouYinCloseSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_CLOSE_SUCCESS);
    }

    /**
     * The three user-info methods split the same completion step by login route (one-key, guest,
     * DouYin), so a caller must pick the method that matches how the user signed in, or the count
     * lands under the wrong route.
     */
    public static void reportLoginUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_USER_INFO_SUCCESS);
    }

    public static void reportLoginGuestUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_USER_INFO_SUCCESS);
    }

    public static void reportLoginDouYinUserInfoSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_USER_INFO_SUCCESS);
    }

    /**
     * reportOneKeyLoginSuccess and the three carrier methods after it are separate events, and
     * nothing here sends more than one, so a caller that wants both the success and the carrier
     * counted must call two methods.
     */
    public static void reportOneKeyLoginSuccess() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_SUCCESS);
    }

    public static void reportOneKeyLoginTelecom() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_TELECOM);
    }

    public static void reportOneKeyLoginUnion() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_UNION);
    }

    public static void reportOneKeyLoginMobile() {
        EventNetManager.eventReport(KEY_ONE_KEY_LOGIN_MOBILE);
    }

    public static void reportLoginGuestSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_GUEST_SUCCESS);
    }

    /**
     * Send, success and fail for SMS codes are three independent keys, and nothing in this class
     * pairs a send with its later outcome.
     */
    public static void reportLoginSmsCodeSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_SUCCESS);
    }

    public static void reportLoginSmsCodeSend() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_SEND);
    }

    public static void reportLoginSmsCodeFail() {
        EventNetManager.eventReport(KEY_LOGIN_SMS_CODE_FAIL);
    }

    public static void reportLoginOpenDouYinSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_OPEN_DOUYIN_SUCCESS);
    }

    public static void reportLoginDouYinUnBindSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_UNBIND_SUCCESS);
    }

    public static void reportLoginDouYinSuccess() {
        EventNetManager.eventReport(KEY_LOGIN_DOUYIN_SUCCESS);
    }

    public static void reportRedeemCodeExchangeSuccess() {
        EventNetManager.eventReport(KEY_REDEEMCODE_EXCHANGE_SUCCESS);
    }

    /**
     * Builds the event name at call time by appending an underscore and the decimal error code, so
     * each distinct code becomes its own event. For example, errCode 1001 gives
     * lgss_redeemCode_exchange_fail_1001 and errCode -2 gives lgss_redeemCode_exchange_fail_-2.
     * The bare fail key is never reported on its own, and the key keeps the mixed-case redeemCode
     * spelling, unlike the lower-case keys around it.
     */
    public static void reportRedeemCodeExchangeFail(int errCode) {
        EventNetManager.eventReport(KEY_REDEEMCODE_EXCHANGE_FAIL + "_" + errCode);
    }

    /**
     * The three fetch-name methods differ only by account type (DouYin, guest, phone), so a step
     * reported through the wrong method is counted under another type.
     */
    public static void reportNickNameDouYinFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_DOUYIN_FETCH_NAME_SUCCESS);
    }

    public static void reportNickNameGuestFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_GUEST_FETCH_NAME_SUCCESS);
    }

    public static void reportNickNamePhoneFetchNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_PHONE_FETCH_NAME_SUCCESS);
    }

    /**
     * Submitting a random name, submitting a typed name and changing a name are three separate
     * keys, and the method the caller picks is the only thing that decides which one is counted.
     */
    public static void reportNickNameRandomSubmitSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_RANDOM_SUBMIT_SUCCESS);
    }

    public static void reportNickNameSubmitSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_SUBMIT_SUCCESS);
    }

    public static void reportNickNameChangeNameSuccess() {
        EventNetManager.eventReport(KEY_NICKNAME_CHANGE_NAME_SUCCESS);
    }

    /**
     * Submit, close and not-logged-in are independent feedback events, and no state here records
     * login status, so reportFeedbackNotLogin depends entirely on the caller's own check.
     */
    public static void reportFeedbackSubmitSuccess() {
        EventNetManager.eventReport(KEY_FEEDBACK_SUBMIT_SUCCESS);
    }

    public static void reportFeedbackCloseSuccess() {
        EventNetManager.eventReport(KEY_FEEDBACK_CLOSE_SUCCESS);
    }

    public static void reportFeedbackNotLogin() {
        EventNetManager.eventReport(KEY_FEEDBACK_NOT_LOGIN);
    }
}
