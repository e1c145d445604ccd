package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Consumer;

/**
 * The stand-in's data: the seed (read-only) and what the app changes in memory (users, sessions,
 * codes, favourites, history, orders). One State per started stand-in, so each test starts fresh.
 */
public final class State {

    public static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /** A signed-in session; expiresIn is an epoch second, as the app's LoginData reads it. */
    public record Session(String token, String refreshToken, long memberId, long expiresIn, long refreshExpiresAt) {}

    private record SentCode(String code, String smsType, long sentAt) {}

    private final JsonObject seed;
    private final JsonObject auth;
    private final ZoneId zone;
    private final SecureRandom random = new SecureRandom();
    private final AtomicLong ids = new AtomicLong(100000);
    private final Map<Long, JsonObject> users = new ConcurrentHashMap<>();
    private final Map<String, Session> sessions = new ConcurrentHashMap<>();
    private final Map<String, SentCode> sentCodes = new ConcurrentHashMap<>();

    /** memberId -> business ids the user collected (for the favourite endpoints of the parts). */
    public final Map<Long, Set<Long>> favourites = new ConcurrentHashMap<>();
    /** memberId -> ids of the playlists the member collected, each with the timestamp the app sent (playlist/subscribe). */
    public final Map<Long, Map<Long, Long>> collectedPlaylists = new ConcurrentHashMap<>();
    /** memberId -> history records, newest last (for the history endpoints of the parts). */
    public final Map<Long, List<JsonObject>> history = new ConcurrentHashMap<>();
    /** "memberId:businessType:businessId" of the titles marked "not interested" (0 is a guest; /v3/media-ignore/mark). */
    public final Set<String> ignored = ConcurrentHashMap.newKeySet();
    /** memberId -> ids of the notices the member has read (/v2/notice/read/{id}; the activity count). */
    public final Map<Long, Set<Long>> readNotices = new ConcurrentHashMap<>();
    /** Notice proofs by "memberId:noticeId": the ossIds the member submitted (/v2/notice/upload; the detail's isUpload). */
    public final Map<String, List<String>> noticeUploads = new ConcurrentHashMap<>();
    /** orderId -> order; "tradeState" 0 is unpaid, 1 paid (only {@link #markPaid} sets it). */
    public final Map<Long, JsonObject> orders = new ConcurrentHashMap<>();
    /** Run with the order when a test marks it paid (areas grant what was bought). */
    public final List<Consumer<JsonObject>> onPaid = new CopyOnWriteArrayList<>();

    State() {
        try (InputStream in = State.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("seed.json unreadable", e);
        }
        auth = seed.getAsJsonObject("auth");
        zone = ZoneId.of(seed.get("timeZone").getAsString());
        // Each title names its newest released chapter (lastChapterVo), as the list rows read it.
        for (JsonElement media : seed.getAsJsonArray("media")) {
            JsonObject last = null;
            for (JsonElement c : media.getAsJsonObject().getAsJsonArray("chapters")) {
                JsonObject chapter = c.getAsJsonObject();
                if (chapter.get("isRelease").getAsInt() == 1
                        && (last == null || chapter.get("chapterNum").getAsInt() > last.get("chapterNum").getAsInt())) last = chapter;
            }
            if (last == null) continue;
            JsonObject vo = new JsonObject();
            vo.add("lastChapterId", last.get("chapterId"));
            vo.add("lastChapterName", last.get("chapterName"));
            vo.add("lastChapterNum", last.get("chapterNum"));
            vo.addProperty("updateTag", false);
            media.getAsJsonObject().add("lastChapterVo", vo);
        }
        for (JsonElement user : seed.getAsJsonArray("users")) {
            JsonObject copy = user.getAsJsonObject().deepCopy();
            users.put(copy.get("memberId").getAsLong(), copy);
        }
    }

    /** The seed data; read it, don't change it. */
    public JsonObject seed() {
        return seed;
    }

    /** A seed array by name (e.g. "media", "coupons", "notices"). */
    public JsonArray seedList(String name) {
        return seed.getAsJsonArray(name);
    }

    public long nextId() {
        return ids.incrementAndGet();
    }

    public long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    /** Epoch milliseconds of a "yyyy-MM-dd HH:mm:ss" time of the seed's time zone. */
    public long epochMillis(String time) {
        return LocalDateTime.parse(time, TIME).atZone(zone).toInstant().toEpochMilli();
    }

    public String formatTime(long epochMillis) {
        return TIME.format(java.time.Instant.ofEpochMilli(epochMillis).atZone(zone));
    }

    // ---- sites ----

    /** The config of a site, or null for an unknown site id. */
    public JsonObject site(String siteId) {
        JsonObject sites = seed.getAsJsonObject("sites");
        return siteId != null && sites.has(siteId) ? sites.getAsJsonObject(siteId) : null;
    }

    // ---- users ----

    /** A user by id (the live record), or a BAD_REQUEST failure. */
    public JsonObject user(long memberId) {
        JsonObject user = users.get(memberId);
        if (user == null) throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no such user: " + memberId));
        return user;
    }

    /** The user whose phone number, e-mail or user name is the account, or null. */
    public JsonObject findUser(String account) {
        for (JsonObject user : users.values()) {
            for (String field : new String[] {"phonenumber", "email", "userName"}) {
                if (!account.isEmpty() && text(user, field).equals(account)) {
                    return user;
                }
            }
        }
        return null;
    }

    /** The user whose invite code is [code] (any case), or null. */
    public JsonObject findUserByInviteCode(String code) {
        for (JsonObject user : users.values()) {
            if (text(user, "inviteCode").equalsIgnoreCase(code)) return user;
        }
        return null;
    }

    /** Registers a new user for an account (phone number, or e-mail when it has an "@"). */
    public JsonObject createUser(String account) {
        long id = nextId();
        JsonObject user = new JsonObject();
        user.addProperty("memberId", id);
        user.addProperty("userName", "user" + id);
        user.addProperty("avatar", "");
        user.addProperty("phonenumber", account.contains("@") ? "" : account);
        user.addProperty("email", account.contains("@") ? account : "");
        user.addProperty("status", 0);
        user.addProperty("memberIdentity", 0);
        user.addProperty("bambooBeanBalance", 0);
        user.addProperty("signature", "");
        user.addProperty("inviteCode", Long.toString(id, 36).toUpperCase());
        users.put(id, user);
        return user;
    }

    /** The users who registered with [memberId]'s invite code ("invitedBy"), in no particular order. */
    public List<JsonObject> invitees(long memberId) {
        List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonObject user : users.values()) {
            if (user.has("invitedBy") && user.get("invitedBy").getAsLong() == memberId) list.add(user);
        }
        return list;
    }

    // ---- sessions ----

    /** Opens a session for the user and returns the login data the app stores. */
    public JsonObject signIn(JsonObject user, boolean isNewUser) {
        boolean firstLogin = !user.has("lastLoginTime");
        user.addProperty("lastLoginTime", formatTime(System.currentTimeMillis()));
        return loginData(open(user.get("memberId").getAsLong()), isNewUser, firstLogin);
    }

    private Session open(long memberId) {
        long now = nowSeconds();
        Session session = new Session(randomToken(), randomToken(), memberId,
                now + auth.get("tokenTtlSeconds").getAsLong(), now + auth.get("refreshTtlSeconds").getAsLong());
        sessions.put(session.token(), session);
        return session;
    }

    private static JsonObject loginData(Session session, boolean isNewUser, boolean isFirstUser) {
        JsonObject data = new JsonObject();
        data.addProperty("token", session.token());
        data.addProperty("refreshToken", session.refreshToken());
        data.addProperty("expiresIn", session.expiresIn());
        data.addProperty("isNewUser", isNewUser);
        data.addProperty("isFirstUser", isFirstUser);
        return data;
    }

    /** The live session of a token, or null when the token is missing, unknown or expired. */
    public Session session(String token) {
        Session session = token == null ? null : sessions.get(token);
        return session != null && session.expiresIn() > nowSeconds() ? session : null;
    }

    /** The signed-in user of a request, or an UNAUTHORIZED failure (HTTP 401, code 401). */
    public JsonObject requireUser(Req req) {
        Session session = session(req.token());
        if (session == null) throw new Reply.Failure(Reply.unauthorized());
        return user(session.memberId());
    }

    /** Swaps a session for a new one by its refresh token; null when the refresh token is unknown or expired. */
    public JsonObject refresh(String refreshToken) {
        for (Session session : sessions.values()) {
            if (session.refreshToken().equals(refreshToken) && session.refreshExpiresAt() > nowSeconds()) {
                sessions.remove(session.token());
                return loginData(open(session.memberId()), false, false);
            }
        }
        return null;
    }

    /** Ends a session; false when the token had none. */
    public boolean endSession(String token) {
        return token != null && sessions.remove(token) != null;
    }

    // ---- verification codes ----

    /** Makes and keeps a new code for the account; it is what an SMS or e-mail would carry. */
    public String sendCode(String account, String smsType) {
        int length = auth.get("codeLength").getAsInt();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < length; i++) code.append(random.nextInt(10));
        sentCodes.put(account, new SentCode(code.toString(), smsType, nowSeconds()));
        return code.toString();
    }

    public String sentCode(String account) {
        SentCode sent = sentCodes.get(account);
        return sent == null ? null : sent.code();
    }

    /** True (and the code is used up) when it is the live code last sent to the account for that type. */
    public boolean takeCode(String account, String code, String smsType) {
        SentCode sent = sentCodes.get(account);
        if (sent == null || !sent.code().equals(code) || !sent.smsType().equals(smsType)
                || nowSeconds() - sent.sentAt() > auth.get("codeTtlSeconds").getAsLong()) {
            return false;
        }
        sentCodes.remove(account);
        return true;
    }

    // ---- notices ----

    /** The seed's notices that are released (status 0, release time passed), newest first. */
    public List<JsonObject> releasedNotices() {
        List<JsonObject> list = new java.util.ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : seedList("notices")) {
            JsonObject n = e.getAsJsonObject();
            if (n.get("status").getAsInt() == 0 && epochMillis(n.get("releaseTime").getAsString()) <= now) list.add(n);
        }
        list.sort((a, b) -> text(b, "releaseTime").compareTo(text(a, "releaseTime")));
        return list;
    }

    // ---- orders ----

    public boolean markPaid(long orderId) {
        JsonObject order = orders.get(orderId);
        if (order == null) return false;
        if (order.get("tradeState").getAsInt() != 1) {
            order.addProperty("tradeState", 1);
            for (Consumer<JsonObject> listener : onPaid) listener.accept(order);
        }
        return true;
    }

    /** A field of a JSON object as text; "" when it is absent or null. */
    public static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private String randomToken() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
