package com.ss.union.game.sdk.core.base.component;

/**
 * The optional pay module: available when the game packages it, i.e. its entry class loads.
 */
public class PayComponent {

    static final String ENTRY_CLASS = "com.ss.union.game.sdk.pay.PayModule";

    public static boolean isAvailable() {
        return isPresent(ENTRY_CLASS);
    }

    static boolean isPresent(String className) {
        try {
            // This also runs the class's static initializer, so a failure there counts as absent
            // too.
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }
}
