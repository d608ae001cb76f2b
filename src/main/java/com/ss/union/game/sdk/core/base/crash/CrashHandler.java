/*
 * Counts crashes that come in quick succession and, once the count reaches the configured
 * crashDefendNum, calls BehaviorConfigManager.markConfigApplied. The count and last crash time are
 * kept in preferences, so a run that crashes and restarts keeps counting; install reads them back.
 * The handler then passes each crash to whatever default handler was set before it.
 */
package com.ss.union.game.sdk.core.base.crash;

import android.support.annotation.NonNull;

import com.ss.union.game.sdk.core.base.detection.behavior.config.BehaviorConfigManager;
import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import shared.sdk.core.base.common.internal.util.SpUtils;

public class CrashHandler
{

    private static final String SP_NAME = "SP_NAME_BEHAVIOR_CRASH";
    private static final String KEY_CRASH_COUNT = "SP_KEY_BEHAVIOR_CRASH_COUNT";
    private static final String KEY_CRASH_TIME = "SP_KEY_BEHAVIOR_CRASH_TIME";
    private static int crashCount;
    private static Long lastCrashTime;

    private static class UncaughtHandler implements Thread.UncaughtExceptionHandler
    {
        private static final UncaughtHandler INSTANCE = new UncaughtHandler();
        private static Thread.UncaughtExceptionHandler previousHandler;

        static void install()
        {
            Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
            // Installing twice must not store this handler as its own predecessor, which would
            // make uncaughtException call itself.
            if (defaultHandler != INSTANCE)
            {
                previousHandler = defaultHandler;
                Thread.setDefaultUncaughtExceptionHandler(INSTANCE);
            }

            // Persisted state is loaded at install time, so it is ready before the first crash of
            // this run.
            crashCount = SpUtils.getInstance(CrashHandler.SP_NAME).getInt(CrashHandler.KEY_CRASH_COUNT);
            lastCrashTime = SpUtils.getInstance(CrashHandler.SP_NAME).getLong(CrashHandler.KEY_CRASH_TIME);
        }

        @Override
        public void uncaughtException(@NonNull Thread thread, @NonNull Throwable ex)
        {
            Long crashTime = System.currentTimeMillis();
            LogCoreUtils.logBehaviorCheckRelease("崩溃时间：" + crashTime + "，上次崩溃时间：" + lastCrashTime + "，时间间隔：" + (crashTime - lastCrashTime) / 1000);
            // 间隔以秒计，360 秒内视为连续崩溃
            if ((crashTime - lastCrashTime) / 1000 <= 360)
            {
                // For example, if the previous crash was 300 s ago, a count of 1 becomes 2; at 400
                // s the else branch resets it to 1.
                crashCount++;
                LogCoreUtils.logBehaviorCheckRelease("崩溃间隔在1分钟内，崩溃计数加1，当前累计崩溃" + crashCount + "次");

            }
            else
            {
                crashCount = 1;
                LogCoreUtils.logBehaviorCheckRelease("崩溃间隔失效，崩溃重新计数，当前累计崩溃" + crashCount + "次");
            }
            lastCrashTime = crashTime;
            if (crashCount >= BehaviorConfigManager.sConfig.crashDefendNum)
            {
                LogCoreUtils.logBehaviorCheckRelease("满足连续崩溃条件，重置日志回捞配置，关闭日志回捞功能");
                BehaviorConfigManager.markConfigApplied();
                LogCoreUtils.logBehaviorCheckRelease("");
                // After triggering, counting starts again, so the next crash gives a count of 1 in
                // either branch.
                crashCount = 0;
            }
            else
            {
                LogCoreUtils.logBehaviorCheckRelease("本次异常不满足连续崩溃条件，不作处理");
            }
            // State is written before delegating, because the previous handler may end the
            // process.
            SpUtils.getInstance(CrashHandler.SP_NAME).putInt(CrashHandler.KEY_CRASH_COUNT, crashCount, true);
            SpUtils.getInstance(CrashHandler.SP_NAME).putLong(CrashHandler.KEY_CRASH_TIME, lastCrashTime, true);
            // With no earlier handler, the exception goes no further than this method.
            if (previousHandler != null)
            {
                previousHandler.uncaughtException(thread, ex);
            }
        }

    }

    public static void installCrashHandler()
    {
        UncaughtHandler.install();
    }
}
