package gameserver;

import org.json.JSONObject;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the stand-in for the game's servers (see GameServer).
 * The game server's real-name paths. By device or by account, a name (2 to 20 Chinese characters
 * or '·') and an id number (15 digits, or 17 digits and a check character that must match) are
 * checked; the answer says whether the person is an adult today and whether this id number is
 * verified for the first time. A device or account verifies once (then 40001) and has daily_limit
 * attempts a day; an account needs its token (realname.json), and a guest account is refused.
 * The sign-in path takes a single-use auth code and answers for the sign-in app's account.
 */
class RealNameRoute {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK = "10X98765432";

    static void register(GameServer server) {
        final JSONObject data = GameServer.data("realname.json");
        final JSONObject accounts = data.optJSONObject("accounts");
        final Set<String> verified = ConcurrentHashMap.newKeySet();
        final Set<String> verifiedIds = ConcurrentHashMap.newKeySet();
        final Set<String> usedCodes = ConcurrentHashMap.newKeySet();
        final Map<String, Integer> attempts = new ConcurrentHashMap<>();

        server.route("/game_sdk/light_game/identify_validate/device", call -> {
            JSONObject body = call.json();
            String who = "device:" + body.optString("device_id");
            return verify(body, who, attempts, data.getInt("daily_limit"), verified, verifiedIds);
        });
        server.route("/game_sdk/light_game/identify_validate/account", call -> {
            JSONObject body = call.json();
            JSONObject account = accounts.optJSONObject(body.optString("user_id"));
            if (account == null || !account.getString("token").equals(body.optString("token"))) {
                return GameServer.fail(10002, "自动登录token不合法");
            }
            if (account.getBoolean("tourist")) {
                return GameServer.fail(40000, "不能对游客账号进行实名");
            }
            String who = "account:" + body.getString("user_id");
            return verify(body, who, attempts, data.getInt("daily_limit"), verified, verifiedIds);
        });
        server.route("/game_sdk/light_game/identify_validate/aweme", call -> {
            String code = call.params.getOrDefault("code", "");
            String userId = call.params.get("user_id");
            if (code.isEmpty()) {
                return GameServer.fail(4, "参数错误");
            }
            if (!usedCodes.add(code)) {
                return GameServer.fail(40003, "授权码已失效");
            }
            JSONObject account = userId == null ? null : accounts.optJSONObject(userId);
            if (userId != null && (account == null || !account.getString("token").equals(call.params.get("token")))) {
                return GameServer.fail(10002, "自动登录token不合法");
            }
            String idNumber = data.getJSONObject("signin_app_account").getString("id_number");
            return GameServer.ok(new JSONObject().put("is_adult", isAdult(birth(idNumber))));
        });
    }

    private static JSONObject verify(JSONObject body, String who, Map<String, Integer> attempts,
                                     int limit, Set<String> verified, Set<String> verifiedIds) throws Exception {
        if (verified.contains(who)) {
            return GameServer.fail(40001, "已经完成实名认证");
        }
        String day = who + "@" + LocalDate.now();
        if (attempts.merge(day, 1, Integer::sum) > limit) {
            return GameServer.fail(41000, "当天实名认证次数达到限制");
        }
        String name = body.optString("name");
        String idNumber = body.optString("id_number").toUpperCase();
        if (name.isEmpty() || idNumber.isEmpty()) {
            return GameServer.fail(4, "参数错误");
        }
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) {
            return GameServer.fail(40003, "姓名不合法");
        }
        LocalDate birth = birth(idNumber);
        if (birth == null) {
            return GameServer.fail(40002, "身份证号不合法");
        }
        verified.add(who);
        boolean first = verifiedIds.add(idNumber);
        return GameServer.ok(new JSONObject().put("is_adult", isAdult(birth)).put("first_time", first));
    }

    /** The birth date of a well-formed id number, or null. */
    private static LocalDate birth(String id) {
        String date;
        if (id.matches("\\d{15}")) {
            date = "19" + id.substring(6, 12);
        } else if (id.matches("\\d{17}[0-9X]")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * WEIGHTS[i];
            }
            if (CHECK.charAt(sum % 11) != id.charAt(17)) {
                return null;
            }
            date = id.substring(6, 14);
        } else {
            return null;
        }
        try {
            LocalDate birth = LocalDate.parse(date, DateTimeFormatter.BASIC_ISO_DATE);
            return birth.isAfter(LocalDate.now()) ? null : birth;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean isAdult(LocalDate birth) {
        return Period.between(birth, LocalDate.now()).getYears() >= 18;
    }
}
