package gameserver;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The game server's punishment paths: a role's punishment list from punish.json (none for an
 * unknown role), and the report of a punishment event, answered from what was sent.
 */
class PunishRoute {

    static void register(GameServer server) {
        final JSONObject roles = GameServer.data("punish.json").optJSONObject("roles");
        server.route("/game_sdk/light_game/punish/info_list", call -> {
            JSONArray list = roles.optJSONArray(String.valueOf(call.params.get("role_id")));
            return GameServer.ok(new JSONObject().put("info_list", list == null ? new JSONArray() : list));
        });
        server.route("/game_sdk/light_game/punish/report", call -> {
            JSONObject body = call.json();
            if (!body.has("punish_event") || !body.has("punish_result")) {
                return GameServer.fail(40000, "punish_event and punish_result are required");
            }
            return GameServer.ok(new JSONObject()
                    .put("punish_event", body.getInt("punish_event"))
                    .put("punish_result", body.getInt("punish_result")));
        });
    }
}
