package gameserver;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The game server's text check: the content is checked against the word list in antidirt.json,
 * and the code of the first listed word it holds is the suggestion (0 when it holds none).
 */
class AntiDirtRoute {

    static void register(GameServer server) {
        final JSONObject words = GameServer.data("antidirt.json").optJSONObject("words");
        server.route("/game_sdk/light_game/antidirt/text", call -> {
            String content = String.valueOf(call.params.get("content")).toLowerCase();
            int code = 0;
            for (Iterator<String> it = words.keys(); it.hasNext() && code == 0; ) {
                String word = it.next();
                if (content.contains(word)) {
                    code = words.getInt(word);
                }
            }
            return GameServer.ok(new JSONObject().put("suggestion_code", code));
        });
    }
}
