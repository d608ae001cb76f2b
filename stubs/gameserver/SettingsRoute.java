package gameserver;

import org.json.JSONObject;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The game server's SDK settings: the sections of sdk_settings.json, for the app that asks.
 */
class SettingsRoute {

    static void register(GameServer server) {
        final JSONObject settings = GameServer.data("sdk_settings.json");
        server.route("/game_sdk/light_game/sdk/settings", call -> {
            String appId = call.params.get("app_id");
            if (appId == null || appId.isEmpty()) {
                return GameServer.fail(40000, "app_id is required");
            }
            return GameServer.ok(settings);
        });
    }
}
