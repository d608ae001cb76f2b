/*
 * Runs SDK startup in two phases: startInit runs a short preload chain, and runInitChain runs the
 * full chain once the host calls init. The flags link them: initScheduled is true while the
 * preload runs, and an init arriving then sets retryPending, so onInitFinished starts the full
 * chain when the preload ends; otherwise init starts it at once. Results arrive through
 * notifyInitSuccess or notifyInitFailed, which clear initInProgress, notify the callbacks from
 * addCallback and then the one kept by init, and empty both. All state is static and shared by
 * every caller.
 */
package com.ss.union.game.sdk.core.base.init.provider;

import android.content.Context;
import android.text.TextUtils;

import com.ss.union.game.sdk.core.base.config.ConfigManager;
import com.ss.union.game.sdk.core.base.coupon.net.CouponManager;
import com.ss.union.game.sdk.core.base.debug.error_convert.entity.ErrorConvertEntity;
import com.ss.union.game.sdk.core.base.debug.error_convert.impl.ErrorConvertServiceImpl;
import com.ss.union.game.sdk.core.base.init.step.SelfCheckInitStep;
import com.ss.union.game.sdk.core.base.init.step.BehaviorCheckInitStep;
import com.ss.union.game.sdk.core.base.init.step.AnnouncementInitStep;
import com.ss.union.game.sdk.core.base.init.step.PrivacyInitStep;
import com.ss.union.game.sdk.core.base.init.step.PayInitStep;
import com.ss.union.game.sdk.core.base.init.step.RealNameInitStep;
import com.ss.union.game.sdk.core.base.init.step.BehaviorLogUploadInitStep;
import com.ss.union.game.sdk.core.base.init.step.AdConfigInitStep;
import com.ss.union.game.sdk.core.base.init.step.PushInitStep;
import com.ss.union.game.sdk.core.base.init.step.CommonParamsInitStep;
import com.ss.union.game.sdk.core.base.init.step.AccountInitStep;
import com.ss.union.game.sdk.core.base.init.step.CrashHandlerInitStep;
import com.ss.union.game.sdk.core.base.init.step.ContextInitStep;
import com.ss.union.game.sdk.core.base.init.step.ApmInitStep;
import com.ss.union.game.sdk.core.base.init.step.CrossPromotionInitStep;
import com.ss.union.game.sdk.core.base.init.step.ClientBiddingInitStep;
import com.ss.union.game.sdk.core.base.init.step.OauthInitStep;
import com.ss.union.game.sdk.core.base.init.step.DomainAndAppIdInitStep;
import com.ss.union.game.sdk.core.base.init.step.SettingsInitStep;
import com.ss.union.game.sdk.core.base.init.step.BehaviorConfigInitStep;
import com.ss.union.game.sdk.core.base.init.step.AppLogInitStep;
import com.ss.union.game.sdk.core.base.init.step.PreloadConfigInitStep;
import com.ss.union.game.sdk.core.base.init.step.PreloadCrashInitStep;
import com.ss.union.game.sdk.core.base.init.report.InitReporter;
import com.ss.union.game.sdk.core.base.init.finish.InitExecutor;
import com.ss.union.game.sdk.core.base.init.env.InitEnvironment;
import com.ss.union.game.sdk.core.base.punish.impl.GPServiceImpl;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;
import com.ss.union.game.sdk.core.crash.CrashCallbackWrapper;
import com.ss.union.game.sdk.core.event.net.EventNetManager;
import com.ss.union.game.sdk.core.init.callback.LGSdkInitCallback;

import lg.sdk.common.core.base.shared.util.ProcessUtils;
import com.ss.union.game.sdk.common.util.ResourceUtils;
import lg.sdk.common.core.base.shared.util.chain.ChainBuilder;
import lib.union.game.sdk.support.shared.util.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 初始化入口
 */
public class SdkInitializer {
    // SDK 是否已经初始化
    private static volatile boolean initialized;
    // SDK 是否在初始化过程中
    public static volatile boolean initInProgress;
    // 是否在初始化链事件中
    private static volatile boolean initScheduled;
    // 是否存在等待执行的初始化链事件
    private static volatile boolean retryPending;
    // 通过 addCallback 注册的 callback
    private static List<LGSdkInitCallback> callbacks = new ArrayList<>();
    // 等待执行的 callback
    private static LGSdkInitCallback pendingCallback;

    // 获取等待执行的 callback
    public static LGSdkInitCallback getPendingCallback() {
        // Non-null only after an init call has passed every check and before a notify method has
        // delivered its result.
        return pendingCallback;
    }

    /**
     * initScheduled is set before the chain is built, so an init call during the preload defers
     * instead of starting a second chain; the catch still calls onInitFinished, so a deferred init
     * is not left waiting when the preload fails.
     */
    static synchronized void startInit(final Context context) {
        try {
            // 预加载
            initScheduled = true;

            new ChainBuilder()
                    .addTask(new ContextInitStep(context.getApplicationContext()))
                    .addTask(new PreloadConfigInitStep())
                    .addTask(new PreloadCrashInitStep())
                    .setFinishCallback(new ChainBuilder.FinishCallback() {
                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onInitFinished(context);
                        }
                    })
                    .start();
        } catch (Throwable ignored) {
            onInitFinished(context);
        }
    }

    /**
     * The checks run in a fixed order and the first failure returns: null context (-4), non-main
     * process (no callback at all), already initialized (-3), init in progress (-2), then three
     * required string resources (-4 each). Example: init during the preload passes the checks,
     * sets initInProgress and pendingCallback, sees initScheduled and only sets retryPending;
     * onInitFinished later starts the chain.
     */
    public static synchronized void init(Context context, LGSdkInitCallback initCallback) {
        // 包装 callback
        LGSdkInitCallback callback = new CrashCallbackWrapper()
                .wrap(initCallback);

        // 校验 context
        if (context == null) {
            // Checked first because the process check and the resource lookups below both need the
            // context.
            Logger.d("init fail context = null");
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -4, "初始化参数错误"));

                // SDK 初始化上报
                InitReporter.reportInitParamError();

                callback.onInitFailed(-4, "初始化参数错误 , context = null");
            }
            return;
        }

        // SDK 只能在主进程中初始化
        if (!ProcessUtils.isMainProcess(context)) {
            // Returns without calling back and without touching any flag, so the caller gets no
            // result in a secondary process.
            LogCoreUtils.logInit("Call init on non main process...");
            return;
        }

        // 是否已经初始化
        if (isInitialized()) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -3, "已经初始化成功，请勿重复调用"));
                callback.onInitFailed(-3, "已经初始化成功，请勿重复调用");
            }
            return;
        }

        // 是否在初始化中
        if (initInProgress) {
            // A second call is rejected, not queued; only the first caller's callback is kept, and
            // other listeners must use addCallback.
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -2, "正在初始化过程中，请稍后再试"));
                callback.onInitFailed(-2, "正在初始化过程中，请稍后再试");
            }
            return;
        }

        // 校验 lg_app_id 是否为空
        if (TextUtils.isEmpty(ResourceUtils.getStringValue(context, "lg_app_id", ""))) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -4, "初始化参数错误"));
                // SDK 初始化上报
                InitReporter.reportInitParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_id = null");
            }
            return;
        }

        // 校验 lg_app_name 是否为空
        if (TextUtils.isEmpty(ResourceUtils.getStringValue(context, "lg_app_name_v2", ""))) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -4, "初始化参数错误"));
                // SDK 初始化上报
                InitReporter.reportInitParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_name_v2 = null");
            }
            return;
        }

        // 校验 lg_app_channel 是否为空
        if (TextUtils.isEmpty(ResourceUtils.getStringValue(context, "lg_app_channel", ""))) {
            if (callback != null) {
                ErrorConvertServiceImpl.getErrorConvertService().handleError(
                        new ErrorConvertEntity("01", -4, "初始化参数错误"));
                // SDK 初始化上报
                InitReporter.reportInitParamError();
                callback.onInitFailed(-4, "初始化参数错误 , lg_app_channel = null");
            }
            return;
        }

        // SDK 进入初始化过程
        initInProgress = true;

        // 保存 callback
        pendingCallback = callback;

        // 重试标记
        if (initScheduled) {
            retryPending = true;
            return;
        }

        // 启动初始化
        runInitChain(context);
    }

    /**
     * 添加 callback
     */
    public static synchronized void addCallback(LGSdkInitCallback callback) {
        // Null is ignored. The same instance added twice is notified twice, and each entry is
        // notified once by the next notify method, then dropped.
        if (callback != null) {
            callbacks.add(callback);
        }
    }

    /**
     * 初始化 Success
     */
    public static synchronized void notifyInitSuccess(
            String uid,
            String accessToken,
            String userInfo,
            String loginAccount
    ) {
        // 设置初始化完成标记
        initialized = true;
        // 结束初始化过程
        initInProgress = false;

        // 拉取配置
        EventNetManager.fetchServerSettings();

        // 判断优惠券提醒
        if (CouponManager.enableSkipCoupon()) {
            CouponManager.checkCoupon();
        }

        // 无用户登录时，请求禁言信息
        if (ConfigManager.LoginConfig.isNoUserLogin()) {
            // Requests punishment info with an empty role id when the configuration allows no user
            // login.
            GPServiceImpl.getGPService().requestPunishmentInfoWithRoleId("");
        }

        // 通知所有 callback
        if (callbacks != null) {
            for (LGSdkInitCallback call : callbacks) {
                if (call != null) {
                    call.onInitSuccess(uid, accessToken, userInfo, loginAccount);
                }
            }
            // Cleared so that a later result does not reach these callbacks again.
            callbacks.clear();
        }

        if (pendingCallback != null) {
            pendingCallback.onInitSuccess(uid, accessToken, userInfo, loginAccount);
            pendingCallback = null;
        }

        // SDK 初始化上报
        InitReporter.reportInitSuccess();
    }

    /**
     * 初始化 Failed
     */
    public static synchronized void notifyInitFailed(int code, String message) {
        // initialized stays false and initInProgress is cleared, so the host can call init again
        // after a failure.
        initInProgress = false;

        // 通知所有 callback
        if (callbacks != null) {
            for (LGSdkInitCallback call : callbacks) {
                if (call != null) {
                    call.onInitFailed(code, message);
                }
            }
            callbacks.clear();
        }

        if (pendingCallback != null) {
            pendingCallback.onInitFailed(code, message);
            pendingCallback = null;
        }
    }

    /**
     * 是否初始化
     */
    public static synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Synchronized like init(), so a concurrent init() either sets retryPending before this reads
     * it or finds initScheduled cleared and starts the chain itself. It is called from the preload
     * finish callback and from startInit's catch block.
     */
    private static synchronized void onInitFinished(Context context) {
        // Cleared first, so a later init sees no preload pending and runs the chain itself.
        initScheduled = false;
        if (retryPending) {
            // 清除等待标记
            retryPending = false;
            // 重新初始化
            runInitChain(context);
        }
    }

    private static synchronized void runInitChain(final Context context) {
        try {
            // The steps are added in this order, and the ContextInitStep again comes first, as in
            // the preload. InitExecutor, with a fresh InitEnvironment, is the finish callback.
            // Anything thrown while building or starting the chain is caught here without a notify
            // call.
            new ChainBuilder()
                    .addTask(new ContextInitStep(context.getApplicationContext()))
                    .addTask(new DomainAndAppIdInitStep())
                    .addTask(new CommonParamsInitStep())
                    .addTask(new AppLogInitStep())
                    .addTask(new BehaviorConfigInitStep())
                    .addTask(new CrashHandlerInitStep())
                    .addTask(new BehaviorLogUploadInitStep())
                    .addTask(new ApmInitStep())
                    .addTask(new BehaviorCheckInitStep())
                    .addTask(new SelfCheckInitStep())
                    .addTask(new SettingsInitStep())
                    .addTask(new AdConfigInitStep())
                    .addTask(new ClientBiddingInitStep())
                    .addTask(new OauthInitStep())
                    .addTask(new AccountInitStep())
                    .addTask(new PrivacyInitStep())
                    .addTask(new RealNameInitStep())
                    .addTask(new PayInitStep())
                    .addTask(new PushInitStep())
                    .addTask(new CrossPromotionInitStep())
                    .addTask(new AnnouncementInitStep())
                    .setFinishCallback(new InitExecutor(new InitEnvironment()))
                    .start();
        } catch (Throwable ignored) {

        }
    }
}
