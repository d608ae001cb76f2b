package gameserver;

import org.json.JSONObject;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The game server's skip-ad coupons: the count left and the spending of one. A server starts
 * with none; {@link #grant} is the only way to give some.
 */
public class CouponRoute {

    private static final Map<GameServer, int[]> COUPONS = new WeakHashMap<>();

    static void register(GameServer server) {
        final int[] left = new int[1];
        synchronized (COUPONS) {
            COUPONS.put(server, left);
        }
        server.route("/game_sdk/light_game/coupon/count", call -> {
            synchronized (left) {
                return GameServer.ok(new JSONObject().put("count", left[0]));
            }
        });
        server.route("/game_sdk/light_game/coupon/consume", call -> {
            synchronized (left) {
                if (left[0] <= 0) {
                    return GameServer.fail(1, "no coupon left");
                }
                left[0]--;
                return GameServer.ok(new JSONObject().put("count", left[0]));
            }
        });
    }

    /** Gives this server's player more coupons. */
    public static void grant(GameServer server, int count) {
        int[] left;
        synchronized (COUPONS) {
            left = COUPONS.get(server);
        }
        synchronized (left) {
            left[0] += count;
        }
    }
}
