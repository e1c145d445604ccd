/*
 * Maps method and path patterns, registered by the areas, to handlers; BackendStandIn's serve
 * calls dispatch for each request it has not already failed. Routes are tried in registration
 * order, and the first whose pattern and method both match answers. A Reply.Failure thrown by a
 * handler becomes the reply, and a path that only other methods match answers 405 rather than 404.
 */
package stubs.backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The stand-in's route table: method + path pattern to handler. A pattern segment written
 * "{name}" matches any one segment and is read with {@link Req#pathParam(String)}.
 */
public final class Routes {

    public interface Handler {
        Reply handle(Req req);
    }

    private record Route(String method, String[] segments, Handler handler) {}

    private final List<Route> routes = new ArrayList<>();

    public void get(String pattern, Handler handler) {
        add("GET", pattern, handler);
    }

    public void post(String pattern, Handler handler) {
        add("POST", pattern, handler);
    }

    public void put(String pattern, Handler handler) {
        add("PUT", pattern, handler);
    }

    public void delete(String pattern, Handler handler) {
        add("DELETE", pattern, handler);
    }

    private void add(String method, String pattern, Handler handler) {
        routes.add(new Route(method, split(pattern), handler));
    }

    Reply dispatch(Req req) {
        String[] path = split(req.path());
        // Set by any pattern match, whatever its method. With only POST /a/{id} registered, GET
        // /a/1 gives 405 and GET /b gives 404.
        boolean pathKnown = false;
        for (Route route : routes) {
            Map<String, String> params = match(route.segments, path);
            if (params == null) continue;
            pathKnown = true;
            if (!route.method.equals(req.method())) continue;
            // Stored on the request before the handler runs, so that Req.pathParam can read the
            // segments inside it.
            req.pathParams = params;
            try {
                return route.handler.handle(req);
            } catch (Reply.Failure failure) {
                return failure.reply;
            }
        }
        return pathKnown
                ? Reply.fail(405, 405, "method not allowed: " + req.method() + " " + req.path())
                : Reply.fail(404, 404, "no such endpoint: " + req.path());
    }

    /**
     * Null when the segment counts differ or any literal segment differs. Otherwise it returns the
     * {name} segments; e.g. pattern v2/notice/read/{id} against v2/notice/read/7 gives {id=7}.
     */
    private static Map<String, String> match(String[] pattern, String[] path) {
        if (pattern.length != path.length) return null;
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            String p = pattern[i];
            if (p.startsWith("{") && p.endsWith("}")) {
                params.put(p.substring(1, p.length() - 1), path[i]);
            } else if (!p.equals(path[i])) {
                return null;
            }
        }
        return params;
    }

    private static String[] split(String path) {
        // Leading and trailing slashes are dropped and runs of slashes count as one, so "/a//b/"
        // and "a/b" both give [a, b]; "/" gives no segments.
        String trimmed = path.replaceAll("^/+|/+$", "");
        return trimmed.isEmpty() ? new String[0] : trimmed.split("/+");
    }
}
