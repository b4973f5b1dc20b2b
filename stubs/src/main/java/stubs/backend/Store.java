// Replacement for the app's server (not to be had here): its in-memory state, seeded from backend/seed.json.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

/** The server's state: users, tokens, balances, devices; config from the seed file. */
public class Store {
    public final JsonObject seed;
    public String baseUrl = "http://localhost:8080";
    public final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> byOpenid = new HashMap<String, User>();
    private final Map<String, User> byToken = new HashMap<String, User>();
    private final Map<String, User> byInviteCode = new HashMap<String, User>();
    /** device id -> the user who last logged in on it. */
    public final Map<String, User> deviceUsers = new HashMap<String, User>();
    /** device id -> old-account-on-new-device audit: state (1 reviewing, 3 rejected) and reason. */
    public final Map<String, String[]> deviceAudits = new HashMap<String, String[]>();
    private final Random random = new Random();
    private int nextUserId;

    public static class User {
        public String userId, openid, nickname, avatar, token, inviteCode, inviterId, deviceId;
        public String mobile = "", sex = "", birthday = "", realName = "";
        public boolean withdrawPassword;
        /** 0 normal, 2 account exception (login answers 402). */
        public int status;
        public double gold, goldToday, goldTotal, cash, diamond;
        public String goldTodayDate = "";
        public int experience, unreadMessages;
        public long created, goldBoxCollectedAt;
        public double inviteRewardTotal;
        public final List<String> invitees = new ArrayList<String>();
        public final Set<String> claimedGifts = new HashSet<String>();
        public final Set<String> doneTasks = new HashSet<String>();
        /** Gold credited: {time, amount} (the rank's today and yesterday tabs). */
        public final List<double[]> goldLog = new ArrayList<double[]>();
        public final Set<String> retriedWithdrawals = new HashSet<String>(); // done 188 cpl tasks whose failed withdrawal went through on retry
    }

    Store(JsonObject seed) {
        this.seed = seed;
        nextUserId = seed.get("nextUserId").getAsInt();
        JsonArray seeded = seed.getAsJsonArray("users");
        if (seeded != null) {
            for (JsonElement e : seeded) {
                JsonObject o = e.getAsJsonObject();
                User user = newUser(o.get("openid").getAsString(), str(o, "nickname"), str(o, "avatar"), str(o, "device_id"));
                if (o.has("invite_code")) {
                    byInviteCode.remove(user.inviteCode);
                    user.inviteCode = o.get("invite_code").getAsString();
                    byInviteCode.put(user.inviteCode, user);
                }
                user.gold = num(o, "gold");
                user.goldTotal = Math.max(user.gold, num(o, "gold_total"));
                user.cash = num(o, "cash");
                user.diamond = num(o, "diamond");
                user.experience = (int) num(o, "experience");
                user.status = (int) num(o, "status");
                user.mobile = str(o, "mobile");
                user.realName = str(o, "real_name");
            }
        }
    }

    public static Store fromSeed() {
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null)
            throw new IllegalStateException("backend/seed.json is not on the class path");
        try {
            return new Store(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } finally {
            try {
                in.close();
            } catch (IOException ignored) {
            }
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static double num(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
    }

    public User newUser(String openid, String nickname, String avatar, String deviceId) {
        User user = new User();
        user.userId = String.valueOf(nextUserId++);
        user.openid = openid;
        user.nickname = nickname;
        user.avatar = avatar;
        user.deviceId = deviceId;
        user.created = System.currentTimeMillis();
        do {
            user.inviteCode = Long.toString(78364164096L + (long) (random.nextDouble() * 2.7e12), 36).toUpperCase(); // 8 characters, as the app reads them
        } while (byInviteCode.containsKey(user.inviteCode));
        users.put(user.userId, user);
        byOpenid.put(openid, user);
        byInviteCode.put(user.inviteCode, user);
        return user;
    }

    /** Binds the user to another WeChat account (the old one no longer logs in). */
    public void setOpenid(User user, String openid) {
        byOpenid.remove(user.openid);
        user.openid = openid;
        byOpenid.put(openid, user);
    }

    public User userByOpenid(String openid) {
        return byOpenid.get(openid);
    }

    public User userByToken(String token) {
        return token == null ? null : byToken.get(token);
    }

    /** Accepts the code with or without the "qdj_" clipboard prefix. */
    public User userByInviteCode(String code) {
        if (code == null)
            return null;
        if (code.startsWith("qdj_"))
            code = code.substring(4);
        return byInviteCode.get(code.toUpperCase());
    }

    /** Issues a new token; the user's earlier one stops working. */
    public String issueToken(User user) {
        if (user.token != null)
            byToken.remove(user.token);
        user.token = UUID.randomUUID().toString().replace("-", "");
        byToken.put(user.token, user);
        return user.token;
    }

    public static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /** Credits gold, keeping today's and the all-time totals. */
    public void addGold(User user, double amount) {
        if (!today().equals(user.goldTodayDate)) {
            user.goldTodayDate = today();
            user.goldToday = 0;
        }
        user.gold += amount;
        user.goldToday += amount;
        user.goldTotal += amount;
        user.experience += (int) amount;
        user.goldLog.add(new double[]{System.currentTimeMillis(), amount});
    }

    /** Gold credited to the user from the time (ms) until before the other. */
    public double goldBetween(User user, long from, long until) {
        double sum = 0;
        for (double[] e : user.goldLog)
            if (e[0] >= from && e[0] < until)
                sum += e[1];
        return sum;
    }

    public double goldToday(User user) {
        return today().equals(user.goldTodayDate) ? user.goldToday : 0;
    }

    public double yuan(double gold) {
        return gold / seed.get("goldPerYuan").getAsDouble();
    }

    /** The seed level entry the user's experience has reached. */
    public JsonObject level(User user) {
        JsonObject reached = null;
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (user.experience >= level.get("experience").getAsInt())
                reached = level;
        }
        return reached;
    }

    public JsonObject nextLevel(User user) {
        for (JsonElement e : seed.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            if (user.experience < level.get("experience").getAsInt())
                return level;
        }
        return level(user);
    }

    /** Turns a seed link ("/x.html") into an address under this server. */
    public String link(String path) {
        return path.startsWith("http") ? path : baseUrl + path;
    }
}
