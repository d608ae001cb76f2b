package com.ss.union.game.sdk.core.base.debug.test_tools;

import android.content.Context;

import com.ss.union.game.sdk.core.base.constant.LGUris;
import com.ss.union.game.sdk.core.base.utils.TestToolsSp;

import shared.sdk.core.base.common.internal.util.ContextHolder;
import shared.sdk.core.base.common.internal.util.SpUtils;

/**
 * The test tools' state, kept in SharedPreferences: the panel's settings, the account and
 * anti-addiction simulators, and the cleaners of the local data a tester resets. The local account,
 * device and real-name data live in the files named below.
 */
public class LGTestToolsManager {

    /**
     * The cleaners clear these SharedPreferences files by name. The names must stay the ones the
     * data is written under.
     */
    public static final String SP_LOCAL_ACCOUNT = "lg_local_account";
    public static final String SP_LOCAL_DEVICE = "lg_local_device";
    public static final String SP_REAL_NAME = "lg_real_name";

    /**
     * One instance of each. They hold no fields, since all state is in SharedPreferences.
     */
    private static final Settings SETTINGS = new Settings();
    private static final AccountSimulator ACCOUNT_SIMULATOR = new AccountSimulator();
    private static final AntiAddictionSimulator ANTI_ADDICTION_SIMULATOR = new AntiAddictionSimulator();
    private static final LocalDataCleaner LOCAL_DATA_CLEANER = new LocalDataCleaner();
    private static final RealNameManager REAL_NAME_MANAGER = new RealNameManager();

    public static Settings getSettings() {
        return SETTINGS;
    }

    public static AccountSimulator getAccountSimulator() {
        return ACCOUNT_SIMULATOR;
    }

    public static AntiAddictionSimulator getAntiAddictionSimulator() {
        return ANTI_ADDICTION_SIMULATOR;
    }

    public static LocalDataCleaner getLocalDataCleaner() {
        return LOCAL_DATA_CLEANER;
    }

    public static RealNameManager getRealNameManager() {
        return REAL_NAME_MANAGER;
    }

    /**
     * All of the test tools' own keys live in this file, which clearSandboxInfo wipes as a whole.
     */
    private static SpUtils sp() {
        return SpUtils.getInstance(TestToolsSp.SP_NAME);
    }

    private static void clear(String spName) {
        // commit() writes synchronously, so the data is gone before the caller's next step. Needs
        // ContextHolder to hold a context.
        ContextHolder.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * The panel's switches and the domain environment. The environment set here is the one
     * LGUris.path() builds on; the stored one is applied again at init with
     * {@code LGUris.setCurrentDomainEnv(getSettings().getDomainEnv())}.
     */
    public static class Settings {
        /**
         * Keys inside the test tools' file. Renaming one loses the value stored under the old key.
         */
        private static final String KEY_SIMULATE_ENABLED = "simulate_enabled";
        private static final String KEY_DOMAIN_SWITCH_OPEN = "domain_switch_open";
        private static final String KEY_DOMAIN_ENV = "domain_env";

        /** The host of the stored environment, as LGUris.path() uses it. */
        public String getHost() {
            // The stored environment's host. It can differ from LGUris's live one until init
            // applies it.
            return getDomainEnv().host;
        }

        /** RELEASE until another environment is set. */
        public LGUris.CurrentDomainEnv getDomainEnv() {
            // valueOf throws IllegalArgumentException for a stored name that is no longer a
            // constant, so renaming a constant breaks old stored values.
            return LGUris.CurrentDomainEnv.valueOf(
                    sp().getString(KEY_DOMAIN_ENV, LGUris.CurrentDomainEnv.RELEASE.name()));
        }

        public void setDomainEnv(LGUris.CurrentDomainEnv env) {
            // Stored first, then applied, so the choice holds now and after a restart. A null env
            // throws on name() before anything is stored.
            sp().putString(KEY_DOMAIN_ENV, env.name());
            LGUris.setCurrentDomainEnv(env);
        }

        public boolean isSimulateEnabled() {
            return sp().getBoolean(KEY_SIMULATE_ENABLED);
        }

        public void setSimulateEnabled(boolean enabled) {
            // Only stored here; readers decide what simulating does.
            sp().putBoolean(KEY_SIMULATE_ENABLED, enabled);
        }

        public boolean isDomainSwitchOpen() {
            return sp().getBoolean(KEY_DOMAIN_SWITCH_OPEN);
        }

        public void setDomainSwitchOpen(boolean open) {
            sp().putBoolean(KEY_DOMAIN_SWITCH_OPEN, open);
        }
    }

    /**
     * The result (code and message) that login, bind and switch should give while simulating.
     */
    public static class AccountSimulator {

        public void simulateLogin(int code, String msg) {
            save("login", code, msg);
        }

        public void simulateBind(int code, String msg) {
            save("bind", code, msg);
        }

        public void simulateSwitch(int code, String msg) {
            save("switch", code, msg);
        }

        private void save(String action, int code, String msg) {
            // The key is the action plus "_code" or "_msg", e.g. "bind_code", so each action keeps
            // its own pair.
            sp().putInt(action + "_code", code);
            sp().putString(action + "_msg", msg);
        }
    }

    /**
     * The simulated player: real-name verified, adult, and allowed to play now.
     */
    public static class AntiAddictionSimulator {
        /**
         * Each flag has its own key in the test tools' file, so clearSandboxInfo resets all three.
         */
        private static final String KEY_REAL_NAME = "anti_addiction_real_name";
        private static final String KEY_ADULT = "anti_addiction_adult";
        private static final String KEY_CAN_PLAY = "anti_addiction_can_play";

        public boolean isRealName() {
            return sp().getBoolean(KEY_REAL_NAME);
        }

        public void setRealName(boolean realName) {
            sp().putBoolean(KEY_REAL_NAME, realName);
        }

        public boolean isAdult() {
            return sp().getBoolean(KEY_ADULT);
        }

        public void setAdult(boolean adult) {
            sp().putBoolean(KEY_ADULT, adult);
        }

        public boolean isCanPlay() {
            return sp().getBoolean(KEY_CAN_PLAY);
        }

        public void setCanPlay(boolean canPlay) {
            sp().putBoolean(KEY_CAN_PLAY, canPlay);
        }
    }

    /**
     * Clears local data. The sandbox clear takes all of it, the test tools' own state included,
     * and goes back to the RELEASE environment.
     */
    public static class LocalDataCleaner {

        public void clearAccountInfo() {
            clear(SP_LOCAL_ACCOUNT);
        }

        public void clearLocalDeviceInfo() {
            clear(SP_LOCAL_DEVICE);
        }

        /**
         * The data files go first, then the tools' own file, then the environment.
         */
        public void clearSandboxInfo() {
            clearAccountInfo();
            clearLocalDeviceInfo();
            // Goes through the shared real-name manager, so that file's name is used in one place.
            REAL_NAME_MANAGER.clearRealNameInfo();
            // This also drops the stored environment, so getDomainEnv() reads RELEASE afterwards.
            clear(TestToolsSp.SP_NAME);
            // Keeps the live host in line with the cleared setting. Without it, URLs would use the
            // old host while the setting reads RELEASE.
            LGUris.setCurrentDomainEnv(LGUris.CurrentDomainEnv.RELEASE);
        }
    }

    /**
     * The real-name data kept for the test environment.
     */
    public static class RealNameManager {

        public void clearRealNameInfo() {
            // Clears the whole real-name file.
            clear(SP_REAL_NAME);
        }
    }
}
