/*
 * Stands in for the health service's backend. A plain HTTP server on the JDK's
 * com.sun.net.httpserver that answers the app's API paths (comm/Contants.APIURL) from an in-memory
 * store: the seed data file loaded at start plus what the app posts. Every answer is the app's
 * envelope {"isOK","ErrorCode","ErrorMsg","RstData","RstMsg"}. The session token travels in the
 * "Bear" header; a missing or unknown token on an authenticated path gets HTTP 403, which the
 * app's RefreshTokenInterceptor takes as an expired token.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.UTF_8;

public class BackendServer {

    /** One row of the path table: what to do, whether a session is needed, the collection (or field) and the parameter it uses. */
    record Route(String kind, boolean auth, String coll, String param, Handler handler) {}

    /** A path's own answer, for the areas kept in files of their own beside this one. */
    interface Handler {
        String answer(BackendServer s, Map<String, String> q, Map<String, Object> req, Long uid);
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();
    private static final List<java.util.function.Consumer<BackendServer>> STARTS = new ArrayList<>();

    /** Pushes to the app: the receiver's IM accid and the custom notification's JSON content. Whoever runs the server hands them on. */
    public static java.util.function.BiConsumer<String, String> push = (accid, content) -> System.out.println("push to " + accid + ": " + content);

    /** The IM profiles of the doctors' accounts, handed on at start: the doctor's IM accid and name. Whoever runs the server hands them to the IM service. */
    public static java.util.function.BiConsumer<String, String> profile = (accid, name) -> {};

    /** Told each request's path before it is answered, on the server's thread: whoever runs the server may hold the answer back there, as a slow network does. */
    public static java.util.function.Consumer<String> onRequest = path -> {};

    /** What an area does once the seed data is loaded (pushes that the seeded data stands for). */
    static void onStart(java.util.function.Consumer<BackendServer> action) {
        STARTS.add(action);
    }

    static void route(String path, String kind, boolean auth, String coll, String param) {
        ROUTES.put(path, new Route(kind, auth, coll, param, null));
    }

    static void route(String path, boolean auth, Handler handler) {
        ROUTES.put(path, new Route("own", auth, null, null, handler));
    }

    static {
        // 账户：验证码、验证码登录、token自动登录、登出、当前用户、改名
        route("/api/UserSys/SendMobileCode", "code", false, null, "mobile");
        route("/api/UserSys/LoginForCodeV2", "login", false, "users", null);
        route("/api/UserSys/LoginForTokenV2", "relogin", false, "users", "userSysToken");
        route("/api/Accounts/Logout", "logout", true, null, null);
        route("/api/UserSys/LoadAccountV10", "me", true, "users", null);
        route("/api/Accounts/ChangeNickName", "set", true, "Nick", "name");
        route("/api/Accounts/ChangeNameOnly", "set", true, "Name", "name");
        // 注册、找回密码、改密码、换手机号、意见反馈
        route("/api/UserSys/RegisterUser", "register", false, "users", "Code");
        route("/api/Accounts/ChangePassword", "resetpwd", false, "Password", "Code");
        route("/api/Accounts/ChangeOldPassword", "password", true, "Password", null);
        route("/api/Accounts/SendUserSysCode", "code", false, null, "mobile");
        route("/api/Accounts/ChangeMobile", "mobile", true, "Mobile", "NewMobile");
        route("/api/Accounts/CreateFeedback", "add", true, "feedbacks", null);
        // 个人信息：身份证、地址（区县、街道）、教育程度、职业、民族；实名认证；电子健康卡
        route("/api/Accounts/ChangeIdentity", "identity", true, "users", "identity");
        route("/api/Accounts/UpdateCitizen2", "address", true, "users", null);
        route("/api/Signed/Regions", "list", false, "regions", null);
        route("/api/Signed/GetStreetsByRegionId", "filter", false, "streets", "regionid");
        route("/api/Accounts/ListEducationTypes", "list", false, "educationTypes", null);
        route("/api/Accounts/ChangeEducation", "choose", true, "educationTypes=Education", "educationId");
        route("/api/Accounts/ListJobTypes", "list", false, "jobTypes", null);
        route("/api/Accounts/ChangeJob", "choose", true, "jobTypes=Job", "JobId");
        route("/api/UserSys/UpdateNation", "set", true, "Nation", "nation");
        route("/api/Accounts/SendMobileCodeForHealth", "code", true, null, "mobile");
        route("/api/Accounts/VerificationByHealth", "verify", true, "users", "VCode");
        route("/api/Accounts/VerificationByAli", "verify", true, "users", null);
        route("/api/HealthCard/GetStaticVUID", "card", true, "healthCards", "IdentityNumber");
        route("/api/HealthCard/CreatCard", "card", true, "healthCards", null);
        // 启动图、版本
        route("/api/AppData/GetAppStartImg", "image", false, "startImages", "Resolution");
        route("/api/Extra/GetAPKVersion", "version", false, "versions", "AppVersion");
        route("/api/Extra/LoadAPPVersion", "version", false, "versions", "AppVersion");
        // 首页、通讯录
        route("/api/Datas/ListActivity", "list", false, "banners", "num");
        route("/api/News/ListNewestArticles", "list", false, "news", "count");
        route("/api/Activity/ListCitizenDiscount", "list", false, "discounts", "num");
        route("/api/Accounts/ListContactsV1_2", "teams", true, "groups", "doctors");
        onStart(s -> s.rows("doctors").forEach(d -> profile.accept(str(d, "ImId"), str(d, "Name"))));
        route("/api/Datas/GetNewestBPAndBS", "newest", true, "BSList=BS,BPList=BP", "count");
        HealthData.register();
        Headband.register();
        Bracelet.register();
        Appointments.register();
        Signing.register();
        Chat.register();
        Family.register();
        Articles.register();
    }

    private final HttpServer server;
    private final String host;
    private final Map<String, List<Map<String, Object>>> store = new HashMap<>();
    private final Map<String, String> codes = new HashMap<>();      // mobile -> SMS code
    private final Map<String, Long> sessions = new HashMap<>();     // Bear token -> UserId
    private final Map<String, String> sessionSys = new HashMap<>(); // Bear token -> userSysToken of its login
    private final Map<String, Long> sysTokens = new HashMap<>();    // userSysToken -> UserId
    private final SecureRandom random = new SecureRandom();

    @SuppressWarnings("unchecked")
    private BackendServer(int port, Path seedFile) throws IOException {
        List<Path> files = new ArrayList<>(List.of(seedFile)); // seed.json, then each area's seed-*.json beside it
        try (var more = Files.newDirectoryStream(seedFile.toAbsolutePath().getParent(), "seed-*.json")) {
            more.forEach(files::add);
        }
        for (Path f : files) {
            Map<String, Object> seed = (Map<String, Object>) Json.parse(Files.readString(f));
            seed.forEach((k, v) -> rows(k).addAll((List<Map<String, Object>>) v));
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        host = "http://127.0.0.1:" + port();
        STARTS.forEach(a -> a.accept(this));
    }

    public static BackendServer start(int port, Path seedFile) {
        try {
            return new BackendServer(port, seedFile);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /** Adds a row to a collection as the seed file does, for data that the app only reads (a newly published version). */
    public synchronized void add(String coll, Map<String, Object> row) {
        rows(coll).add(new LinkedHashMap<>(row));
    }

    /** Session tokens run out (the user's sign-in, the userSysToken, stays good for a refresh). */
    public synchronized void expireSessions() {
        sessions.clear();
        sessionSys.clear();
    }

    /** The SMS code last "sent" to this mobile (what the console shows), or null. */
    public synchronized String smsCode(String mobile) {
        return codes.get(mobile);
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8026;
        Path seed = Paths.get(args.length > 1 ? args[1] : "stubs/server/seed.json");
        BackendServer s = start(port, seed);
        System.out.println("Backend stand-in on http://127.0.0.1:" + s.port() + " (seed " + seed + ")");
        Thread.currentThread().join();
    }

    @SuppressWarnings("unchecked")
    private synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), out;
        int status = 200;
        onRequest.accept(path);
        try {
            if (path.startsWith("/files/")) {
                serveFile(ex, path.substring(7));
                return;
            }
            Map<String, String> q = query(ex.getRequestURI().getRawQuery());
            Route r = ROUTES.get(path);
            int slash = path.lastIndexOf('/');
            if (r == null && slash > 0) { // 末段为参数的路径，如 /GetFollowupByID/{id}
                r = ROUTES.get(path.substring(0, slash) + "/{id}");
                q.put("id", path.substring(slash + 1));
            }
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            Object parsed = body.isBlank() ? null : Json.parse(body);
            Map<String, Object> req = parsed instanceof Map ? (Map<String, Object>) parsed : new HashMap<>();
            if (parsed instanceof List) req.put("[]", parsed); // 请求体为数组（成批上传、整份常用语、所选标签、一组栏目）
            String bear = ex.getRequestHeaders().getFirst("Bear");
            Long uid = bear == null ? null : sessions.get(bear);
            if (r == null) {
                status = 404;
                out = fail(404, "接口不存在：" + path);
            } else if (r.auth() && uid == null) {
                status = 403;
                out = fail(403, "用户票据过期，请重新登录");
            } else {
                out = answer(r, q, req, uid, bear);
            }
        } catch (RuntimeException e) {
            status = 500;
            out = fail(500, "服务器内部错误：" + e);
        }
        send(ex, status, "application/json;charset=utf-8", out.replace("{host}", host).getBytes(UTF_8));
    }

    private String answer(Route r, Map<String, String> q, Map<String, Object> req, Long uid, String bear) {
        if (r.handler() != null) return r.handler().answer(this, q, req, uid);
        switch (r.kind()) {
            case "code": {
                String mobile = Objects.toString(q.containsKey(r.param()) ? q.get(r.param()) : str(req, r.param()), "");
                if (!mobile.matches("1\\d{10}")) return fail(1, "手机号码格式不正确");
                String code = String.format("%06d", random.nextInt(1_000_000));
                codes.put(mobile, code);
                System.out.println("SMS code for " + mobile + ": " + code);
                // -Dbackend.displayCode=true 时把验证码交给App自动填写（RstMsg "IsDisplay"）
                return Boolean.getBoolean("backend.displayCode") ? reply(true, 0, "", code, "IsDisplay") : reply(true, 0, "", null, "验证码已发送");
            }
            case "login": {
                String mobile = str(req, "Mobile"), code = mobile == null ? null : codes.get(mobile);
                if (code == null || !code.equals(str(req, "Captcha"))) return fail(1, "验证码错误");
                codes.remove(mobile);
                Map<String, Object> user = find(r.coll(), "Mobile", mobile);
                return ok(signIn(user != null ? user : newUser(mobile, str(req, "UserName")), newToken()));
            }
            case "register": { // 新手机号 + 验证码：建用户并登录
                String mobile = str(req, "Mobile");
                if (find(r.coll(), "Mobile", mobile) != null) return fail(1, "该手机号已注册，请直接登录");
                if (!codeOk(mobile, str(req, r.param()))) return fail(1, "验证码错误");
                return ok(signIn(newUser(mobile, str(req, "Name")), newToken()));
            }
            case "resetpwd": { // 找回密码：手机号（可带86）+ 验证码，设新密码
                String mobile = str(req, "Mobile") == null ? null : str(req, "Mobile").replaceFirst("^86(?=1\\d{10}$)", "");
                Map<String, Object> user = find("users", "Mobile", mobile);
                if (user == null) return fail(1, "该手机号未注册");
                if (!codeOk(mobile, str(req, r.param()))) return fail(1, "验证码错误");
                user.put(r.coll(), str(req, "Password"));
                return ok(null);
            }
            case "password": { // 改密码：原密码须与所存的一致
                Map<String, Object> user = find("users", "UserId", uid);
                if (!Objects.equals(user.get(r.coll()), q.get("oldPassword"))) return fail(1, "原密码错误");
                user.put(r.coll(), q.get("newPassword"));
                return ok(null);
            }
            case "mobile": { // 换手机号：验证码发到新号码
                String mobile = str(req, r.param());
                if (!codeOk(mobile, str(req, "Captcha"))) return fail(1, "验证码错误");
                if (find("users", "Mobile", mobile) != null) return fail(1, "该手机号已注册");
                find("users", "UserId", uid).put(r.coll(), mobile);
                return ok(null);
            }
            case "relogin": {
                String sys = q.get(r.param());
                Long id = sys == null ? null : sysTokens.get(sys);
                if (id == null) return fail(2, "登录已过期，请重新登录");
                return ok(signIn(find(r.coll(), "UserId", id), sys));
            }
            case "logout": { // 结束这次登录（同一 userSysToken）的全部会话
                String sys = sessionSys.get(bear);
                sessionSys.entrySet().removeIf(e -> e.getValue().equals(sys) && sessions.remove(e.getKey()) != null);
                sysTokens.remove(sys);
                return ok(null);
            }
            case "me":
                return ok(find(r.coll(), "UserId", uid));
            case "set": {
                String v = q.get(r.param());
                if (v == null || v.isBlank()) return fail(1, "内容不能为空");
                find("users", "UserId", uid).put(r.coll(), v);
                return ok(null);
            }
            case "image": {
                String res = str(req, r.param());
                return ok(rows(r.coll()).stream().filter(m -> Objects.equals(m.get(r.param()), res)).findFirst()
                        .or(() -> rows(r.coll()).stream().findFirst()).map(m -> m.get("Url")).orElse(null));
            }
            case "version": {
                Optional<Map<String, Object>> newest = rows(r.coll()).stream()
                        .max((a, b) -> compareVersions((String) a.get("VersionNumber"), (String) b.get("VersionNumber")));
                if (newest.isEmpty()) return fail(1, "暂无版本信息");
                Map<String, Object> v = new LinkedHashMap<>(newest.get());
                v.put("HasNew", compareVersions((String) v.get("VersionNumber"), str(req, r.param())) > 0);
                return ok(v);
            }
            case "list":
                return ok(limit(rows(r.coll()), q.get(r.param())));
            case "teams": {
                List<Object> teams = new ArrayList<>();
                for (Map<String, Object> g : rows(r.coll())) {
                    Map<String, Object> t = new LinkedHashMap<>();
                    t.put("ServiceGroup", g);
                    t.put("Doctors", rows(r.param()).stream().filter(d -> Objects.equals(d.get("GroupId"), g.get("Id"))).toList());
                    teams.add(t);
                }
                return ok(teams);
            }
            case "newest": {
                Map<String, Object> m = new LinkedHashMap<>();
                for (String part : r.coll().split(",")) {
                    String[] kv = part.split("=");
                    m.put(kv[0], limit(mine(kv[1], uid), q.get(r.param())));
                }
                return ok(m);
            }
            case "add": {
                Map<String, Object> row = new LinkedHashMap<>(q); // 查询串里的字段（如反馈内容）也存下
                row.putAll(req);
                row.put("Id", UUID.randomUUID().toString());
                row.put("UserId", uid);
                if (str(row, "SubmitTime") == null || str(row, "SubmitTime").isEmpty())
                    row.put("SubmitTime", now());
                rows(r.coll()).add(row);
                return ok(row.get("Id"));
            }
            case "filter": // 列表中字段（参数名，不分大小写）等于查询参数的行
                return ok(rows(r.coll()).stream().filter(m -> Objects.equals(str(m, r.param()), q.get(r.param()))).toList());
            case "choose": { // "列表=字段前缀"：按 Id 选一项，存其 Id 和 Name 到当前用户
                String[] cp = r.coll().split("=");
                Map<String, Object> item = find(cp[0], "Id", q.get(r.param()));
                if (item == null) return fail(1, "所选项不存在");
                Map<String, Object> me = find("users", "UserId", uid);
                me.put(cp[1] + "Id", item.get("Id"));
                me.put(cp[1] + "Name", item.get("Name"));
                return ok(null);
            }
            case "identity": {
                String id = q.get(r.param());
                if (!isId(id)) return fail(1, "身份证号码格式不正确");
                if (takenId(id, uid)) return fail(1, "该身份证号码已被其他账号使用");
                identify(find(r.coll(), "UserId", uid), id);
                return ok(null);
            }
            case "address": { // 区县编码、街道 Id、详细地址；名称取自区县与街道列表
                Map<String, Object> me = find(r.coll(), "UserId", uid);
                if (!locate(me, str(req, "Region"), str(req, "StreetId"), str(req, "Address"))) return fail(1, "请选择所属区域和街道");
                return ok(me);
            }
            case "verify": { // 实名认证：param 为验证码字段时核对发到本人手机的验证码（健康档案），否则由第三方核验（支付宝）
                Map<String, Object> me = find(r.coll(), "UserId", uid);
                String id = str(req, "Identity"), name = str(req, "UserName");
                if (r.param() != null && !codeOk((String) me.get("Mobile"), str(req, r.param()))) return fail(1, "验证码错误");
                if (name == null || name.isBlank() || !isId(id)) return fail(1, "姓名或身份证号码不正确");
                if (takenId(id, uid)) return fail(1, "该身份证号码已被其他账号认证");
                if (!locate(me, str(req, "RegionId"), str(req, "StreetId"), str(req, "Address"))) return fail(1, "请选择所属区域和街道");
                me.put("Name", name.trim());
                identify(me, id);
                if (req.get("Tags") instanceof List<?> tags) me.put("Tags", new ArrayList<>(tags));
                me.put("Confirmed", true);
                return ok(new LinkedHashMap<>());
            }
            case "card": { // 电子健康卡：param 为身份证号字段时查卡（未开卡 Status 1002），否则开卡
                if (r.param() != null) {
                    Map<String, Object> c = find(r.coll(), "IdCard", Objects.toString(str(req, r.param()), "").toUpperCase());
                    Map<String, Object> v = new LinkedHashMap<>();
                    v.put("Status", c == null ? 1002 : 0);
                    v.put("Message", c == null ? "尚未开通电子健康卡" : "");
                    v.put("Results", c == null ? null : c.get("Vuid"));
                    return reply(c != null, c == null ? 1002 : 0, (String) v.get("Message"), v, "");
                }
                String id = str(req, "IdCard");
                if (!isId(id)) return fail(1, "请先完善身份证信息");
                if (Objects.toString(str(req, "Nation"), "").isBlank()) return fail(1, "请先完善民族信息");
                Map<String, Object> c = find(r.coll(), "IdCard", id.toUpperCase());
                if (c == null) {
                    c = new LinkedHashMap<>(req);
                    c.put("IdCard", id.toUpperCase());
                    c.put("Vuid", newToken().toUpperCase());
                    c.put("Id", c.get("Vuid") + ":" + (rows(r.coll()).size() + 1));
                    c.put("UserId", uid);
                    rows(r.coll()).add(c);
                }
                return ok(Map.of("Results", c));
            }
            default:
                throw new IllegalStateException("unknown kind " + r.kind());
        }
    }

    /** Whether the code is the one last sent to this mobile; a matching code is used up. */
    boolean codeOk(String mobile, String code) {
        return mobile != null && code != null && code.equals(codes.get(mobile)) && codes.remove(mobile) != null;
    }

    /** An 18-digit resident ID number (the app checks its date and check digit too). */
    static boolean isId(String id) {
        return id != null && id.matches("[1-9]\\d{16}[\\dXx]");
    }

    private boolean takenId(String id, Long uid) {
        Map<String, Object> owner = find("users", "Pin", id.toUpperCase());
        return owner != null && !Objects.equals(owner.get("UserId"), uid);
    }

    /** Stores the ID number on the user, with the gender its 17th digit gives (odd: 男). */
    private static void identify(Map<String, Object> user, String id) {
        user.put("Pin", id.toUpperCase());
        user.put("IdNo", id.toUpperCase());
        user.put("Gender", (id.charAt(16) - '0') % 2 == 1 ? "男" : "女");
    }

    /** Stores the address when the street lies in the region; the names come from the lists. */
    private boolean locate(Map<String, Object> user, String region, String streetId, String address) {
        Map<String, Object> rg = find("regions", "Code", region), st = find("streets", "Id", streetId);
        if (rg == null || st == null || !Objects.equals(st.get("RegionId"), region)) return false;
        user.put("Region", region);
        user.put("RegionName", rg.get("Name"));
        user.put("StreetId", streetId);
        user.put("StreetName", st.get("Name"));
        user.put("Address", address == null ? "" : address);
        return true;
    }

    /** Starts a session for the user: a new Bear token tied to the given userSysToken. */
    Map<String, Object> signIn(Map<String, Object> user, String sys) {
        String token = newToken();
        Long id = (Long) user.get("UserId");
        sessions.put(token, id);
        sessionSys.put(token, sys);
        sysTokens.put(sys, id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("Accid", user.get("ImID"));
        m.put("Acctoken", user.get("ImToken"));
        m.put("Token", token);
        m.put("UserSysToken", sys);
        return m;
    }

    Map<String, Object> newUser(String mobile, String name) {
        long id = rows("users").stream().mapToLong(u -> ((Number) u.get("UserId")).longValue()).max().orElse(0) + 1;
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("UserId", id);
        u.put("Mobile", mobile);
        u.put("Name", name == null ? "" : name);
        u.put("Nick", "");
        u.put("ImID", "hsr" + id);
        u.put("ImToken", newToken());
        u.put("Confirmed", false);
        u.put("Signing", false);
        u.put("State", 0);
        u.put("Tags", new ArrayList<>());
        rows("users").add(u);
        return u;
    }

    String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return HexFormat.of().formatHex(b);
    }

    List<Map<String, Object>> rows(String coll) {
        return store.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    Map<String, Object> find(String coll, String key, Object value) {
        return rows(coll).stream().filter(m -> Objects.equals(m.get(key), value)).findFirst().orElse(null);
    }

    /** The user's rows of a collection, newest (by TestTime, then by insertion) first. */
    List<Map<String, Object>> mine(String coll, Long uid) {
        List<Map<String, Object>> l = new ArrayList<>(rows(coll).stream().filter(m -> Objects.equals(m.get("UserId"), uid)).toList());
        Collections.reverse(l);
        l.sort((a, b) -> String.valueOf(b.getOrDefault("TestTime", "")).compareTo(String.valueOf(a.getOrDefault("TestTime", ""))));
        return l;
    }

    static <T> List<T> limit(List<T> l, String n) {
        try {
            return n == null ? l : l.subList(0, Math.min(l.size(), Math.max(0, Integer.parseInt(n.trim()))));
        } catch (NumberFormatException e) {
            return l;
        }
    }

    static int compareVersions(String a, String b) {
        String[] x = a == null ? new String[0] : a.split("\\."), y = b == null ? new String[0] : b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int d = Integer.compare(part(x, i), part(y, i));
            if (d != 0) return d;
        }
        return 0;
    }

    private static int part(String[] p, int i) {
        try {
            return i < p.length ? Integer.parseInt(p[i].trim()) : 0;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A request field or query parameter by name, any case (the app's request beans are serialised by Gson; it writes Count and count). */
    static String str(Map<String, ?> m, String key) {
        for (Map.Entry<String, ?> e : m.entrySet())
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue() == null ? null : String.valueOf(e.getValue());
        return null;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            int k = p.indexOf('=');
            if (k > 0) q.put(URLDecoder.decode(p.substring(0, k), UTF_8), URLDecoder.decode(p.substring(k + 1), UTF_8));
        }
        return q;
    }

    static String reply(boolean ok, int code, String msg, Object data, String rstMsg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("isOK", ok);
        m.put("ErrorCode", code);
        m.put("ErrorMsg", msg);
        m.put("RstData", data);
        m.put("RstMsg", rstMsg);
        return Json.write(m);
    }

    /** The time now as the app's beans carry it. */
    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** A number as the app sends it (a field or a parameter), 0 when there is none. */
    static double decimal(Object v) {
        try {
            return v == null ? 0 : Double.parseDouble(v.toString().trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static boolean isBlank(String v) {
        return v == null || v.isBlank();
    }

    static String ok(Object data) {
        return reply(true, 0, "", data, "");
    }

    static String fail(int code, String msg) {
        return reply(false, code, msg, null, "");
    }

    /** Files the seed data points at ({host}/files/...): a plain PNG of the size in its name, or a small HTML page. */
    private static void serveFile(HttpExchange ex, String name) throws IOException {
        if (name.endsWith(".apk")) { // 安装包：一个小文件，装不装由系统决定
            send(ex, 200, "application/vnd.android.package-archive", ("stand-in package " + name).getBytes(UTF_8));
            return;
        }
        if (!name.endsWith(".png")) {
            send(ex, 200, "text/html;charset=utf-8", ("<html><body><h3>" + name + "</h3></body></html>").getBytes(UTF_8));
            return;
        }
        Matcher s = Pattern.compile("(\\d+)x(\\d+)").matcher(name);
        BufferedImage img = s.find() ? new BufferedImage(Integer.parseInt(s.group(1)), Integer.parseInt(s.group(2)), BufferedImage.TYPE_INT_RGB)
                : new BufferedImage(750, 320, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(name.hashCode() | 0x404040));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        send(ex, 200, "image/png", bo.toByteArray());
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(data);
        }
    }

    /** Minimal JSON: objects become LinkedHashMap, arrays ArrayList, integers Long, other numbers Double. */
    static final class Json {
        private final String s;
        private int i;

        private Json(String s) {
            this.s = s;
        }

        static Object parse(String text) {
            Json p = new Json(text);
            Object v = p.value();
            p.ws();
            if (p.i < text.length()) throw p.error();
            return v;
        }

        private Object value() {
            ws();
            if (i >= s.length()) throw error();
            char c = s.charAt(i);
            if (c == '{') {
                Map<String, Object> m = new LinkedHashMap<>();
                i++;
                if (eat('}')) return m;
                do {
                    ws();
                    String k = string();
                    expect(':');
                    m.put(k, value());
                } while (eat(','));
                expect('}');
                return m;
            }
            if (c == '[') {
                List<Object> l = new ArrayList<>();
                i++;
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (c == '"') return string();
            for (String w : new String[]{"true", "false", "null"})
                if (s.startsWith(w, i)) {
                    i += w.length();
                    return w.equals("null") ? null : Boolean.valueOf(w);
                }
            int st = i;
            while (i < s.length() && "+-0123456789.eE".indexOf(s.charAt(i)) >= 0) i++;
            String n = s.substring(st, i);
            if (n.isEmpty()) throw error();
            return n.matches("-?\\d{1,18}") ? (Object) Long.valueOf(n) : (Object) Double.valueOf(n);
        }

        private String string() {
            if (i >= s.length() || s.charAt(i++) != '"') throw error();
            StringBuilder b = new StringBuilder();
            while (true) {
                if (i >= s.length()) throw error();
                char c = s.charAt(i++);
                if (c == '"') return b.toString();
                if (c != '\\') {
                    b.append(c);
                    continue;
                }
                char e = s.charAt(i++);
                switch (e) {
                    case 'n' -> b.append('\n');
                    case 't' -> b.append('\t');
                    case 'r' -> b.append('\r');
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'u' -> {
                        b.append((char) Integer.parseInt(s.substring(i, i + 4), 16));
                        i += 4;
                    }
                    default -> b.append(e);
                }
            }
        }

        private void ws() {
            while (i < s.length() && Character.isWhitespace(s.charAt(i))) i++;
        }

        private boolean eat(char c) {
            ws();
            if (i < s.length() && s.charAt(i) == c) {
                i++;
                return true;
            }
            return false;
        }

        private void expect(char c) {
            if (!eat(c)) throw error();
        }

        private IllegalArgumentException error() {
            return new IllegalArgumentException("bad JSON at " + i);
        }

        static String write(Object v) {
            StringBuilder b = new StringBuilder();
            write(v, b);
            return b.toString();
        }

        private static void write(Object v, StringBuilder b) {
            if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) {
                    b.append(sep);
                    quote(String.valueOf(e.getKey()), b);
                    b.append(':');
                    write(e.getValue(), b);
                    sep = ",";
                }
                b.append('}');
            } else if (v instanceof Collection<?> l) {
                b.append('[');
                String sep = "";
                for (Object o : l) {
                    b.append(sep);
                    write(o, b);
                    sep = ",";
                }
                b.append(']');
            } else if (v instanceof String str) {
                quote(str, b);
            } else {
                b.append(v); // numbers, booleans, null
            }
        }

        private static void quote(String str, StringBuilder b) {
            b.append('"');
            for (char c : str.toCharArray()) {
                if (c == '"' || c == '\\') b.append('\\').append(c);
                else if (c < 0x20) b.append(String.format("\\u%04x", (int) c));
                else b.append(c);
            }
            b.append('"');
        }
    }
}
