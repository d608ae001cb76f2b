package com.bytedance.msdk.adapter.config;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the mediation SDK's list of built-in network adapters: for each ad kind, the names
 * of the networks it can load from. LOADED_NETWORKS (a HashSet, not one of the lists) is the
 * networks started so far.
 */
public class DefaultAdapterClasses {

    public static Set<String> BANNER = new HashSet<>(Arrays.asList("ylh", "admob", "unity"));
    public static Set<String> INTERSTITIAL = new HashSet<>(Arrays.asList("ylh", "admob", "unity"));
    public static Set<String> REWARD_VIDEO = new HashSet<>(Arrays.asList("ylh", "admob", "unity"));
    public static Set<String> NATIVE = new HashSet<>(Arrays.asList("ylh", "admob"));
    public static HashSet<String> LOADED_NETWORKS = new HashSet<>(Arrays.asList("ylh", "admob"));
}
