package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/** A request the stand-in received, as handlers and tests read it. */
public final class Req {

    private final String method;
    private final String path;
    private final String query;
    private final Map<String, String> params;
    private final Map<String, List<String>> headers;
    private final String body;
    private final byte[] bytes;
    Map<String, String> pathParams = Map.of();

    private Req(String method, String path, String query, Map<String, List<String>> headers, byte[] bytes) {
        this.method = method;
        this.path = path;
        this.query = query;
        this.headers = headers;
        this.bytes = bytes;
        this.body = new String(bytes, StandardCharsets.UTF_8);
        Map<String, String> all = new LinkedHashMap<>();
        String type = header("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseInto(body, all);
        }
        // Query parameters win over form fields of the same name.
        parseInto(query, all);
        this.params = Collections.unmodifiableMap(all);
    }

    static Req from(HttpExchange exchange) throws IOException {
        Map<String, List<String>> headers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k, List.copyOf(v)));
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            body = in.readAllBytes();
        }
        String query = exchange.getRequestURI().getRawQuery();
        return new Req(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                query == null ? "" : query, Collections.unmodifiableMap(headers), body);
    }

    private static void parseInto(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) return;
        for (String pair : encoded.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            into.put(key, value);
        }
    }

    public String method() {
        return method;
    }

    /** The path without the query, e.g. "/v3/config/app". */
    public String path() {
        return path;
    }

    /** The raw query string ("" when there is none). */
    public String query() {
        return query;
    }

    /** Query parameters (and form fields of a form body), decoded. */
    public Map<String, String> params() {
        return params;
    }

    /** One query parameter or form field, or null. */
    public String param(String name) {
        return params.get(name);
    }

    /** A whole-number parameter: the fallback when it is missing or blank; a 400 answer when it is not a number. */
    public Integer intParam(String name, Integer fallback) {
        String v = params.get(name);
        if (v == null || v.isBlank()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "bad " + name + ": " + v));
        }
    }

    /** A path segment written "{name}" in the route's pattern. */
    public String pathParam(String name) {
        return pathParams.get(name);
    }

    /** All headers; names are matched case-insensitively. */
    public Map<String, List<String>> headers() {
        return headers;
    }

    /** The first value of a header, or null. */
    public String header(String name) {
        List<String> values = headers.get(name);
        return values == null || values.isEmpty() ? null : values.get(0);
    }

    /** The body as text ("" when there is none). */
    public String body() {
        return body;
    }

    /** The body's bytes as sent (a multipart body's files are binary). */
    public byte[] bytes() {
        return bytes;
    }

    /** The body parsed as a JSON object; an empty object when the body is empty or not an object. */
    public JsonObject json() {
        try {
            JsonElement element = JsonParser.parseString(body);
            return element.isJsonObject() ? element.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The token the app's header interceptor sends as "Authorization" (raw, no scheme), or null. */
    public String token() {
        return header("Authorization");
    }

    @Override
    public String toString() {
        return method + " " + path + (query.isEmpty() ? "" : "?" + query) + (body.isEmpty() ? "" : " " + body);
    }
}
