// A plain stand-in for the publisher's game backend: answers the SDK's calls on 127.0.0.1 from what it is sent, keeping its state in memory.
package standin.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Serves the config call, accounts (password, play-now device, Facebook, Google), tokens, sync,
 * forgot password, IAP packages / transactions / charges / tracking, check update, event config and
 * role logs in the SDK's envelope {"e","m","r_a"}, plus a small HTML page for each web link it hands out.
 * Every call that HashUtilsSDK signs is checked with HMAC-SHA256 over the same fields and the secret key.
 */
public final class BackendStandIn {
    /** The SDK version HashUtilsSDK.getHashCodeConfig puts into the config sign. */
    public static final String SDK_VERSION = "1.0.3";
    public static final String DEFAULT_SECRET = "drasavel-sdk-secret-key-0123456789abcdef";

    // Paths handed out in the config (URL_* = path, joined by the SDK as DomainAPI + "/" + path).
    static final String P_LOGIN = "user/login", P_DEVICE = "user/login-device", P_REGISTER = "user/register",
            P_SYNC = "user/sync", P_BY_TOKEN = "user/by-token", P_LOGOUT = "user/logout",
            P_FORGOT = "user/forgot-password", P_FB = "user/login-facebook", P_GG = "user/login-google",
            P_PACKAGES = "iap/packages", P_CREATE_TRANS = "iap/create-trans", P_CHARGE = "iap/charge",
            P_TRACK = "iap/track", P_ROLE_LOGIN = "log/role-login", P_ROLE_CREATE = "log/role-create",
            P_EVENT = "event/config";

    // Field names: the request models' property names, read case-insensitively, and the names their callers use.
    private static final String[] SIGN = {"sign", "hashCode", "hash_code"};
    private static final String[] TIME = {"time", "dateTime", "timeRequest", "timeCurrent"};
    private static final String[] DEVICE = {"deviceID", "device_id", "keyData"};
    private static final String[] TOKEN = {"accessToken", "access_token", "userToken"};
    private static final String[] OS = {"clientOS", "osName", "os", "platform"};
    private static final String[] IP = {"clientIP", "location", "ip", "ipAddress", "ipv4"};
    private static final String[] APP_KEY = {"appKey", "activityKey"};
    private static final String[] USER_NAME = {"userName", "username", "accountName"};
    private static final String[] PACKAGE_ID = {"packageID"};

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final HttpServer server;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);
    private final String secret;
    private final String base;
    private final String publicKey;
    private final byte[] icon;

    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> packages = new LinkedHashMap<>();
    private final Map<String, Map<String, Object>> transactions = new LinkedHashMap<>();
    private final List<Map<String, String>> charges = new ArrayList<>();
    private final List<Map<String, String>> roleLogs = new ArrayList<>();
    private final List<Map<String, String>> iapTrackPosts = new ArrayList<>();
    private final List<String> passwordResets = new ArrayList<>();
    private final Map<String, Object> configOverrides = new LinkedHashMap<>();
    private final Map<String, Boolean> userWebNotices = new LinkedHashMap<>();
    private final Map<String, Map<String, String>> eventButtons = new LinkedHashMap<>();
    private int latestVersionCode = 0;
    private int updateMode = 1;
    private long tokenLifetimeMillis = 24L * 3600 * 1000;
    private int nextUserId = 100001;
    private int nextTransaction = 1;

    static final class Account {
        String userId, userName = "", passwordMd5 = "", email = "", displayName = "", phone = "";
        String playDeviceId = "", fbId = "", googleId = "";
        int isSyn = 1, isVerify = 0, timeRepeat = 0;
    }

    static final class Session {
        final String userId;
        long expiresAt;
        Session(String userId, long expiresAt) { this.userId = userId; this.expiresAt = expiresAt; }
    }

    /** A refused request: answered as {"e": code, "m": message}. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;
        final int code;
        Fail(int code, String message) { super(message); this.code = code; }
    }

    private BackendStandIn(int port, String secretKey) throws Exception {
        this.secret = secretKey;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        publicKey = Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded());
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 48; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, 0x2E7D32);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        icon = png.toByteArray();
        putPackage("gem_60", "gem_60", 22000, "IAP");
        putPackage("gem_300", "gem_300", 109000, "COIN");
        putPackage("gem_980", "gem_980", 349000, "DIRECT");
        setEventButton("notifications", "Notices", base + "/page/event/notifications", "1", "0");
        setEventButton("events", "Events", base + "/page/event/events", "1", "0");
        setEventButton("kul", "Kul", base + "/page/event/kul", "1", "0");
        setEventButton("vip", "VIP", base + "/page/event/vip", "1", "0");
        setEventButton("trangchu", "Home", base + "/page/home", "1", "0");
        setEventButton("fanpage", "Fanpage", base + "/page/fanpage", "1", "0");
        setEventButton("group", "Group", base + "/page/group", "1", "0");
        setEventButton("chat_admin", "Mail", "mailto:support@standin.example", "1", "0");
        setEventButton("contact", "Hotline", "tel:19001234", "1", "0");
        server.createContext("/", this::handle);
        server.setExecutor(executor);
    }

    public static BackendStandIn start(int port) throws Exception {
        return start(port, System.getProperty("standin.secretKey", DEFAULT_SECRET));
    }

    /** secretKey: the same value as the app's R.string.SECRET_KEY. */
    public static BackendStandIn start(int port, String secretKey) throws Exception {
        BackendStandIn standIn = new BackendStandIn(port, secretKey);
        standIn.server.start();
        return standIn;
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Starts on 18080 (the SDK's BASE_URL); args[0], if given, is the secret key. */
    public static void main(String[] args) throws Exception {
        BackendStandIn standIn = start(18080, args.length > 0 ? args[0] : System.getProperty("standin.secretKey", DEFAULT_SECRET));
        System.out.println("Backend stand-in listening on " + standIn.baseUrl());
        Thread.currentThread().join();
    }

    public String baseUrl() { return base; }

    // ---- test hooks ----

    /** Adds a password account directly (the password in plain text; it is kept as MD5). */
    public synchronized String addAccount(String userName, String password, String email) {
        Account a = newAccount();
        a.userName = userName;
        a.passwordMd5 = md5(password);
        a.email = email == null ? "" : email;
        a.displayName = userName;
        return a.userId;
    }

    /** isVerify 1 (asked) or 2 (required) with TimeRepeat minutes (0: the SDK's own verify screen); 0 clears it. */
    public synchronized void setPhoneVerify(String userNameOrId, int isVerify, int timeRepeat) {
        Account a = find(userNameOrId);
        a.isVerify = isVerify;
        a.timeRepeat = timeRepeat;
    }

    /** true: verified (isVerify 0); false: verification required (isVerify 2). */
    public synchronized void setPhoneVerified(String userNameOrId, boolean verified) {
        find(userNameOrId).isVerify = verified ? 0 : 2;
    }

    public synchronized boolean isPhoneVerified(String userNameOrId) {
        return find(userNameOrId).isVerify == 0;
    }

    /** Makes every token of the account expired. */
    public synchronized void expireTokens(String userNameOrId) {
        String id = find(userNameOrId).userId;
        for (Session s : sessions.values()) if (s.userId.equals(id)) s.expiresAt = 0;
    }

    public synchronized void setTokenLifetimeMillis(long millis) { tokenLifetimeMillis = millis; }

    /** Overrides one key of the config reply (e.g. "show_quick_play" -> "0", "linkWeb", "InputRegister"). */
    public synchronized void setConfigValue(String key, Object value) { configOverrides.put(key, value); }

    /** Web notice in user replies for "LOGIN", "REGISTER" or "REFRESH_USER" (linkWeb = a page here). */
    public synchronized void setUserWebNotice(String source, boolean on) { userWebNotices.put(source, on); }

    /** mode: "IAP" (Play Billing), "COIN" (AskUseCoin) or "DIRECT" (DenyIAP with the direct-charge methods). */
    public synchronized void putPackage(String packageId, String productId, long amount, String mode) {
        Map<String, String> p = new LinkedHashMap<>();
        p.put("PackageID", packageId);
        p.put("ProductID", productId);
        p.put("Name", "Package " + packageId);
        p.put("Amount", String.valueOf(amount));
        p.put("mode", mode);
        packages.put(packageId, p);
    }

    /** The newest app version code; a sent code below it gets isShow = mode (1 optional, 2 forced). */
    public synchronized void setLatestVersion(int versionCode, int mode) {
        latestVersionCode = versionCode;
        updateMode = mode;
    }

    /** One event hub entry (notifications, events, kul, vip, trangchu, fanpage, group, chat_admin, contact). */
    public synchronized void setEventButton(String key, String text, String link, String show, String setBrowser) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("text", text);
        b.put("link", link);
        b.put("show", show);
        b.put("set_browser", setBrowser);
        eventButtons.put(key, b);
    }

    /** Marks a direct-charge transaction paid, as the payment page's pay button does. */
    public synchronized boolean payTransaction(String transactionId) {
        Map<String, Object> t = transactions.get(transactionId);
        if (t == null) return false;
        t.put("paid", true);
        return true;
    }

    public synchronized List<Map<String, Object>> transactions() { return copy(transactions.values()); }
    public synchronized List<Map<String, String>> charges() { return copy(charges); }
    public synchronized List<Map<String, String>> roleLogs() { return copy(roleLogs); }
    public synchronized List<Map<String, String>> iapTrackPosts() { return copy(iapTrackPosts); }
    public synchronized List<String> passwordResets() { return new ArrayList<>(passwordResets); }

    private static <V> List<Map<String, V>> copy(Iterable<Map<String, V>> maps) {
        List<Map<String, V>> out = new ArrayList<>();
        for (Map<String, V> m : maps) out.add(new LinkedHashMap<>(m));
        return out;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = params(ex);
            if (path.equals("/img/icon.png")) {
                send(ex, 200, "image/png", icon);
            } else if (path.startsWith("/page/")) {
                String html;
                synchronized (this) { html = page(path.substring(6), p); }
                send(ex, html == null ? 404 : 200, "text/html; charset=utf-8",
                        (html == null ? html("Not found", "<p>No such page.</p>") : html).getBytes(StandardCharsets.UTF_8));
            } else {
                Object reply;
                try {
                    synchronized (this) { reply = route(path.replaceAll("^/+|/+$", ""), p); }
                } catch (Fail f) {
                    reply = envelope(f.code, f.getMessage());
                }
                send(ex, 200, "application/json; charset=utf-8", gson.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            send(ex, 500, "application/json; charset=utf-8",
                    gson.toJson(envelope(500, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private Object route(String path, Map<String, String> p) throws Fail {
        switch (path) {
            case "config": return config(p);
            case "checkupdate": return checkUpdate(p);
            case P_LOGIN: return login(p);
            case P_DEVICE: return loginDevice(p);
            case P_FB: return loginFacebook(p);
            case P_GG: return loginGoogle(p);
            case P_REGISTER: return register(p);
            case P_SYNC: return sync(p);
            case P_BY_TOKEN: return userByToken(p);
            case P_LOGOUT: sessions.remove(get(p, TOKEN)); return envelope(0, "Logged out");
            case P_FORGOT: return forgotPassword(p);
            case P_PACKAGES: return definePackages(p);
            case P_CREATE_TRANS: return createTransaction(p);
            case P_CHARGE: return chargeToGame(p);
            case P_TRACK: return iapTrack(p);
            case P_ROLE_LOGIN: return roleLog("login", p);
            case P_ROLE_CREATE: return roleLog("create", p);
            case P_EVENT: return eventConfig(p);
            default: throw new Fail(404, "Unknown call: /" + path);
        }
    }

    // ---- calls ----

    private Object config(Map<String, String> p) throws Fail {
        checkSign(p, get(p, APP_KEY), SDK_VERSION, get(p, TIME));
        return envelope(0, "OK", configModel());
    }

    private Map<String, Object> configModel() {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("DomainAPI", base);
        c.put("URL_Login", P_LOGIN);
        c.put("URL_LoginQuickDevice", P_DEVICE);
        c.put("URL_Register", P_REGISTER);
        c.put("URL_SynQuickDevice", P_SYNC);
        c.put("URL_GetUserToken", P_BY_TOKEN);
        c.put("URL_LogoutToken", P_LOGOUT);
        c.put("URL_LostPassword", P_FORGOT);
        c.put("URL_FBAccessToken", P_FB);
        c.put("URL_GGAccessToken", P_GG);
        c.put("URL_IAP_DefinePackage", P_PACKAGES);
        c.put("URL_IAP_CreateTrans", P_CREATE_TRANS);
        c.put("URL_IAP_ChargeToGame", P_CHARGE);
        c.put("URL_IAP_Track", P_TRACK);
        c.put("URL_LOGSINGAME_Login", P_ROLE_LOGIN);
        c.put("URL_LOGSINGAME_Create", P_ROLE_CREATE);
        c.put("URL_EventConfig", P_EVENT);
        c.put("Android_PKey", publicKey);
        c.put("show_quick_play", "1");
        c.put("show_login_with_FB", "1");
        c.put("show_login_with_GG", "1");
        c.put("force_quick_play", "0");
        c.put("environment", "standin");
        c.put("linkWeb", "");
        c.put("dataWeb", "");
        c.put("vip_member_link", base + "/page/vip");
        List<Map<String, Object>> inputs = new ArrayList<>();
        inputs.add(input("FullName", "TEXT", "Full name", "", "2", "50", 0));
        inputs.add(input("Email", "EMAIL", "Email", "", "6", "100", 0));
        inputs.add(input("IDNumber", "NUMBER", "ID number", "", "9", "12", 0));
        inputs.add(input("Phone", "PHONENUMBER", "Phone number", "", "10", "11", 0));
        inputs.add(input("Birthday", "DATE", "Birthday", "", "01-01-1940", "31-12-2015", 0));
        inputs.add(input("Gender", "RADIO", "Gender", "[\"Male\",\"Female\"]", "0", "0", 0));
        inputs.add(input("Terms", "READTEXT", "Terms", "\"I agree to the <a href=\\\"" + base + "/page/terms\\\">terms</a>\"", "0", "0", 1));
        c.put("InputRegister", inputs);
        c.putAll(configOverrides);
        return c;
    }

    private static Map<String, Object> input(String key, String type, String hint, String data, String min, String max, int required) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("KeyInput", key);
        m.put("ValueInput", "");
        m.put("HintInput", hint);
        m.put("WarningInput", "Please enter " + hint.toLowerCase(Locale.ROOT));
        m.put("TypeInput", type);
        m.put("data", data);
        m.put("MinLenght", min);
        m.put("MaxLenght", max);
        m.put("RequireInput", required);
        m.put("Icon", "");
        return m;
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> registerInputs() {
        return (List<Map<String, Object>>) configModel().get("InputRegister");
    }

    private Object checkUpdate(Map<String, String> p) throws Fail {
        String build = get(p, "versionBuild", "versionCodeGame");
        checkSign(p, get(p, APP_KEY), get(p, "versionSDK", "versionNameSDK"), build, get(p, OS), get(p, TIME));
        int sent = toInt(build, toInt(get(p, "versionCode", "versionCodeApp"), 0));
        Map<String, Object> m = new LinkedHashMap<>();
        List<Map<String, String>> buttons = new ArrayList<>();
        if (sent < latestVersionCode) {
            m.put("isShow", updateMode);
            m.put("Desc", "Version " + latestVersionCode + " is out (you have " + sent + ").");
            buttons.add(button("Update", base + "/page/update?packageName=" + get(p, "packageName", "bundleId")));
            if (updateMode != 2) buttons.add(button("Later", ""));
        } else {
            m.put("isShow", 0);
            m.put("Desc", "You have the latest version.");
        }
        m.put("Button", buttons);
        return envelope(0, "OK", m);
    }

    private static Map<String, String> button(String label, String link) {
        Map<String, String> b = new LinkedHashMap<>();
        b.put("Label", label);
        b.put("Link", link);
        return b;
    }

    private Object login(Map<String, String> p) throws Fail {
        String userName = get(p, USER_NAME), password = get(p, "password");
        checkSign(p, userName, password, get(p, TIME));
        Account a = byUserName(userName);
        if (a == null || a.passwordMd5.isEmpty()) throw new Fail(4, "Account does not exist");
        if (!a.passwordMd5.equalsIgnoreCase(password)) throw new Fail(4, "Wrong password");
        return envelope(0, "Login successful", user(a, newToken(a), "LOGIN"));
    }

    private Object loginDevice(Map<String, String> p) throws Fail {
        String deviceId = get(p, DEVICE);
        checkSign(p, deviceId, "android", get(p, TIME));
        if (deviceId.isEmpty()) throw new Fail(3, "Missing device id");
        Account a = null;
        for (Account x : accounts.values()) if (deviceId.equals(x.playDeviceId)) a = x;
        if (a == null) {
            a = newAccount();
            a.playDeviceId = deviceId;
            a.userName = "guest" + a.userId;
            a.displayName = "Guest " + a.userId;
            a.isSyn = 0;
        }
        return envelope(0, "Login successful", user(a, newToken(a), "LOGIN"));
    }

    private Object loginFacebook(Map<String, String> p) throws Fail {
        String id = get(p, "facebookID", "userId"), token = get(p, "facebookAccessToken", "message");
        checkSign(p, token, id, get(p, TIME));
        return socialLogin(id, token, true);
    }

    private Object loginGoogle(Map<String, String> p) throws Fail {
        String id = get(p, "googleID", "idAccount"), token = get(p, "googleTokenID", "idToken");
        checkSign(p, token, id, get(p, TIME));
        return socialLogin(id, token, false);
    }

    private Object socialLogin(String id, String token, boolean facebook) throws Fail {
        if (id.isEmpty() || token.isEmpty()) throw new Fail(3, "Missing " + (facebook ? "Facebook" : "Google") + " account");
        Account a = null;
        for (Account x : accounts.values()) if (id.equals(facebook ? x.fbId : x.googleId)) a = x;
        if (a == null) {
            a = newAccount();
            if (facebook) a.fbId = id; else a.googleId = id;
            a.userName = (facebook ? "fb" : "gg") + id;
            a.displayName = a.userName;
        }
        return envelope(0, "Login successful", user(a, newToken(a), "LOGIN"));
    }

    private Object register(Map<String, String> p) throws Fail {
        String userName = get(p, USER_NAME), password = get(p, "password");
        checkSign(p, userName, password, get(p, TIME));
        checkNewCredentials(userName, password, p);
        Account a = newAccount();
        fill(a, userName, password, p);
        return envelope(0, "Registration successful", user(a, newToken(a), "REGISTER"));
    }

    private Object sync(Map<String, String> p) throws Fail {
        String deviceId = get(p, DEVICE), userName = get(p, USER_NAME), password = get(p, "password");
        checkSign(p, deviceId, userName, password, get(p, TIME));
        Account a = null;
        for (Account x : accounts.values()) if (x.isSyn == 0 && deviceId.equals(x.playDeviceId)) a = x;
        if (a == null) throw new Fail(9, "No play-now account to sync on this device");
        checkNewCredentials(userName, password, p);
        fill(a, userName, password, p);
        a.isSyn = 1;
        return envelope(0, "Account synced", user(a, newToken(a), "REGISTER"));
    }

    private void checkNewCredentials(String userName, String password, Map<String, String> p) throws Fail {
        if (userName.isEmpty() || password.isEmpty()) throw new Fail(3, "User name and password are required");
        if (byUserName(userName) != null) throw new Fail(5, "User name is already taken");
        for (Map<String, Object> in : registerInputs()) {
            boolean required = in.get("RequireInput") instanceof Number && ((Number) in.get("RequireInput")).intValue() == 1;
            if (required && !"READTEXT".equals(in.get("TypeInput")) && get(p, String.valueOf(in.get("KeyInput"))).isEmpty())
                throw new Fail(3, "Missing " + in.get("HintInput"));
        }
    }

    private static void fill(Account a, String userName, String password, Map<String, String> p) {
        a.userName = userName;
        a.passwordMd5 = password.toLowerCase(Locale.ROOT);
        a.displayName = get(p, "FullName").isEmpty() ? userName : get(p, "FullName");
        a.email = get(p, "Email");
        a.phone = get(p, "Phone");
    }

    private Object userByToken(Map<String, String> p) throws Fail {
        String token = get(p, TOKEN);
        checkSign(p, token, get(p, TIME));
        return envelope(0, "OK", user(account(token), token, "REFRESH_USER"));
    }

    private Object forgotPassword(Map<String, String> p) throws Fail {
        String email = get(p, USER_NAME);
        checkSign(p, email, get(p, TIME));
        for (Account a : accounts.values()) {
            if (!email.isEmpty() && email.equalsIgnoreCase(a.email)) {
                passwordResets.add(a.email);
                return envelope(0, "A new password has been sent to " + a.email);
            }
        }
        throw new Fail(6, "No account uses this e-mail");
    }

    private Object definePackages(Map<String, String> p) throws Fail {
        String token = get(p, TOKEN);
        checkSign(p, token, get(p, TIME));
        account(token);
        List<Map<String, String>> list = new ArrayList<>();
        for (Map<String, String> pkg : packages.values()) {
            Map<String, String> m = new LinkedHashMap<>(pkg);
            m.remove("mode");
            list.add(m);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("obj", list);
        return envelope(0, "OK", r);
    }

    private Object createTransaction(Map<String, String> p) throws Fail {
        String token = get(p, TOKEN), packageId = get(p, PACKAGE_ID);
        checkSign(p, token, packageId, get(p, DEVICE), get(p, TIME));
        Account a = account(token);
        Map<String, String> pkg = packages.get(packageId);
        if (pkg == null) throw new Fail(7, "Unknown package: " + packageId);
        String id = "T" + (100000 + nextTransaction++);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("TransactionID", id);
        t.put("PackageID", packageId);
        t.put("ProductID", pkg.get("ProductID"));
        t.put("Amount", pkg.get("Amount"));
        t.put("mode", pkg.get("mode"));
        t.put("UserID", a.userId);
        t.put("OrderID", get(p, "orderId"));
        t.put("ServerID", get(p, "serverID"));
        t.put("OtherData", get(p, "otherData"));
        t.put("paid", false);
        t.put("charged", false);
        transactions.put(id, t);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("TransactionID", id);
        r.put("PackageID", packageId);
        long amount = Long.parseLong(pkg.get("Amount"));
        if ("COIN".equals(pkg.get("mode"))) {
            r.put("AskUseCoin", "Use " + amount + " Kul to buy " + pkg.get("Name") + "?");
        } else if ("DIRECT".equals(pkg.get("mode"))) {
            r.put("DenyIAP", "This package is paid directly: choose a payment method.");
            String am = String.format(Locale.US, "%,d VND", amount);
            Map<String, Object> direct = new LinkedHashMap<>();
            direct.put("IconGame", base + "/img/icon.png");
            direct.put("Amount", am);
            List<Map<String, Object>> methods = new ArrayList<>();
            methods.add(method(1, "QR Code", id, am, 1));
            methods.add(method(2, "ATM card", id, am, 0));
            direct.put("Method", methods);
            r.put("ChargeDirect", direct);
        }
        return envelope(0, "OK", r);
    }

    private Map<String, Object> method(int id, String name, String transactionId, String amount, int selected) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ID", id);
        m.put("Name", name);
        m.put("Icon", base + "/img/icon.png");
        m.put("Url", base + "/page/pay?tid=" + transactionId + "&mid=" + id);
        m.put("Amount", amount);
        m.put("Selected", selected);
        return m;
    }

    private Object chargeToGame(Map<String, String> p) throws Fail {
        String token = get(p, TOKEN), productId = get(p, "productID");
        String[] orders = orders(p);
        String gameOrder = orders[0], storeOrder = orders[1];
        checkSign(p, token, gameOrder, storeOrder, productId, get(p, TIME));
        Account a = account(token);
        Map<String, Object> t = transactions.get(get(p, "transactionID"));
        if (t == null) throw new Fail(7, "Unknown transaction");
        if (!a.userId.equals(t.get("UserID"))) throw new Fail(7, "Transaction belongs to another account");
        String packageId = get(p, PACKAGE_ID);
        if (!packageId.isEmpty() && !packageId.equals(t.get("PackageID"))) throw new Fail(7, "Package does not match the transaction");
        String otherData = get(p, "otherData", "currency");
        Map<String, String> charge = charge(a, t, gameOrder, storeOrder, get(p, "purchaseToken"), get(p, "useKul", "part"),
                get(p, "signatureIAP", "signature"), otherData);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("orderId", charge.get("OrderID"));
        r.put("packageId", charge.get("PackageID"));
        r.put("currency", otherData);
        r.put("amount", Long.parseLong(charge.get("Amount")));
        return envelope(0, "Charged", r);
    }

    /** {game order, store order}: property names orderID / orderIDIAP, or the callers' idTransOld / orderId. */
    private static String[] orders(Map<String, String> p) {
        if (p.containsKey("idtransold")) return new String[]{get(p, "idTransOld"), get(p, "orderId")};
        return new String[]{get(p, "orderID"), get(p, "orderIDIAP")};
    }

    /** Delivers a transaction once, when its payment is shown: direct = paid on the page, coin = useKul 1, IAP = a purchase token. */
    private Map<String, String> charge(Account a, Map<String, Object> t, String gameOrder, String storeOrder,
                                       String purchaseToken, String useKul, String signature, String otherData) throws Fail {
        if (Boolean.TRUE.equals(t.get("charged"))) throw new Fail(8, "Transaction already charged");
        Object mode = t.get("mode");
        boolean proven = "DIRECT".equals(mode) ? Boolean.TRUE.equals(t.get("paid"))
                : !purchaseToken.isEmpty() || ("COIN".equals(mode) && "1".equals(useKul));
        if (!proven) throw new Fail(8, "Transaction has not been paid");
        t.put("charged", true);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("TransactionID", String.valueOf(t.get("TransactionID")));
        c.put("UserID", a.userId);
        c.put("PackageID", String.valueOf(t.get("PackageID")));
        c.put("Amount", String.valueOf(t.get("Amount")));
        c.put("OrderID", gameOrder.isEmpty() ? String.valueOf(t.get("OrderID")) : gameOrder);
        c.put("OrderIDIAP", storeOrder);
        c.put("PurchaseToken", purchaseToken);
        c.put("SignatureIAP", signature);
        c.put("UseKul", useKul);
        c.put("OtherData", otherData);
        charges.add(c);
        return c;
    }

    private Object iapTrack(Map<String, String> p) throws Fail {
        checkSign(p, get(p, DEVICE), get(p, OS), get(p, IP), get(p, TIME));
        String data = get(p, "data");
        JsonArray items;
        try {
            items = JsonParser.parseString(data.isEmpty() ? "[]" : data).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fail(3, "data is not a JSON array");
        }
        int delivered = 0;
        for (JsonElement item : items) {
            Map<String, String> post = new LinkedHashMap<>();
            post.put("deviceID", get(p, DEVICE));
            if (item.isJsonObject()) for (Map.Entry<String, JsonElement> e : item.getAsJsonObject().entrySet())
                post.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
            Map<String, String> c = new LinkedHashMap<>();
            for (Map.Entry<String, String> e : post.entrySet()) c.put(e.getKey().toLowerCase(Locale.ROOT), e.getValue());
            String[] orders = orders(c);
            String result;
            try {
                Session s = sessions.get(get(c, TOKEN));
                Map<String, Object> t = transactions.get(get(c, "transactionID"));
                if (s == null || t == null || !s.userId.equals(t.get("UserID"))) throw new Fail(7, "Unknown transaction");
                charge(accounts.get(s.userId), t, orders[0], orders[1], get(c, "purchaseToken"), "",
                        get(c, "signatureIAP", "signature"), get(c, "otherData", "currency"));
                result = "charged";
                delivered++;
            } catch (Fail f) {
                result = f.getMessage();
            }
            post.put("result", result);
            iapTrackPosts.add(post);
        }
        return envelope(0, items.size() + " tracked, " + delivered + " charged");
    }

    private Object roleLog(String kind, Map<String, String> p) throws Fail {
        String userId = get(p, "userID");
        checkSign(p, userId, get(p, DEVICE), get(p, TIME));
        if (!accounts.containsKey(userId)) throw new Fail(4, "Unknown user");
        Map<String, String> log = new LinkedHashMap<>();
        log.put("kind", kind);
        log.put("userID", userId);
        log.put("roleID", get(p, "roleID"));
        log.put("roleName", get(p, "roleName"));
        log.put("serverID", get(p, "serverID"));
        log.put("deviceID", get(p, DEVICE));
        roleLogs.add(log);
        return envelope(0, "Logged");
    }

    private Object eventConfig(Map<String, String> p) throws Fail {
        account(get(p, TOKEN));
        Map<String, Object> buttons = new LinkedHashMap<>(eventButtons);
        Map<String, Object> r = envelope(0, "OK", buttons);
        // The same buttons also under the names EventSDKFragment reads (error / message / data_event_button).
        r.put("error", false);
        r.put("message", "OK");
        r.put("data_event_button", buttons);
        return r;
    }

    // ---- pages ----

    private String page(String name, Map<String, String> q) {
        String close = "<p><a href=\"sdkapp://close\">Close</a> | <a href=\"partnersdk://close\">Close banner</a></p>";
        if (name.startsWith("event/") && !name.equals("event/detail")) {
            Account a = tokenAccount(q.getOrDefault("accesstoken", ""));
            StringBuilder b = new StringBuilder("<p>" + (a == null ? "Not logged in" : "Player: " + esc(a.displayName)) + "</p><ul>");
            for (Map.Entry<String, String> e : q.entrySet()) b.append("<li>").append(esc(e.getKey())).append(" = ").append(esc(e.getValue())).append("</li>");
            b.append("</ul><p><a href=\"privatecmn://").append(base).append("/page/event/detail?from=").append(esc(name.substring(6)))
                    .append("\">Event details</a> | <a href=\"publiccmn://").append(base).append("/page/home\">Home</a> | <a href=\"tel:19001234\">Hotline</a></p>");
            return html("Tab " + name.substring(6), b.toString());
        }
        switch (name) {
            case "event/detail": return html("Event details", "<p>Event from " + esc(q.getOrDefault("from", "")) + ".</p><p><a href=\"cmn://close\">Back</a></p>");
            case "home": case "fanpage": case "group": case "terms": return html(name, "<p>The game's " + name + " page.</p>");
            case "update": return html("Update", "<p>Version " + latestVersionCode + " of " + esc(q.getOrDefault("packagename", "")) + " is ready.</p>");
            case "vip": return html("VIP members", "<p>VIP member offers.</p>" + close);
            case "notice/config": case "notice/login": case "notice/register": case "notice/refresh_user":
                return html("Notice", "<p>Server notice (" + name.substring(7) + ").</p>" + close);
            case "verify": {
                Account a = tokenAccount(q.getOrDefault("accesstoken", ""));
                if (a == null) return html("Verify phone", "<p>Access token expired: log in again.</p>");
                return html("Verify phone", a.isVerify == 0 ? "<p>Your phone number is verified.</p>"
                        : "<form action=\"/page/verify/confirm\"><input type=\"hidden\" name=\"AccessToken\" value=\""
                        + esc(q.get("accesstoken")) + "\"><input name=\"Phone\" placeholder=\"Phone number\"><button>Verify</button></form>");
            }
            case "verify/confirm": {
                Account a = tokenAccount(q.getOrDefault("accesstoken", ""));
                if (a == null) return html("Verify phone", "<p>Access token expired: log in again.</p>");
                a.isVerify = 0;
                if (!q.getOrDefault("phone", "").isEmpty()) a.phone = q.get("phone");
                return html("Verify phone", "<p>Verified. Go back to the game.</p>");
            }
            case "pay": {
                Map<String, Object> t = transactions.get(q.getOrDefault("tid", ""));
                if (t == null) return html("Payment", "<p>Unknown transaction.</p><p><a href=\"cmn://close_error?m=Unknown%20transaction\">Back</a></p>");
                String qr = "1".equals(q.get("mid")) ? "<button>L\u01b0u m\u00e3 QR</button>" : "";
                return html("Payment", "<p>Transaction " + t.get("TransactionID") + ": " + t.get("Amount") + " VND</p>" + qr
                        + "<button onclick=\"fetch('/page/pay/confirm?tid=" + t.get("TransactionID") + "',{method:'POST'})"
                        + ".then(function(){location.href='cmn://close_success?m=Payment%20successful'})\">Pay</button>"
                        + "<p><a class=\"cancelBackTrans\" href=\"cmn://close_error?m=Payment%20cancelled\">Cancel</a></p>");
            }
            case "pay/confirm": return html("Payment", payTransaction(q.getOrDefault("tid", "")) ? "<p>Paid.</p>" : "<p>Unknown transaction.</p>");
            default: return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- accounts and tokens ----

    private Account newAccount() {
        Account a = new Account();
        a.userId = String.valueOf(nextUserId++);
        accounts.put(a.userId, a);
        return a;
    }

    private Account byUserName(String userName) {
        for (Account a : accounts.values()) if (a.userName.equalsIgnoreCase(userName)) return a;
        return null;
    }

    private Account find(String userNameOrId) {
        Account a = accounts.containsKey(userNameOrId) ? accounts.get(userNameOrId) : byUserName(userNameOrId);
        if (a == null) throw new IllegalArgumentException("No account " + userNameOrId);
        return a;
    }

    private String newToken(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, new Session(a.userId, System.currentTimeMillis() + tokenLifetimeMillis));
        return token;
    }

    private Account tokenAccount(String token) {
        Session s = sessions.get(token);
        return s == null || s.expiresAt < System.currentTimeMillis() ? null : accounts.get(s.userId);
    }

    private Account account(String token) throws Fail {
        Account a = tokenAccount(token);
        if (a == null) throw new Fail(401, "Access token is unknown or expired, please log in again");
        return a;
    }

    private Map<String, Object> user(Account a, String token, String source) {
        Map<String, Object> verify = new LinkedHashMap<>();
        verify.put("isVerify", a.isVerify);
        verify.put("TimeRepeat", a.timeRepeat);
        verify.put("URL_Verify", base + "/page/verify");
        verify.put("Message", a.isVerify == 0 ? "" : "Please verify your phone number.");
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("AccessToken", token);
        u.put("UserID", a.userId);
        u.put("UserName", a.userName);
        u.put("DisplayName", a.displayName);
        u.put("Avatar", base + "/img/icon.png");
        u.put("Email", a.email);
        u.put("PrimaryMobile", a.phone);
        if (a.isVerify != 0) u.put("VerifyPhoneData", verify); // a verified phone: no VerifyPhoneData
        u.put("Address", "");
        u.put("FBID", a.fbId);
        u.put("isSyn", a.isSyn);
        u.put("linkWeb", Boolean.TRUE.equals(userWebNotices.get(source)) ? base + "/page/notice/" + source.toLowerCase(Locale.ROOT) : "");
        u.put("dataWeb", "");
        return u;
    }

    // ---- envelope, sign, parameters ----

    private static Map<String, Object> envelope(int code, String message) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("e", code);
        m.put("m", message);
        return m;
    }

    private static Map<String, Object> envelope(int code, String message, Object data) {
        Map<String, Object> m = envelope(code, message);
        m.put("r_a", data);
        return m;
    }

    /** HashUtilsSDK.hashCode256: lowercase hex HMAC-SHA256 of the joined fields, keyed with the secret's UTF-8 bytes. */
    private String hmac(String... parts) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] digest = mac.doFinal(String.join("", parts).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void checkSign(Map<String, String> p, String... parts) throws Fail {
        String sign = get(p, SIGN);
        if (sign.isEmpty() || !sign.equalsIgnoreCase(hmac(parts))) throw new Fail(2, "bad sign");
    }

    static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8)))
                hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String get(Map<String, String> p, String... names) {
        for (String n : names) {
            String v = p.get(n.toLowerCase(Locale.ROOT));
            if (v != null) return v;
        }
        return "";
    }

    private static int toInt(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** Query, JSON, form-urlencoded and multipart/form-data fields, keyed by lower-case name. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        putForm(p, ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
        String text = new String(body, StandardCharsets.UTF_8);
        if (type.startsWith("multipart/form-data")) {
            putMultipart(p, body, ex.getRequestHeaders().getFirst("Content-Type"));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            putForm(p, text);
        } else if (!text.isBlank()) {
            try {
                JsonElement json = JsonParser.parseString(text);
                if (json.isJsonObject()) putJson(p, json.getAsJsonObject());
            } catch (RuntimeException ignored) {
                putForm(p, text);
            }
        }
        return p;
    }

    private static void putJson(Map<String, String> p, JsonObject object) {
        for (Map.Entry<String, JsonElement> e : object.entrySet()) {
            JsonElement v = e.getValue();
            p.put(e.getKey().toLowerCase(Locale.ROOT), v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        for (Map.Entry<String, JsonElement> e : object.entrySet())
            if (e.getValue().isJsonObject()) for (Map.Entry<String, JsonElement> i : e.getValue().getAsJsonObject().entrySet())
                if (i.getValue().isJsonPrimitive()) p.putIfAbsent(i.getKey().toLowerCase(Locale.ROOT), i.getValue().getAsString());
    }

    private static void putForm(Map<String, String> p, String form) {
        if (form == null || form.isEmpty()) return;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            p.put(k.toLowerCase(Locale.ROOT), v);
        }
    }

    private static void putMultipart(Map<String, String> p, byte[] body, String contentType) {
        int at = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (at < 0) return;
        String boundary = contentType.substring(at + 9).split(";")[0].trim().replace("\"", "");
        // ISO-8859-1 keeps one char per byte, so the parts can be cut as text and decoded as UTF-8 after.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : raw.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part.substring(0, headerEnd));
            if (!name.find()) continue;
            String value = part.substring(headerEnd + 4);
            if (value.endsWith("\r\n")) value = value.substring(0, value.length() - 2);
            p.put(new String(name.group(1).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                    new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }
}
