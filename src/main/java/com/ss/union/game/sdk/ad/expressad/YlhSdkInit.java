/*
 * Starts the ad SDK once and exposes a flag that the network factory checks before it creates any
 * adapter.
 */
package com.ss.union.game.sdk.ad.expressad;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.ss.union.game.sdk.ad.model.AdnInfo;
import com.ss.union.game.sdk.ad.client_bidding.util.CBThreadUtils;

class YlhSdkInit {
    private volatile static boolean initialized = false;

    static void init(Context context, AdnInfo adnInfo) {
        logInit("startInit");
        // Once the flag is set, further calls return without starting the SDK again.
        if (initialized) {
            return;
        }
        CBThreadUtils.runOnThreadPool(new Runnable() {
            @Override
            public void run() {
                GDTAdSdk.init(context, adnInfo.adnAppId);
                // Personalised ads enabled maps to state 0, and disabled maps to 1.
                GlobalSetting.setPersonalizedState(adnInfo.personalizedAdEnabled ? 0 : 1);
                onInitSuccess();
            }
        });
    }

    public static boolean isInitSuccess() {
        logInit("hasInitSuccess = " + initialized);
        return initialized;
    }

    private static void logInit(String msg) {
        YlhLog.log("YLHInit", "", msg);
    }

    private static void onInitSuccess() {
        CBThreadUtils.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                logInit("init success");
                // The flag is set on the UI thread after SDK init has returned on the pool, so
                // isInitSuccess reads false until that post has run.
                initialized = true;
            }
        });
    }
}
