package com.ss.union.game.sdk.core.base.component;

/**
 * The optional push module: available when the game packages it, i.e. its entry class loads.
 */
public class PushComponent {

    static final String ENTRY_CLASS = "com.ss.union.game.sdk.push.PushModule";

    public static boolean isAvailable() {
        // Uses PayComponent's class check; only the class name differs.
        return PayComponent.isPresent(ENTRY_CLASS);
    }
}
