package sdk.common.utils;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Decodes the config string the game is handed (lg_app_id): Base64 of the JSON text.
 */
public class CryptoUtils {

    /** Throws IllegalArgumentException when the text is not Base64. */
    public static String decrypt(String text) {
        // The decoded bytes are read as UTF-8 text.
        return new String(Base64.decode(text, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
