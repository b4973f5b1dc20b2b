package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Endpoints of the app's gold tree, gold box, gold race, invites, wallet, withdraw, coupons, shop. */
class WalletApi {

    /** One user's wallet: withdraw password, withdrawals, coupons, gold income/payout, tree, orders, races. */
    static final class Wallet {
        String password, passwordCodeDay = "", withdrawDay = "";
        boolean codeVerified;
        int withdrawsToday;
        final List<Map<String, Object>> withdrawals = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> coupons = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> income = new ArrayList<Map<String, Object>>();
        final List<Map<String, Object>> payout = new ArrayList<Map<String, Object>>();
    }

    final Store store;
    final JsonObject seed;
    final Map<String, Wallet> wallets = new HashMap<String, Wallet>();

    WalletApi(Store store) {
        this.store = store;
        this.seed = store.seed.getAsJsonObject("wallet");
    }

    static void register(Backend backend) {
        WalletApi api = new WalletApi(backend.store);
        backend.route("/api/act/goldBoxReport", api.user(api::goldBoxReport));
        backend.route("/api/act/goldBoxPendingReward", api.user(api::goldBoxPendingReward));
        backend.route("/app/ad/dailyReward", api.user(api::dailyReward));
        backend.route("/api/act/sc", api.user((req, u, w) -> Reply.ok(null)));
        backend.route("/api/act/goldBoxStrategy", api.user(api::goldBoxStrategy));
        backend.route("/api/act/goldBoxIncomeDetail", api.user(api::goldBoxIncomeDetail));
        backend.route("/api/user/wxWithDraw", api.user(api::withdrawModel));
        backend.route("/api/user/wxPay", api.user(api::wxPay));
        backend.route("/api/user/wxpay_convenient", api.user(api::wxPayConvenient));
        backend.route("/api/user/exchange", api.user((req, u, w) -> Reply.ok(w.withdrawals)));
        backend.route("/api/user/user_coupon", api.user(api::userCoupon));
        backend.route("/api/user/coupon", api.user(api::coupons));
        backend.route("/api/income/homeV2", api.user(api::incomeHome));
        backend.route("/api/pass/withdrawPasswordCodeVerify", api.user(api::verifyCode));
        backend.route("/api/pass/setWithdrawPassword", api.user(api::setPassword));
        backend.route("/api/pass/setWithdrawPasswordByOldPassword", api.user(api::changePassword));
    }

    interface UserHandler {
        Map<String, Object> handle(Request req, Store.User user, Wallet wallet);
    }

    /** Answers 444 without a valid token; otherwise hands over the user and their wallet. */
    Backend.Handler user(UserHandler handler) {
        return req -> {
            Store.User user = req.user();
            return user == null ? Reply.tokenExpired() : handler.handle(req, user, wallet(user));
        };
    }

    Wallet wallet(Store.User user) {
        Wallet w = wallets.get(user.userId);
        if (w == null) {
            w = new Wallet();
            wallets.put(user.userId, w);
            for (JsonElement e : seed.getAsJsonArray("newUserCoupons"))
                w.coupons.add(coupon(e.getAsJsonObject()));
        }
        return w;
    }

    static Map<String, Object> coupon(JsonObject c) {
        Map<String, Object> coupon = Reply.map("state", 0, "title", Store.str(c, "title"), "subtitle", Store.str(c, "subtitle"),
                "amount", Store.str(c, "amount"), "amount_gold", (int) Store.num(c, "amount_gold"),
                "expire_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 7L * 86400000)),
                "is_wx_coupon", true, "task_id", "", "url_browser", "");
        return coupon;
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    /** PasscodeUtil.generate: lower-case hex MD5 of userId + "|" + id. */
    static boolean passcodeOk(Request req, Store.User user, String id) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((user.userId + "|" + id).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : d)
                sb.append(String.format("%02x", b & 0xff));
            return sb.toString().equals(req.get("passcode"));
        } catch (Exception e) {
            return false;
        }
    }

    /** Credits gold and lists it in the user's income. */
    void credit(Store.User user, Wallet w, double gold, String title) {
        store.addGold(user, gold);
        w.income.add(0, Reply.map("title", title, "subtitle", now(), "reward", "+" + (long) gold));
    }

    static double parse(String s) {
        try {
            return Double.parseDouble(s);
        } catch (RuntimeException e) {
            return -1;
        }
    }

    // ---- gold box ----

    Map<String, Object> goldBoxReport(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        JsonObject box = store.seed.getAsJsonObject("goldBox");
        for (JsonElement e : box.getAsJsonArray("bubbles")) {
            JsonObject bubble = e.getAsJsonObject();
            JsonObject task = bubble.getAsJsonObject("taskInfo");
            if (task == null || !id.equals(Store.str(task, "task_id")))
                continue;
            if (!user.doneTasks.add(id))
                return Reply.error("500", "已经领取过了");
            double reward = Store.num(bubble, "reward");
            credit(user, w, reward, "宝箱-" + Store.str(bubble, "title"));
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "capacity", box.get("capacity").getAsInt()));
        }
        if (id.equals(Store.str(box, "shakeId")) || id.equals(Store.str(seed, "finishDialogTaskId"))) {
            String key = id + "@" + Store.today();
            if (!user.doneTasks.add(key))
                return Reply.error("500", "今天已经领取过了");
            double reward = Store.num(seed, "shakeReward");
            credit(user, w, reward, "摇一摇奖励");
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "capacity", box.get("capacity").getAsInt()));
        }
        return Reply.error("500", "任务不存在");
    }

    Map<String, Object> goldBoxPendingReward(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        JsonObject box = store.seed.getAsJsonObject("goldBox");
        if (id == null || !id.equals(Store.str(box, "pendingTaskId")) || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        @SuppressWarnings("unchecked")
        Map<String, Object> data = (Map<String, Object>) HomeApi.goldBox(req).get("data");
        float pending = (Float) data.get("pendingGold");
        if (pending < 10)
            return Reply.error("500", "满10金币才可收取");
        credit(user, w, pending, "宝箱收取");
        user.goldBoxCollectedAt = System.currentTimeMillis();
        return Reply.ok(Reply.map("reward", (long) pending + "金币", "capacity", data.get("capacity")));
    }

    /** A main task of the gold box that carries a reward, claimed once. */
    Map<String, Object> dailyReward(Request req, Store.User user, Wallet w) {
        String id = req.get("id");
        if (id == null || !passcodeOk(req, user, id))
            return Reply.error("500", "校验失败，请重试");
        for (JsonElement e : store.seed.getAsJsonObject("goldBox").getAsJsonArray("mainTasks")) {
            JsonObject task = e.getAsJsonObject();
            if (!id.equals(Store.str(task, "id")) || !task.has("reward"))
                continue;
            if (!user.doneTasks.add(id))
                return Reply.error("500", "已经领取过了");
            double reward = Store.num(task, "reward");
            credit(user, w, reward, Store.str(task, "title"));
            return Reply.ok(Reply.map("reward", (long) reward + "金币", "msg", Store.str(task, "title"),
                    "couponList", new ArrayList<Object>()));
        }
        return Reply.error("500", "任务不存在");
    }

    Map<String, Object> goldBoxStrategy(Request req, Store.User user, Wallet w) {
        List<Object> levels = new ArrayList<Object>();
        for (JsonElement e : store.seed.getAsJsonArray("levels")) {
            JsonObject level = e.getAsJsonObject();
            levels.add(Reply.map("lv", level.get("level").getAsInt(),
                    "capacity", String.valueOf((int) (store.seed.getAsJsonObject("goldBox").get("capacity").getAsInt()
                            * Double.parseDouble(Store.str(level, "multiplied"))))));
        }
        return Reply.ok(Reply.map("currentLv", store.level(user).get("level").getAsInt(), "levels", levels));
    }

    Map<String, Object> goldBoxIncomeDetail(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("income", w.income, "exchange", w.payout, "gold_all", String.valueOf((long) user.goldTotal),
                "gold_exchanged", String.valueOf((long) (user.goldTotal - user.gold)), "gold_available", String.valueOf((long) user.gold)));
    }

    Map<String, Object> incomeHome(Request req, Store.User user, Wallet w) {
        return Reply.ok(Reply.map("gold_available", String.valueOf((long) user.gold),
                "gold_exchanged", String.valueOf((long) (user.goldTotal - user.gold)),
                "gold_all", String.valueOf((long) user.goldTotal),
                "approximate_money", "≈" + Reply.money(store.yuan(user.gold)) + "元",
                "goldIncome", w.income, "goldExchange", w.payout));
    }

    // ---- withdraw ----

    int withdrawsLeft(Wallet w) {
        if (!Store.today().equals(w.withdrawDay)) {
            w.withdrawDay = Store.today();
            w.withdrawsToday = 0;
        }
        return Math.max(0, seed.get("withdrawsPerDay").getAsInt() - w.withdrawsToday);
    }

    Map<String, Object> withdrawModel(Request req, Store.User user, Wallet w) {
        List<Object> list = new ArrayList<Object>();
        int left = withdrawsLeft(w);
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions")) {
            JsonObject o = e.getAsJsonObject();
            double gold = Store.num(o, "amount");
            list.add(Reply.map("amount", gold, "amount_show", Reply.money(store.yuan(gold)) + "元",
                    "amount_sub_show", o.has("coupon") ? "需提现券" : "需" + (long) gold + "金币",
                    "amount_cny", Reply.money(store.yuan(gold)), "withdrawTimeToday", left, "tag", o.has("tag") ? o.get("tag").getAsInt() : -1));
        }
        return Reply.ok(Reply.map("gold", Reply.money(user.gold), "goldText", String.valueOf((long) user.gold),
                "goldApproximate", "≈" + Reply.money(store.yuan(user.gold)) + "元",
                "wx_bind_phrase", "请先授权绑定微信", "unavailable", "", "list", list,
                "real_name", user.realName, "name_unmodifiable", !user.realName.isEmpty()));
    }

    /** Order of checks: password set, amount offered, password right (250), balance, daily count, coupon, real name. */
    Map<String, Object> wxPay(Request req, Store.User user, Wallet w) {
        if (w.password == null)
            return Reply.error("500", "请先设置提现密码");
        JsonObject option = null;
        double gold = parse(req.get("amount"));
        for (JsonElement e : seed.getAsJsonArray("withdrawOptions"))
            if (Store.num(e.getAsJsonObject(), "amount") == gold)
                option = e.getAsJsonObject();
        if (option == null)
            return Reply.error("500", "请选择提现金额");
        if (!w.password.equals(req.get("withdrawPassword")))
            return Reply.error("250", "提现密码错误");
        if (user.gold < gold)
            return Reply.error("500", "金币余额不足");
        if (withdrawsLeft(w) == 0)
            return Reply.error("500", "今日提现次数已用完");
        String name = req.get("realName");
        if (name == null || name.trim().isEmpty() || !user.realName.isEmpty() && !name.equals(user.realName) && !name.startsWith("*"))
            return Reply.error("500", "请输入与微信实名一致的真实姓名");
        Map<String, Object> coupon = null;
        if (option.has("coupon")) {
            for (Map<String, Object> c : w.coupons)
                if (Integer.valueOf(0).equals(c.get("state")) && ((Integer) c.get("amount_gold")) == (int) gold)
                    coupon = c;
            if (coupon == null)
                return Reply.error("500", "没有可用的提现券");
            coupon.put("state", 1);
        }
        if (user.realName.isEmpty())
            user.realName = name.trim();
        w.withdrawsToday++;
        boolean examine = gold >= Store.num(seed, "examineFromGold");
        withdraw(user, w, gold, store.yuan(gold), examine);
        Map<String, Object> reply = Reply.ok(null);
        reply.put("noQuota", false);
        reply.put("needExamine", examine);
        reply.put("approximate_time", examine ? "预计24小时内到账" : "");
        return reply;
    }

    /** Lowers the gold (0 for a task reward paid straight to WeChat) and records the withdrawal. */
    void withdraw(Store.User user, Wallet w, double gold, double yuan, boolean examine) {
        String title = "提现" + Reply.money(yuan) + "元到微信";
        user.gold -= gold;
        if (gold > 0)
            w.payout.add(0, Reply.map("title", title, "subtitle", now(), "reward", "-" + (long) gold));
        w.withdrawals.add(0, Reply.map("id", String.valueOf(w.withdrawals.size() + 1), "cost", Reply.money(yuan) + "元",
                "title", title, "approximate_time", examine ? "预计24小时内到账" : "", "create_time", now(), "iv_icon", "",
                "remsg", "", "status", examine ? "审核中" : "提现成功"));
    }

    /** A task reward paid straight to WeChat, or gold exchanged at once (amount_gold > 0); each task once. */
    Map<String, Object> wxPayConvenient(Request req, Store.User user, Wallet w) {
        String name = req.get("realName"), taskId = req.get("task_id");
        int gold = (int) parse(req.get("amount_gold"));
        double yuan = parse(req.get("amount"));
        if (name == null || name.trim().isEmpty())
            return Reply.error("500", "请输入真实姓名");
        if (!user.realName.isEmpty() && !name.equals(user.realName))
            return Reply.error("250", "姓名与微信实名不一致");
        if (yuan <= 0 || gold > 0 && user.gold < gold)
            return Reply.error("500", "金币余额不足");
        if (!user.doneTasks.add("convenient_" + taskId))
            return Reply.error("500", "该任务奖励已提现");
        user.realName = name.trim();
        withdraw(user, w, gold, yuan, false);
        return Reply.ok(Reply.map("gold", String.valueOf((long) user.gold), "money", Reply.money(yuan)));
    }

    Map<String, Object> userCoupon(Request req, Store.User user, Wallet w) {
        Map<String, Object> reply = Reply.ok(null);
        reply.put("coupon_data", w.coupons);
        return reply;
    }

    Map<String, Object> coupons(Request req, Store.User user, Wallet w) {
        List<Object> available = new ArrayList<Object>(), unavailable = new ArrayList<Object>();
        for (Map<String, Object> c : w.coupons)
            (Integer.valueOf(0).equals(c.get("state")) ? available : unavailable).add(c);
        return Reply.ok(Reply.map("available_list", available, "unavailable_list", unavailable));
    }

    // ---- withdraw password ----

    Map<String, Object> verifyCode(Request req, Store.User user, Wallet w) {
        String code = req.get("vercode");
        if (code == null || !ProfileApi.of(store).useCode(user.mobile, code))
            return Reply.error("500", "验证码错误");
        w.codeVerified = true;
        return Reply.ok(null);
    }

    Map<String, Object> setPassword(Request req, Store.User user, Wallet w) {
        String password = req.get("withdraw_password");
        if (!w.codeVerified)
            return Reply.error("500", "请先验证手机号");
        if (password == null || !password.matches("\\d{6}"))
            return Reply.error("500", "密码必须是6位数字组成");
        w.codeVerified = false;
        w.password = password;
        user.withdrawPassword = true;
        return Reply.ok(null);
    }

    Map<String, Object> changePassword(Request req, Store.User user, Wallet w) {
        String old = req.get("password"), password = req.get("new_password");
        if (w.password == null || !w.password.equals(old))
            return Reply.error("500", "原提现密码错误");
        if (password == null || !password.matches("\\d{6}"))
            return Reply.error("500", "密码必须是6位数字组成");
        w.password = password;
        return Reply.ok(null);
    }
}
