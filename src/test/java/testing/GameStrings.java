/*
 * Wraps the test application so that names in the map resolve through fake ids derived from the
 * names themselves, keeping getIdentifier and getString in step. All other names fall back to the
 * real resources.
 */
package testing;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The game's Context with some of its strings given by the test: a name in the map takes its
 * value, read live, and a name mapped to null is missing.
 */
public class GameStrings {

    /**
     * Keeps the low 24 bits of the name's hash under a fixed high byte: "ab" hashes to 3105
     * (0xc21), giving 0x7e000c21. Names that share those bits get the same id.
     */
    private static int idOf(String name) {
        return 0x7e000000 | (name.hashCode() & 0xffffff);
    }

    public static Context with(final Map<String, String> strings) {
        final Application app = RuntimeEnvironment.getApplication();
        final Resources base = app.getResources();
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public int getIdentifier(String name, String type, String pkg) {
                if (!strings.containsKey(name)) {
                    return base.getIdentifier(name, type, pkg);
                }
                // A null value gives 0, which Resources uses for "not found", so the name reads as
                // missing.
                return strings.get(name) == null ? 0 : idOf(name);
            }

            @Override
            public String getString(int id) {
                for (Map.Entry<String, String> entry : strings.entrySet()) {
                    if (entry.getValue() != null && idOf(entry.getKey()) == id) {
                        return entry.getValue();
                    }
                }
                return base.getString(id);
            }
        };
        return new ContextWrapper(app) {
            @Override
            public Resources getResources() {
                return resources;
            }

            // Returning this keeps code that switches to the application context on the overridden
            // resources.
            @Override
            public Context getApplicationContext() {
                return this;
            }
        };
    }
}
