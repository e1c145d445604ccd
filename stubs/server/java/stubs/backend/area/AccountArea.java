package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.nio.charset.StandardCharsets;
import stubs.backend.Area;
import stubs.backend.BackendStandIn;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

import static stubs.backend.State.text;

/** Login and the session: LoginApi's login, token and member endpoints. */
public final class AccountArea implements Area {
    /** Login answer for an account waiting for deletion (the app's LoginErrorActions holds it). */
    static final int PENDING_DELETION = 1011;

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/login/methods?deviceType= : the login methods of the seed, by sortOrder.
        routes.get("/v3/login/methods", req -> {
            List<JsonElement> methods = new ArrayList<>();
            state.seedList("loginMethods").forEach(methods::add);
            methods.sort(Comparator.comparingInt(m -> m.getAsJsonObject().get("sortOrder").getAsInt()));
            JsonArray data = new JsonArray();
            methods.forEach(data::add);
            return Reply.ok(data);
        });

        // POST /v2/login/sendCode {zone, regionCode, account, smsType}: keeps a new code for the account.
        routes.post("/v2/login/sendCode", req -> {
            JsonObject body = req.json();
            String account = text(body, "account");
            if (account.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "account required");
            String smsType = text(body, "smsType");
            state.sendCode(account, smsType.isEmpty() ? "LOGIN" : smsType);
            return Reply.ok(true);
        });

        // POST /v2/login/doLogin {zone, regionCode, account, code, deviceCode, inviteCode, channelId}:
        // signs in with the code last sent; an unknown account is registered (invited by the member
        // whose invite code it gives).
        routes.post("/v2/login/doLogin", req -> {
            JsonObject body = req.json();
            String account = text(body, "account");
            if (!state.takeCode(account, text(body, "code"), "LOGIN")) {
                return Reply.fail(Reply.BAD_REQUEST, "wrong or expired verification code");
            }
            JsonObject user = state.findUser(account);
            if (user != null && user.get("status").getAsInt() == 2) return Reply.fail(PENDING_DELETION, "account waiting for deletion");
            boolean isNew = user == null;
            if (isNew) {
                user = state.createUser(account);
                String inviteCode = text(body, "inviteCode");
                JsonObject inviter = inviteCode.isEmpty() ? null : state.findUserByInviteCode(inviteCode);
                if (inviter != null) {
                    user.add("invitedBy", inviter.get("memberId"));
                    user.addProperty("invitedAt", state.formatTime(System.currentTimeMillis()));
                }
            }
            return Reply.ok(state.signIn(user, isNew));
        });

        // POST /v2/login/passwordLogin {account, password, deviceCode}
        routes.post("/v2/login/passwordLogin", req -> {
            JsonObject body = req.json();
            JsonObject user = state.findUser(text(body, "account"));
            String password = text(body, "password");
            if (user == null || password.isEmpty() || !password.equals(text(user, "password"))) {
                return Reply.fail(Reply.BAD_REQUEST, "wrong account or password");
            }
            if (user.get("status").getAsInt() == 2) return Reply.fail(PENDING_DELETION, "account waiting for deletion");
            return Reply.ok(state.signIn(user, false));
        });

        // GET /v2/login/validateToken?timestamp= : true for a live token, 401 otherwise.
        routes.get("/v2/login/validateToken", req ->
                state.session(req.token()) == null ? Reply.unauthorized() : Reply.ok(true));

        // GET /v2/login/refreshToken?refreshToken=&timestamp= : a new token pair; the old token ends.
        routes.get("/v2/login/refreshToken", req -> {
            JsonObject data = state.refresh(String.valueOf(req.param("refreshToken")));
            return data == null ? Reply.unauthorized() : Reply.ok(data);
        });

        // GET /v2/member/info?timestamp= : the signed-in user.
        routes.get("/v2/member/info", req -> Reply.ok(memberInfo(state, state.requireUser(req))));

        // POST /v2/member/logout (Authorization: token): ends the session.
        routes.post("/v2/member/logout", req ->
                state.endSession(req.token()) ? Reply.ok(null) : Reply.unauthorized());

        // GET /v3/login/verification-options : which accounts can get a code, the code length and timings.
        routes.get("/v3/login/verification-options", req -> {
            JsonObject auth = state.seed().getAsJsonObject("auth");
            JsonObject data = new JsonObject();
            data.addProperty("managed", true);
            data.addProperty("domesticPhoneEnabled", true);
            data.addProperty("internationalPhoneEnabled", false);
            data.addProperty("emailEnabled", true);
            JsonArray callingCodes = new JsonArray();
            callingCodes.add("86");
            data.add("callingCodes", callingCodes);
            data.add("internationalCountryOptions", new JsonArray());
            data.addProperty("codeLength", auth.get("codeLength").getAsInt());
            data.addProperty("expireSeconds", auth.get("codeTtlSeconds").getAsInt());
            data.addProperty("resendIntervalSeconds", 60);
            return Reply.ok(data);
        });

        // POST /v2/member/resetPassword?account=&password=&code=&timestamp= : a new password with a
        // code sent for "FORGET".
        routes.post("/v2/member/resetPassword", req -> {
            String account = paramText(req.params(), "account");
            JsonObject user = state.findUser(account);
            if (user == null) return Reply.fail(Reply.BAD_REQUEST, "account not registered");
            return setPassword(state, user, account, req.param("code"), req.param("password"), "FORGET");
        });

        // POST /v2/member/editPassword?phonenumber=&password=&code=&timestamp= : the signed-in user's
        // new password, with a code sent to that phone number.
        routes.post("/v2/member/editPassword", req -> {
            JsonObject user = state.requireUser(req);
            String phone = paramText(req.params(), "phonenumber");
            if (!phone.equals(text(user, "phonenumber"))) return Reply.fail(Reply.BAD_REQUEST, "not your phone number");
            return setPassword(state, user, phone, req.param("code"), req.param("password"), null);
        });

        // POST /v2/member/bind {account, code}: binds a phone number or an e-mail to the signed-in user.
        routes.post("/v2/member/bind", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            String account = text(body, "account");
            if (!takeAnyCode(state, account, text(body, "code"))) {
                return Reply.fail(Reply.BAD_REQUEST, "wrong or expired verification code");
            }
            JsonObject owner = state.findUser(account);
            if (owner != null && owner != user) return Reply.fail(Reply.BAD_REQUEST, "account already bound");
            user.addProperty(account.contains("@") ? "email" : "phonenumber", account);
            return Reply.ok(true);
        });

        // POST /v2/member/logoff?reason= : the signed-in user asks for deletion; the session ends and
        // the account waits for deletion (status 2) until it is cancelled.
        routes.post("/v2/member/logoff", req -> {
            JsonObject user = state.requireUser(req);
            String reason = paramText(req.params(), "reason");
            if (reason.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "reason required");
            user.addProperty("status", 2);
            user.addProperty("logoffReason", reason);
            state.endSession(req.token());
            return Reply.ok(true);
        });

        // POST /v2/member/logoff/cancel?phoneNumber= : an account waiting for deletion is kept.
        routes.post("/v2/member/logoff/cancel", req -> {
            JsonObject user = state.findUser(paramText(req.params(), "phoneNumber"));
            if (user == null || user.get("status").getAsInt() != 2) return Reply.ok(false);
            user.addProperty("status", 0);
            user.remove("logoffReason");
            return Reply.ok(true);
        });

        // POST /v2/member/editInfo?userName=&signature=&sex=... : changes the given profile fields.
        routes.post("/v2/member/editInfo", req -> {
            JsonObject user = state.requireUser(req);
            for (String field : new String[] {"userName", "signature", "sex", "birthday"}) {
                String value = req.param(field);
                if (value != null) user.addProperty(field, value);
            }
            return Reply.ok(true);
        });

        // POST /v2/upload/file (multipart, one file): keeps the file and returns its ossId and its
        // url on the stand-in's own address, which GET /files/{ossId} serves.
        routes.post("/v2/upload/file", req -> {
            state.requireUser(req);
            Reply file = uploadedFile(req);
            if (file == null) return Reply.fail(Reply.BAD_REQUEST, "file required");
            long ossId = state.nextId();
            String url = BackendStandIn.SEED_ADDRESS + "files/" + ossId;
            uploads.put(Long.toString(ossId), url);
            files.put(Long.toString(ossId), file);
            JsonObject data = new JsonObject();
            data.addProperty("ossId", Long.toString(ossId));
            data.addProperty("url", url);
            return Reply.ok(data);
        });

        // GET /files/{ossId} : an uploaded file, as it was uploaded.
        routes.get("/files/{ossId}", req -> files.getOrDefault(req.pathParam("ossId"), Reply.fail(404, 404, "no such file: " + req.path())));

        // POST /v2/member/editAvatar?ossId= : an uploaded file becomes the avatar.
        routes.post("/v2/member/editAvatar", req -> {
            JsonObject user = state.requireUser(req);
            String url = uploads.get(paramText(req.params(), "ossId"));
            if (url == null) return Reply.fail(Reply.BAD_REQUEST, "no such upload");
            user.addProperty("avatar", url);
            return Reply.ok(true);
        });

        // GET login/qr/key?timestamp= : a new QR login key.
        routes.get("/login/qr/key", req -> {
            String key = Long.toString(state.nextId(), 36) + Long.toString(System.nanoTime(), 36);
            qrKeys.put(key, 0L);
            JsonObject data = new JsonObject();
            data.addProperty("code", 200);
            data.addProperty("unikey", key);
            return Reply.ok(data);
        });

        // GET login/qr/create?key=&timestamp= : the link the QR code of a key carries.
        routes.get("/login/qr/create", req -> {
            String key = paramText(req.params(), "key");
            if (!qrKeys.containsKey(key)) return Reply.fail(Reply.BAD_REQUEST, "unknown key");
            JsonObject data = new JsonObject();
            data.addProperty("qrurl", "app://music/login/qr?key=" + key);
            return Reply.ok(data);
        });

        // GET login/qr/check?key=&timestamp=&noCookie= : 800 unknown or expired key, 801 waiting for a
        // scan; once another signed-in device confirmed it (POST login/qr/confirm), the login data.
        routes.get("/login/qr/check", req -> {
            Long memberId = qrKeys.get(paramText(req.params(), "key"));
            if (memberId == null) return Reply.fail(800, "QR code expired");
            if (memberId == 0L) return Reply.fail(801, "waiting for scan");
            qrKeys.remove(paramText(req.params(), "key"));
            return Reply.ok(state.signIn(state.user(memberId), false));
        });

        // POST login/qr/confirm?key= : the signed-in user of this request confirms a QR login.
        routes.post("/login/qr/confirm", req -> {
            JsonObject user = state.requireUser(req);
            String key = paramText(req.params(), "key");
            if (!qrKeys.containsKey(key)) return Reply.fail(800, "QR code expired");
            qrKeys.put(key, user.get("memberId").getAsLong());
            return Reply.ok(true);
        });

        // GET /v2/login/sendSmsCode?zone=&phonenumber=&smsType= (HomeApi): keeps a new code for the
        // phone number and the given type.
        routes.get("/v2/login/sendSmsCode", req -> {
            String phone = paramText(req.params(), "phonenumber");
            if (phone.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "phonenumber required");
            String smsType = paramText(req.params(), "smsType");
            state.sendCode(phone, smsType.isEmpty() ? "LOGIN" : smsType);
            return Reply.ok(true);
        });

        // POST /v2/notice/upload {noticeId, ossIds, remark} (HomeApi.noticeUpload): the member's
        // proof for a seeded notice that allows uploads; every ossId (comma-separated) must be a file
        // uploaded here. The proof is kept against the member and the notice; a second proof for the
        // same notice is refused.
        routes.post("/v2/notice/upload", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            String noticeId = text(body, "noticeId");
            JsonObject notice = null;
            for (JsonElement e : state.seedList("notices")) {
                if (text(e.getAsJsonObject(), "noticeId").equals(noticeId)) notice = e.getAsJsonObject();
            }
            if (notice == null) return Reply.fail(Reply.BAD_REQUEST, "no such notice");
            if (!notice.has("isAllowUpload") || !notice.get("isAllowUpload").getAsBoolean()) {
                return Reply.fail(Reply.BAD_REQUEST, "this notice takes no uploads");
            }
            List<String> ids = new ArrayList<>();
            for (String id : text(body, "ossIds").split(",")) {
                if (id.isBlank()) continue;
                if (!uploads.containsKey(id.trim())) return Reply.fail(Reply.BAD_REQUEST, "no such upload: " + id);
                ids.add(id.trim());
            }
            if (ids.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "ossIds required");
            if (state.noticeUploads.putIfAbsent(user.get("memberId").getAsLong() + ":" + noticeId, ids) != null) {
                return Reply.fail(Reply.BAD_REQUEST, "a proof for this notice was already sent");
            }
            return Reply.ok(true);
        });

        // GET /v3/member/notice-upload/reward-guide (NoticeApi.getRewardGuide): the seed's guides.
        // The app's client for it sends no sign-in, so none is asked for.
        routes.get("/v3/member/notice-upload/reward-guide", req -> {
            JsonArray guides = new JsonArray();
            state.seedList("noticeRewardGuide").forEach(guides::add);
            return Reply.ok(guides);
        });
    }

    /** Uploaded files by ossId: their URL. */
    private final Map<String, String> uploads = new ConcurrentHashMap<>();
    /** ossId -> the uploaded file's content type and bytes. */
    private final Map<String, Reply> files = new ConcurrentHashMap<>();

    /** The file part of a multipart body (its content type and bytes), or null when there is none. */
    private static Reply uploadedFile(Req req) {
        String type = req.header("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at < 0) return null;
        String boundary = "--" + type.substring(at + "boundary=".length()).replace("\"", "");
        // Latin-1 keeps one char per byte, so the file's bytes come back unchanged.
        String raw = new String(req.bytes(), StandardCharsets.ISO_8859_1);
        int head = raw.indexOf(boundary);
        int start = head < 0 ? -1 : raw.indexOf("\r\n\r\n", head);
        int end = start < 0 ? -1 : raw.indexOf("\r\n" + boundary, start);
        if (end < 0) return null;
        Matcher partType = Pattern.compile("(?i)content-type:\\s*([^\r\n]+)").matcher(raw.substring(head, start));
        return Reply.file(partType.find() ? partType.group(1).trim() : "application/octet-stream",
                raw.substring(start + 4, end).getBytes(StandardCharsets.ISO_8859_1));
    }

    /** QR login keys: 0 while waiting, then the id of the user who confirmed. */
    private final Map<String, Long> qrKeys = new ConcurrentHashMap<>();

    private static Reply setPassword(State state, JsonObject user, String account, String code, String password, String smsType) {
        if (password == null || password.length() < 6) return Reply.fail(Reply.BAD_REQUEST, "password too short");
        boolean ok = smsType == null ? takeAnyCode(state, account, code) : state.takeCode(account, code == null ? "" : code, smsType);
        if (!ok) return Reply.fail(Reply.BAD_REQUEST, "wrong or expired verification code");
        user.addProperty("password", password);
        // The app reads the answer as LoginBean {success} (HomeApi) and as ResetData {isValid} (LoginApi).
        JsonObject data = new JsonObject();
        data.addProperty("success", true);
        data.addProperty("isValid", true);
        return Reply.ok(data);
    }

    /** True when the code is the live one last sent to the account, whatever it was sent for. */
    private static boolean takeAnyCode(State state, String account, String code) {
        for (String type : new String[] {"LOGIN", "FORGET", "BIND", "UPDATE_PASSWORD", "VERIFY"}) {
            if (state.takeCode(account, code == null ? "" : code, type)) return true;
        }
        return false;
    }

    private static String paramText(Map<String, String> params, String name) {
        String value = params.get(name);
        return value == null ? "" : value;
    }

    /** The user as MemberData reads it: without the password, with the flags derived from the record. */
    static JsonObject memberInfo(State state, JsonObject user) {
        JsonObject info = user.deepCopy();
        info.remove("password");
        info.remove("lastLoginTime");
        info.addProperty("isSetPassword", !text(user, "password").isEmpty());
        info.addProperty("isBindEmail", !text(user, "email").isEmpty());
        info.addProperty("isLogin", true);
        String svip = text(user, "svipValidTime");
        if (!svip.isEmpty()) info.addProperty("svipValidTimestamp", state.epochMillis(svip));
        // The invite page's link (the site's invite page with the member's code) and how many
        // registered with it.
        info.addProperty("inviteLink", text(state.site("1"), "inviteBaseUrl") + "?inviteCode=" + text(user, "inviteCode"));
        info.addProperty("inviteCount", state.invitees(user.get("memberId").getAsLong()).size());
        return info;
    }

    /** Test-only (BackendStandIn.expireQrKey): a QR login key runs out; false when it is unknown. */
    public boolean expireQrKey(String key) {
        return qrKeys.remove(key) != null;
    }
}
