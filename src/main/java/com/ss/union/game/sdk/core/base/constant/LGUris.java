/*
 * Builds server URLs by prefixing a path with the host of the current environment, which defaults
 * to RELEASE. A URL built by path() keeps the host current at that moment, so constants built at
 * class load do not follow later changes.
 */
package com.ss.union.game.sdk.core.base.constant;

/**
 * Builds the SDK's server URLs on the host of the current domain environment.
 */
public class LGUris {

    public enum CurrentDomainEnv {
        RELEASE("https://api.gamesdk.example"),
        SANDBOX("https://sandbox.api.gamesdk.example"),
        BOE("https://boe.api.gamesdk.example");

        public final String host;

        CurrentDomainEnv(String host) {
            this.host = host;
        }
    }

    /**
     * volatile, so an environment set on one thread is seen by path() on other threads.
     */
    private static volatile CurrentDomainEnv currentDomainEnv = CurrentDomainEnv.RELEASE;

    public static CurrentDomainEnv getCurrentDomainEnv() {
        return currentDomainEnv;
    }

    public static void setCurrentDomainEnv(CurrentDomainEnv env) {
        // A null environment is ignored and the current one is kept.
        if (env != null) {
            currentDomainEnv = env;
        }
    }

    public static String path(String path) {
        return currentDomainEnv.host + path;
    }
}
