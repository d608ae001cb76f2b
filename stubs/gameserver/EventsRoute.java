package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The integration self-check tool's server: the app settings say whether the developer has event
 * verification on (initially as events.json says), and each uploaded event is accepted while it
 * is on; while off the upload answers success false, as when the developer closed the check page.
 */
public class EventsRoute {

    /** Whether the developer's verification page is connected. */
    public static volatile boolean verifyUpload;

    static void register(GameServer server) {
        verifyUpload = GameServer.data("events.json").optBoolean("integration_verify_upload");
        server.route("/client/tools/integration/appsettings", call -> {
            if (!call.json().has("adns")) {
                return GameServer.fail(400, "adns missing");
            }
            return GameServer.ok(new JSONObject().put("integration_verify_upload", verifyUpload));
        });
        server.route("/client/tools/integration/eventupload", call -> {
            JSONArray names = call.json().optJSONArray("event_names");
            if (names == null || names.length() == 0) {
                return GameServer.fail(400, "event_names missing");
            }
            return GameServer.ok(new JSONObject().put("success", verifyUpload));
        });
    }
}
