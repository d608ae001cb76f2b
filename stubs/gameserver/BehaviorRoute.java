package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The behaviour-check server: the config (behavior_config.json) for an app that names its package,
 * and the log upload, which accepts a non-empty batch and answers how many entries it took.
 */
class BehaviorRoute {

    static void register(GameServer server) {
        final JSONObject config = GameServer.data("behavior_config.json");
        server.route("/client/tools/behavior/config", call -> {
            String pkg = call.params.get("package");
            if (pkg == null || pkg.isEmpty()) {
                return GameServer.fail(400, "package missing");
            }
            return GameServer.ok(config);
        });
        server.route("/client/tools/behavior/logupload", call -> {
            JSONArray data = call.json().optJSONArray("data");
            if (data == null || data.length() == 0) {
                return GameServer.fail(400, "data missing");
            }
            return GameServer.ok(new JSONObject().put("accepted", data.length()));
        });
    }
}
