package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

import static stubs.backend.State.text;

/** Login and the session: LoginApi's login, token and member endpoints. */
public final class AccountArea implements Area {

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
        // signs in with the code last sent; an unknown account is registered.
        routes.post("/v2/login/doLogin", req -> {
            JsonObject body = req.json();
            String account = text(body, "account");
            if (!state.takeCode(account, text(body, "code"), "LOGIN")) {
                return Reply.fail(Reply.BAD_REQUEST, "wrong or expired verification code");
            }
            JsonObject user = state.findUser(account);
            boolean isNew = user == null;
            if (isNew) user = state.createUser(account);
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
        return info;
    }
}
