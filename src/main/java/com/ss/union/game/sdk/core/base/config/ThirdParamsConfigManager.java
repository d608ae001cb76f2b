package com.ss.union.game.sdk.core.base.config;

import com.ss.union.game.sdk.core.base.utils.LogCoreUtils;

import org.json.JSONObject;

import shared.sdk.core.base.common.internal.util.ContextHolder;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Scanner;

/**
 * An optional JSON config the game may ship in its assets; its values win over the game's
 * strings.
 */
public class ThirdParamsConfigManager {

    public static final String FILE_NAME = "lg_third_params.json";

    /** The loaded config; null until loaded, and when the game ships none. */
    public static volatile JSONObject jsonObject;

    public static boolean hasThirdParamsConfigExists() {
        try {
            String[] assets = ContextHolder.getContext().getAssets().list("");
            // Lists only the top level of the assets, so the file must sit at the root.
            return assets != null && Arrays.asList(assets).contains(FILE_NAME);
        } catch (Exception e) {
            return false;
        }
    }

    public static void loadThirdParamsConfig() {
        try (InputStream in = ContextHolder.getContext().getAssets().open(FILE_NAME);
             Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            // An empty file gives "", which fails to parse, so jsonObject keeps its earlier value.
            jsonObject = new JSONObject(scanner.hasNext() ? scanner.next() : "");
        } catch (Exception e) {
            LogCoreUtils.logInit("third params config " + FILE_NAME + " is absent or not JSON: " + e);
        }
    }
}
