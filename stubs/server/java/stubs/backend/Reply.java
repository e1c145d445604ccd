package stubs.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * An answer of the stand-in: HTTP status and JSON body, mostly the envelope {code, msg, data}; or,
 * for the media files it serves, their bytes and content type.
 */
public record Reply(int status, String body, String contentType, byte[] bytes) {

    /** A JSON answer. */
    public Reply(int status, String body) {
        this(status, body, "application/json; charset=utf-8", null);
    }

    /** HTTP 200 with a file's bytes. */
    public static Reply file(String contentType, byte[] bytes) {
        return new Reply(200, "", contentType, bytes);
    }

    /** Code of success in the envelope, as the app reads it. */
    public static final int OK = 200;
    /** Code (and HTTP status) the app treats as logged out. */
    public static final int UNAUTHORIZED = 401;
    /** Code of a request the stand-in refuses (bad input, wrong code or password, unknown id). */
    public static final int BAD_REQUEST = 400;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** HTTP 200, {code: 200, msg: "success", data}. data may be a JsonElement, a bean, a list or null. */
    public static Reply ok(Object data) {
        return envelope(200, OK, "success", data);
    }

    /** HTTP 200, {code: 200, msg, data}: a success whose message says what happened. */
    public static Reply ok(String msg, Object data) {
        return envelope(200, OK, msg, data);
    }

    /** An error envelope {code, msg, data: null} with the given HTTP status. */
    public static Reply fail(int httpStatus, int code, String msg) {
        return envelope(httpStatus, code, msg, null);
    }

    /** HTTP 200 with an error code in the envelope. */
    public static Reply fail(int code, String msg) {
        return fail(200, code, msg);
    }

    /** A missing, unknown or expired token where login is needed. */
    public static Reply unauthorized() {
        return fail(401, UNAUTHORIZED, "login required");
    }

    private static Reply envelope(int httpStatus, int code, String msg, Object data) {
        JsonObject body = new JsonObject();
        body.addProperty("code", code);
        body.addProperty("msg", msg);
        body.add("data", data instanceof JsonElement element ? element : GSON.toJsonTree(data));
        return new Reply(httpStatus, GSON.toJson(body));
    }

    /** Thrown by a handler (or a State check) to answer at once with the reply it carries. */
    public static final class Failure extends RuntimeException {
        private static final long serialVersionUID = 1L;

        public final Reply reply;

        public Failure(Reply reply) {
            super(reply.body(), null, false, false);
            this.reply = reply;
        }
    }
}
