// Replacement for the app's server (not to be had here): account, password, phone, message and feedback endpoints.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.WeakHashMap;

/** Endpoints of the app's account, passwords, phone, ID card, settings, messages, feedback, about. */
public class ProfileApi {

    private static final Map<Store, ProfileApi> INSTANCES = new WeakHashMap<Store, ProfileApi>();
    static final long SMS_VALID_MS = 10 * 60 * 1000, SMS_RESEND_MS = 60 * 1000;

    /** One message of the message centre; category "0" system, "1" task, "2" invitation. */
    public static class Msg {
        public String id, category, title, subtitle, time, icon;
        public boolean read;
        JsonElement entry;
    }

    /** What this area keeps of one user. */
    public static class Profile {
        String salt, passwordHash;
        public final List<Msg> messages = new ArrayList<Msg>();
        int invitesSeen;
        boolean welcomed;
        final Set<String> readNotices = new HashSet<String>();
        long codeVerifiedAt;
        public String idCard = "", idCardState = "";
        public final List<String> idCardPhotos = new ArrayList<String>();
    }

    /** An SMS code "sent" to a phone. */
    public static class Sms {
        public String code, purpose;
        long issuedAt;
    }

    final Store store;
    final Map<String, Profile> profiles = new HashMap<String, Profile>();
    public final Map<String, Sms> smsCodes = new HashMap<String, Sms>();
    public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
    public final List<Map<String, Object>> appeals = new ArrayList<Map<String, Object>>();
    /** device id -> change-device request (the fields the app sent, plus status and photos). */
    public final Map<String, Map<String, Object>> deviceRequests = new HashMap<String, Map<String, Object>>();
    /** Files uploaded through /api/task/upload: form fields plus "urls". */
    public final List<Map<String, Object>> uploads = new ArrayList<Map<String, Object>>();
    private final Random random = new Random();
    private int nextMsgId = 1;

    ProfileApi(Store store) {
        this.store = store;
    }

    public static ProfileApi of(Store store) {
        synchronized (INSTANCES) {
            return INSTANCES.get(store);
        }
    }

    static void register(Backend backend) {
        ProfileApi api = new ProfileApi(backend.store);
        synchronized (INSTANCES) {
            INSTANCES.put(backend.store, api);
        }
        backend.route("/api/sms", api::sms);
        backend.route("/api/pass/login", api::login);
        backend.route("/api/user/isNew", api::isNew);
        backend.route("/api/pass/reginfo/", api::regInfo);
        backend.route("/api/pass/changePasswordCodeVerify", api::verifyCode);
        backend.route("/api/pass/changePassword", api::changePassword);
        backend.route("/api/user/setpwd", api::setPassword);
        backend.route("/api/about/appeal", api::appeal);
        backend.route("/api/user/setSex", api::setSex);
        backend.route("/api/user/setBirthday", api::setBirthday);
        backend.route("/api/user/bindPhone", api::bindPhone);
        backend.route("/api/user/msgCenter", api::msgCenter);
        backend.route("/api/user/msgRead", api::msgRead);
        backend.route("/api/user/notice", api::notice);
        backend.route("/api/about/questionCata", api::questionCata);
        backend.route("/api/about/question", api::question);
        backend.route("/api/task/upload", api::upload);
        backend.route("/api/user/wxCheck", api::wxCheck);
        backend.route("/api/user/weixinBind", api::weixinBind);
        backend.route("/api/user/changeWx", api::changeWx);
        backend.route("/api/user/bindIdCard", api::bindIdCard);
        backend.route("/api/api/uploadIDCard", api::uploadIdCard);
        backend.route("/api/api/changeDevice", api::changeDevice);
        backend.route("/api/user/uploadChangeDevice", api::uploadChangeDevice);
        backend.route("/partner.html", api::page);
        backend.route("/index.html", api::page);
        backend.route("/faq/helpHby.html", api::page);
        backend.route("/activity.html", api::noticePage);
    }

    JsonObject seed() {
        return store.seed.getAsJsonObject("profile");
    }

    public Profile profile(Store.User user) {
        Profile p = profiles.get(user.userId);
        if (p == null) {
            p = new Profile();
            profiles.put(user.userId, p);
        }
        return p;
    }

    static Map<String, Object> fail(String msg) {
        return Reply.error("400", msg);
    }

    static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    Store.User userByMobile(String mobile) {
        for (Store.User u : store.users.values()) {
            if (!empty(mobile) && mobile.equals(u.mobile))
                return u;
        }
        return null;
    }

    // ---- passwords and SMS codes ----

    static String hash(String salt, String password) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
                sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void setPassword(Store.User user, String password) {
        Profile p = profile(user);
        p.salt = Integer.toHexString(random.nextInt());
        p.passwordHash = hash(p.salt, password);
    }

    public boolean checkPassword(Store.User user, String password) {
        Profile p = profile(user);
        return p.passwordHash != null && password != null && p.passwordHash.equals(hash(p.salt, password));
    }

    static boolean validPassword(String pw) {
        return pw != null && pw.matches("[A-Za-z0-9]{6,16}");
    }

    static boolean validPhone(String s) {
        return s != null && s.matches("1[3-9]\\d{9}");
    }

    /** The code last sent to the phone (tests read it here, as a user reads the SMS). */
    public String smsCode(String phone) {
        Sms sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** True once for a matching, unexpired code; the code is then used up. */
    boolean useCode(String phone, String code) {
        Sms sms = phone == null ? null : smsCodes.get(phone);
        if (sms == null || code == null || !sms.code.equals(code.trim())
                || System.currentTimeMillis() - sms.issuedAt > SMS_VALID_MS)
            return false;
        smsCodes.remove(phone);
        return true;
    }

    Map<String, Object> sms(Request req) {
        String tel = req.get("tel");
        String purpose = Store.str(req.env, "action");
        if (!validPhone(tel))
            return fail("请输入正确的手机号码");
        Store.User owner = userByMobile(tel);
        if (purpose.contains("findpwd") && owner == null)
            return fail("该手机号未注册");
        if ("bind_phone".equals(purpose) && owner != null)
            return fail("该手机号已被其他账号绑定");
        Sms last = smsCodes.get(tel);
        if (last != null && System.currentTimeMillis() - last.issuedAt < SMS_RESEND_MS)
            return fail("验证码已发送，请稍后再试");
        Sms sms = new Sms();
        sms.code = String.format("%06d", random.nextInt(1000000));
        sms.purpose = purpose;
        sms.issuedAt = System.currentTimeMillis();
        smsCodes.put(tel, sms);
        return Reply.of(Reply.OK, "验证码已发送", null);
    }

    /** Login reply as loginWx gives it: user fields in data, user_id on top. */
    Map<String, Object> loggedIn(Request req, Store.User user) {
        String device = req.deviceId();
        if (!empty(device)) {
            if (empty(user.deviceId))
                user.deviceId = device;
            store.deviceUsers.put(device, user);
        }
        store.issueToken(user);
        Map<String, Object> reply = Reply.of(Reply.OK, "登录成功", AccountApi.userData(user));
        reply.put("user_id", user.userId);
        return reply;
    }

    Map<String, Object> login(Request req) {
        String mobile = req.get("mobile");
        Store.User user = userByMobile(mobile);
        if (user == null || !checkPassword(user, req.get("password")))
            return fail("手机号或密码错误");
        if (user.status == 2) {
            Map<String, Object> reply = Reply.error("402", "账号异常");
            reply.put("user_id", user.userId);
            return reply;
        }
        return loggedIn(req, user);
    }

    /** 200 when no account has been used on this device yet (the login screen then offers the device change). */
    Map<String, Object> isNew(Request req) {
        String device = req.deviceId();
        if (!empty(device) && !store.deviceUsers.containsKey(device))
            return Reply.ok(null);
        return Reply.error("201", "老设备");
    }

    Map<String, Object> verifyCode(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        if (!useCode(user.mobile, req.get("vercode")))
            return fail("验证码错误或已过期");
        profile(user).codeVerifiedAt = System.currentTimeMillis();
        return Reply.ok(null);
    }

    /** With mobile and vercode: reset by SMS (logged out); with only password: after changePasswordCodeVerify. */
    Map<String, Object> changePassword(Request req) {
        String password = String.valueOf(req.get("password"));
        Store.User user;
        if (req.get("vercode") != null) {
            user = userByMobile(req.get("mobile"));
            if (user == null)
                return fail("该手机号未注册");
            if (!password.equals(req.get("repassword")))
                return fail("两次输入的密码不一致");
            if (!validPassword(password))
                return fail("密码必须是6-16位字母或数字组成");
            if (!useCode(user.mobile, req.get("vercode")))
                return fail("验证码错误或已过期");
        } else {
            user = req.user();
            if (user == null)
                return Reply.tokenExpired();
            Profile p = profile(user);
            if (System.currentTimeMillis() - p.codeVerifiedAt > SMS_VALID_MS)
                return fail("请先验证手机号");
            if (!validPassword(password))
                return fail("密码格式错误");
            p.codeVerifiedAt = 0;
        }
        setPassword(user, password);
        return Reply.of(Reply.OK, "修改成功", null);
    }

    Map<String, Object> setPassword(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String password = String.valueOf(req.get("new_password"));
        if (profile(user).passwordHash == null)
            return fail("您还没有设置登录密码，请用手机验证码修改");
        if (!checkPassword(user, req.get("password")))
            return fail("原密码错误");
        if (!password.equals(req.get("re_new_password")))
            return fail("两次输入的密码不一致");
        if (!validPassword(password))
            return fail("密码必须是6-16位字母或数字组成");
        setPassword(user, password);
        return Reply.of(Reply.OK, "修改成功", null);
    }

    Map<String, Object> appeal(Request req) {
        String content = req.get("content");
        if (empty(content) || content.length() < 10)
            return fail("请输入不少于10个字的申诉信息");
        if (empty(req.get("email")) || !req.get("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
            return fail("请输入合法邮箱地址");
        String loginId = req.get("login_id");
        for (Map<String, Object> a : appeals) {
            if (loginId != null && loginId.equals(a.get("login_id")) && "pending".equals(a.get("state")))
                return fail("您已提交过申诉，请耐心等待处理结果");
        }
        appeals.add(Reply.map("login_id", loginId, "content", content, "email", req.get("email"),
                "time", now(), "state", "pending"));
        return Reply.of(Reply.OK, "提交成功", null);
    }

    // ---- profile fields ----

    static String normalizeBirthday(String birthday) {
        if (birthday == null)
            return null;
        String[] parts = birthday.trim().split("-");
        if (parts.length != 3)
            return null;
        try {
            int y = Integer.parseInt(parts[0].trim()), m = Integer.parseInt(parts[1].trim()), d = Integer.parseInt(parts[2].trim());
            if (y < 1900 || y > 2100 || m < 1 || m > 12 || d < 1 || d > 31)
                return null;
            return String.format("%04d-%02d-%02d", y, m, d);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    Map<String, Object> setSex(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String sex = req.get("sex");
        if (!"男".equals(sex) && !"女".equals(sex))
            return fail("性别错误");
        user.sex = sex;
        return Reply.ok(null);
    }

    Map<String, Object> setBirthday(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String birthday = normalizeBirthday(req.get("birthday"));
        if (birthday == null)
            return fail("生日格式错误");
        user.birthday = birthday;
        return Reply.ok(null);
    }

    /** /api/pass/reginfo/{user_id}: sex "1" man, "2" woman, and the birthday. */
    Map<String, Object> regInfo(Request req) {
        Store.User user = req.user();
        if (user == null || !req.path.endsWith("/" + user.userId))
            return Reply.tokenExpired();
        String sex = "1".equals(req.get("sex")) ? "男" : "2".equals(req.get("sex")) ? "女" : null;
        String birthday = normalizeBirthday(req.get("birthday"));
        if (sex == null)
            return fail("请选择性别");
        if (birthday == null)
            return fail("请选择生日");
        user.sex = sex;
        user.birthday = birthday;
        return Reply.of(Reply.OK, "保存成功", null);
    }

    Map<String, Object> bindPhone(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String tel = req.get("tel");
        if (!validPhone(tel))
            return fail("请输入正确的手机号码");
        Store.User owner = userByMobile(tel);
        if (owner != null && owner != user)
            return fail("该手机号已被其他账号绑定");
        if (!useCode(tel, req.get("code")))
            return fail("验证码错误或已过期");
        user.mobile = tel;
        return Reply.of(Reply.OK, "绑定成功", Reply.map("mobile", tel));
    }

    // ---- messages and notices ----

    Msg addMessage(Store.User user, String category, JsonObject template, Object... args) {
        Msg msg = new Msg();
        msg.id = String.valueOf(nextMsgId++);
        msg.category = category;
        msg.title = Store.str(template, "title");
        msg.subtitle = String.format(Store.str(template, "subtitle"), args);
        msg.icon = Store.str(template, "icon");
        msg.entry = template.get("entryBean");
        msg.time = now();
        profile(user).messages.add(0, msg);
        return msg;
    }

    /** Posts a message to the user (category "1" task, "2" invitation, "0" system); entry is a HomeEntryBean or null. */
    public Msg post(Store.User user, String category, String title, String subtitle, JsonObject entry) {
        JsonObject template = new JsonObject();
        template.addProperty("title", title);
        template.addProperty("subtitle", subtitle.replace("%", "%%"));
        if (entry != null)
            template.add("entryBean", entry);
        Msg msg = addMessage(user, category, template);
        messages(user);
        return msg;
    }

    /** Brings the user's messages up to date with the events that make them (registering, invitees), and the unread count with them. */
    public List<Msg> messages(Store.User user) {
        Profile p = profile(user);
        if (!p.welcomed) {
            p.welcomed = true;
            addMessage(user, "0", seed().getAsJsonObject("welcomeMessage"), user.nickname);
        }
        while (p.invitesSeen < user.invitees.size()) {
            Store.User invitee = store.users.get(user.invitees.get(p.invitesSeen++));
            addMessage(user, "2", seed().getAsJsonObject("inviteMessage"), invitee == null ? "" : invitee.nickname,
                    Reply.money(Store.num(store.seed, "inviteRewardGold")));
        }
        int unread = 0;
        for (Msg m : p.messages) {
            if (!m.read)
                unread++;
        }
        user.unreadMessages = unread;
        return p.messages;
    }

    int unread(List<Msg> messages, String category) {
        int n = 0;
        for (Msg m : messages) {
            if (!m.read && m.category.equals(category))
                n++;
        }
        return n;
    }

    int unreadNotices(Store.User user) {
        int n = 0;
        for (JsonElement e : seed().getAsJsonArray("notices")) {
            if (!profile(user).readNotices.contains(Store.str(e.getAsJsonObject(), "id")))
                n++;
        }
        return n;
    }

    /** type "0": the centre (unread counts and the system messages); "1"/"2": that category's list. */
    Map<String, Object> msgCenter(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String type = empty(req.get("type")) ? "0" : req.get("type");
        List<Msg> all = messages(user);
        List<Object> list = new ArrayList<Object>();
        for (Msg m : all) {
            if (m.category.equals(type))
                list.add(Reply.map("id", m.id, "icon", m.icon, "time", m.time, "title", m.title,
                        "subtitle", m.subtitle, "read", m.read, "entryBean", m.entry));
        }
        return Reply.ok(Reply.map("msg_amount_task", unread(all, "1"), "msg_amount_invitation", unread(all, "2"),
                "msg_amount_activity", unreadNotices(user), "list", list));
    }

    /** id "0" marks the whole category given by type read, else the one message. */
    Map<String, Object> msgRead(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String id = req.get("id");
        boolean found = false;
        for (Msg m : messages(user)) {
            if ("0".equals(id) ? m.category.equals(req.get("type")) : m.id.equals(id)) {
                m.read = true;
                found = true;
            }
        }
        messages(user);
        return found || "0".equals(id) ? Reply.ok(null) : fail("消息不存在");
    }

    /** Pages of 10 posts, newest first; a post is "new" until this user has been shown it. */
    Map<String, Object> notice(Request req) {
        Store.User user = req.user();
        int page = 0;
        try {
            page = Integer.parseInt(req.get("page_index"));
        } catch (RuntimeException ignored) {
        }
        List<Object> posts = new ArrayList<Object>();
        List<JsonElement> notices = new ArrayList<JsonElement>();
        for (JsonElement e : seed().getAsJsonArray("notices"))
            notices.add(e);
        for (int i = page * 10; i < Math.min(notices.size(), page * 10 + 10); i++) {
            JsonObject post = notices.get(i).getAsJsonObject().deepCopy();
            String id = Store.str(post, "id");
            post.addProperty("is_new", user == null || profile(user).readNotices.contains(id) ? "0" : "1");
            post.addProperty("image", store.link(Store.str(post, "image")));
            if (user != null)
                profile(user).readNotices.add(id);
            posts.add(post);
        }
        return Reply.ok(Reply.map("banner", seed().get("noticeBanners"), "posts", posts));
    }

    /** The pages About opens (seed profile.pages, by path). */
    Map<String, Object> page(Request req) {
        JsonObject page = seed().getAsJsonObject("pages").getAsJsonObject(req.path);
        return Reply.page(Store.str(page, "title"), Store.str(page, "body"));
    }

    /** A notice's page: /activity.html?id=... */
    Map<String, Object> noticePage(Request req) {
        for (JsonElement e : seed().getAsJsonArray("notices")) {
            JsonObject notice = e.getAsJsonObject();
            if (Store.str(notice, "id").equals(req.get("id")))
                return Reply.page(Store.str(notice, "title"), "<p>" + Store.str(notice, "publish_date") + "</p>"
                        + "<img src=\"" + store.link(Store.str(notice, "image")) + "\">");
        }
        return Reply.page("活动已结束", "");
    }

    // ---- feedback ----

    Map<String, Object> questionCata(Request req) {
        return Reply.ok(seed().get("feedbackCatalogs"));
    }

    Map<String, Object> question(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String cata = req.get("cata_id");
        String name = null;
        for (JsonElement e : seed().getAsJsonArray("feedbackCatalogs")) {
            if (Store.str(e.getAsJsonObject(), "cata_id").equals(cata))
                name = Store.str(e.getAsJsonObject(), "cata_name");
        }
        if (name == null)
            return fail("请先选择问题类型");
        if (empty(req.get("content")))
            return fail("您还没有输入问题描述哦");
        if (empty(req.get("email")) || !req.get("email").matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+"))
            return fail("您还没有输入正确的邮箱地址哦");
        feedback.add(Reply.map("user_id", user.userId, "cata_id", cata, "cata_name", name,
                "content", req.get("content"), "email", req.get("email"), "time", now()));
        return Reply.of(Reply.OK, "提交成功", null);
    }

    // ---- uploads ----

    /** The form's file parts (their names) as addresses under /uploads/; other fields are left out. */
    List<String> files(Request req, String... fields) {
        List<String> urls = new ArrayList<String>();
        Set<String> skip = new HashSet<String>(java.util.Arrays.asList(fields));
        skip.add("param");
        skip.add("pjson");
        for (Map.Entry<String, String> e : req.form.entrySet()) {
            if (!skip.contains(e.getKey()) && !empty(e.getValue()))
                urls.add(store.baseUrl + "/uploads/" + e.getKey() + "_" + e.getValue());
        }
        return urls;
    }

    /** Generic upload: keeps the form fields and the files' addresses (data.urls). */
    Map<String, Object> upload(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        List<String> urls = files(req, "task_id", "sub_task_main_id", "gameAccount", "gameID", "gameOrderNumber", "mobile");
        if (urls.isEmpty())
            return fail("请选择完截图后再上传");
        Map<String, Object> upload = new HashMap<String, Object>(req.form);
        upload.remove("param");
        upload.put("user_id", user.userId);
        upload.put("urls", urls);
        uploads.add(upload);
        return Reply.of(Reply.OK, "上传成功", Reply.map("urls", urls));
    }

    // ---- WeChat binding ----

    static Map<String, Object> wxUser(Store.User user) {
        return Reply.map("user_id", user.userId, "name", user.nickname, "avatar", user.avatar);
    }

    /** The account a WeChat authorisation belongs to (for the device change). */
    Map<String, Object> wxCheck(Request req) {
        if (empty(req.get("code")))
            return fail("微信授权失败，请重试");
        String openid = Store.str(AccountApi.wechatAccount(store, req.get("code")), "openid");
        Store.User owner = store.userByOpenid(openid);
        if (owner == null)
            return fail("该微信未注册滑板鸭账号");
        return Reply.ok(wxUser(owner));
    }

    Map<String, Object> weixinBind(Request req) {
        return bindWx(req, false);
    }

    Map<String, Object> changeWx(Request req) {
        return bindWx(req, true);
    }

    Map<String, Object> bindWx(Request req, boolean change) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        if (empty(req.get("code")))
            return fail("微信授权失败，请重试");
        JsonObject account = AccountApi.wechatAccount(store, req.get("code"));
        String openid = Store.str(account, "openid");
        Store.User owner = store.userByOpenid(openid);
        if (owner != null && owner != user)
            return fail("该微信已绑定其他账号");
        if (change) {
            if (empty(user.mobile))
                return fail("无法换绑，请先绑定手机号");
            if (owner == user)
                return fail("请用新的微信号授权");
        }
        if (owner == null) {
            store.setOpenid(user, openid);
            user.nickname = Store.str(account, "nickname");
            user.avatar = Store.str(account, "avatar");
            user.realName = "";
        }
        return Reply.ok(wxUser(user));
    }

    // ---- ID card ----

    /** 18 characters, the last a check digit (ISO 7064 mod 11-2). */
    static boolean validIdCard(String id) {
        if (id == null || !id.matches("\\d{17}[\\dXx]"))
            return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    Map<String, Object> bindIdCard(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        String name = empty(req.get("realName")) ? user.realName : req.get("realName");
        String id = req.get("idCard");
        if (empty(name) || !name.trim().matches("[\\u4e00-\\u9fa5·]{2,15}"))
            return fail("请输入正确的姓名");
        if (!validIdCard(id))
            return fail("请输入正确的身份证号");
        for (Profile p : profiles.values()) {
            if (p != profile(user) && id.equalsIgnoreCase(p.idCard))
                return fail("该身份证已绑定其他账号");
        }
        Profile p = profile(user);
        if (!empty(p.idCard))
            return fail("您已完成实名认证");
        p.idCard = id.toUpperCase();
        p.idCardState = "bound";
        user.realName = name.trim();
        return Reply.of(Reply.OK, "认证成功", null);
    }

    Map<String, Object> uploadIdCard(Request req) {
        Store.User user = req.user();
        if (user == null)
            return Reply.tokenExpired();
        List<String> urls = files(req, "realName");
        if (empty(req.get("realName")))
            return fail("请输入真实姓名");
        if (urls.isEmpty())
            return fail("请上传身份证照片");
        Profile p = profile(user);
        p.idCardPhotos.clear();
        p.idCardPhotos.addAll(urls);
        p.idCardState = "reviewing";
        return Reply.of(Reply.OK, "上传成功，请等待审核", null);
    }

    // ---- device change (a registered account on a new device) ----

    Map<String, Object> changeDevice(Request req) {
        String device = req.deviceId();
        JsonObject config = seed().getAsJsonObject("changeDevice");
        Map<String, Object> request = device == null ? null : deviceRequests.get(device);
        Map<String, Object> data = Reply.map("status", request == null ? 0 : request.get("status"),
                "yellow_hint", Store.str(config, "yellow_hint"), "confirm_hint", Store.str(config, "confirm_hint"),
                "screenshot_samples", config.get("screenshot_samples"));
        if (request != null) {
            for (String key : new String[]{"wxNickname", "phoneNumberReceive", "user_id_wx", "reason", "feedback"})
                data.put(key, request.get(key));
        }
        return Reply.ok(data);
    }

    Map<String, Object> uploadChangeDevice(Request req) {
        String device = req.deviceId();
        if (empty(device))
            return fail("无法获取设备信息");
        Map<String, Object> last = deviceRequests.get(device);
        if (last != null && ((Integer) last.get("status") == 1 || (Integer) last.get("status") == 2))
            return fail("您的申请已提交，请勿重复提交");
        Store.User owner = store.users.get(req.get("user_id_wx"));
        if (owner == null)
            return fail("请用旧设备的微信号授权");
        if (!validPhone(req.get("phoneNumberReceive")))
            return fail("请正确填写接收审核结果的手机号");
        List<String> urls = files(req, "wxNickname", "phoneNumberReceive", "user_id_wx", "reason");
        if (urls.size() < seed().getAsJsonObject("changeDevice").getAsJsonArray("screenshot_samples").size())
            return fail("请选择完截图后再上传");
        Map<String, Object> request = Reply.map("status", 1, "wxNickname", req.get("wxNickname"),
                "phoneNumberReceive", req.get("phoneNumberReceive"), "user_id_wx", owner.userId,
                "reason", req.get("reason"), "feedback", "", "urls", urls);
        deviceRequests.put(device, request);
        store.deviceAudits.put(device, new String[]{"1", ""});
        return Reply.of(Reply.OK, "提交成功，请耐心等待审核结果", null);
    }

    /** The review of a device change: approved moves the account to the new device, else the reason is shown. */
    public void reviewDeviceChange(String device, boolean approved, String reason) {
        Map<String, Object> request = deviceRequests.get(device);
        request.put("status", approved ? 2 : 3);
        request.put("feedback", approved ? "" : reason);
        store.deviceAudits.put(device, new String[]{approved ? "2" : "3", approved ? "" : reason});
        if (approved)
            store.users.get((String) request.get("user_id_wx")).deviceId = device;
    }
}
