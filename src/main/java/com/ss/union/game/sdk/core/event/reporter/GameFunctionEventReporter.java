/*
 * Starts a ten-minute countdown and reports the game-time event when it finishes. The static timer
 * field is both the handle for the countdown and the guard that stops reportGameTime from starting
 * a second one while it runs.
 */
package com.ss.union.game.sdk.core.event.reporter;

import com.ss.union.game.sdk.core.event.net.EventNetManager;

import shared.sdk.core.base.common.internal.util.TimerUtils;

import java.util.concurrent.TimeUnit;

public class GameFunctionEventReporter {
    /**
     * 游戏时长 10min
     */
    private static final String KEY_GAME_ENOUGH_TIME = "lgss_game_enough_time";

    private static TimerUtils.Countdown timer;

    private static void destroyTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 上报游戏时长
     */
    public static void reportGameTime() {
        // 开始10分钟倒计时，结束时上报游戏满10分钟
        if (timer == null) {
            // Runs for 10 * 60 seconds with a one-second tick; onTick does nothing, so only
            // onFinish has any effect.
            timer = TimerUtils.create(10 * 60, 1, TimeUnit.SECONDS, new TimerUtils.Callback() {
                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    EventNetManager.eventReport(KEY_GAME_ENOUGH_TIME);
                    // Clearing timer after the report lets a later reportGameTime start a fresh
                    // ten-minute countdown.
                    destroyTimer();
                }
            });
            timer.start();

        }
    }
}
