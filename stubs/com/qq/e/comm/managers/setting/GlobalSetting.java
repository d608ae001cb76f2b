package com.qq.e.comm.managers.setting;

/**
 * Stand-in for the com.qq.e ad SDK's global settings: the personalised-ads state (0 on, 1 off).
 */
public class GlobalSetting {

    private static volatile int personalizedState;

    public static void setPersonalizedState(int state) {
        personalizedState = state;
    }

    public static int getPersonalizedState() {
        return personalizedState;
    }
}
