/*
 * Stand-in for the app's API server (the "API domain" the app finds at start and stores as
 * api_domain). The real server can't be had here; this one serves the same paths and shapes, computes
 * every answer from the request, the seed data (seed.json) and the state it keeps in memory. It is
 * started in-process by the tests and by the README's start command; it is not part of the app.
 *
 * Adding endpoints: an area class (stubs.backend.area.*) registers its paths in {@link Routes} and
 * answers with {@link Reply}; it is listed once in AREAS below. Seed data: stubs/server/resources/seed.json.
 */
package stubs.backend;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import stubs.backend.area.AccountArea;
import stubs.backend.area.ArtArea;
import stubs.backend.area.BrowseArea;
import stubs.backend.area.AiChatArea;
import stubs.backend.area.CommonArea;
import stubs.backend.area.DetailArea;
import stubs.backend.area.ConfigArea;
import stubs.backend.area.DiagnosticsArea;
import stubs.backend.area.FindArea;
import stubs.backend.area.ShellArea;
import stubs.backend.area.MineArea;
import stubs.backend.area.CustomerServiceArea;
import stubs.backend.area.ConfigArea;
import stubs.backend.area.DiagnosticsArea;
import stubs.backend.area.GoodsArea;
import stubs.backend.area.BarrageArea;
import stubs.backend.area.MessageArea;
import stubs.backend.area.OfflineArea;

public final class BackendStandIn {

    /** The areas that serve endpoints; each one registers its paths. A new area is one line here. */
    private static final DetailArea DETAIL = new DetailArea();
    private static final MineArea MINE = new MineArea();

    private static final List<Area> AREAS = List.of(
            new ConfigArea(),
            new AccountArea(),
            new DiagnosticsArea(),
            new CommonArea(),
            new FindArea(),
            new BrowseArea(MINE, DETAIL),
            new ShellArea(),
            MINE,
            DETAIL,
            new AiChatArea(),
            new CustomerServiceArea(),
            new GoodsArea(),
            new BarrageArea(),
            new MessageArea(DETAIL),
            new OfflineArea(),
            new ArtArea());

    /**
     * The address the seed writes for the stand-in itself (its images): each answer names instead
     * the address the request was sent to (its Host header, else the bound port of 127.0.0.1).
     */
    public static final String SEED_ADDRESS = "http://stand-in/";

    private final HttpServer server;
    private final ExecutorService executor;
    private final Routes routes = new Routes();
    private final State state = new State();
    private final List<Req> received = new ArrayList<>();
    private final Set<String> failingOnce = ConcurrentHashMap.newKeySet();
    private final java.util.Map<String, CountDownLatch> held = new ConcurrentHashMap<>();

    private BackendStandIn() throws IOException {
        for (Area area : AREAS) {
            area.register(routes, state);
        }
        // Idle connections stay open for as long as a client pools them (OkHttp: 5 minutes). The JDK's 30 s
        // closed them under the pool, and a request that a client without retries (the app's ImageView)
        // sent on such a connection failed.
        System.setProperty("sun.net.httpserver.idleInterval", "600");
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-stand-in");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::serve);
    }

    /** Starts a new stand-in on a free port of 127.0.0.1, with fresh state from the seed. */
    public static BackendStandIn start() {
        try {
            BackendStandIn standIn = new BackendStandIn();
            standIn.server.start();
            return standIn;
        } catch (IOException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    /** The base URL to store as the app's api_domain, e.g. "http://127.0.0.1:41234/". */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Every request received so far, oldest first. */
    public List<Req> requests() {
        synchronized (received) {
            return new ArrayList<>(received);
        }
    }

    /** The requests received for one path (without query), oldest first. */
    public List<Req> requests(String path) {
        List<Req> out = new ArrayList<>();
        for (Req req : requests()) {
            if (req.path().equals(path)) out.add(req);
        }
        return out;
    }

    /** The last request received for a path, or null. */
    public Req lastRequest(String path) {
        List<Req> list = requests(path);
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    /** Test-only: the next request for a path (without query) answers code 500, as a busy server may; later ones are served. */
    public void failNext(String path) {
        failingOnce.add(path);
    }

    /**
     * Test-only: requests for a path (without query) are answered only once the returned latch is
     * counted down (at most 30 s later), as over a slow network; the others are served meanwhile.
     */
    public CountDownLatch hold(String path) {
        CountDownLatch latch = new CountDownLatch(1);
        held.put(path, latch);
        return latch;
    }

    /** Test-only: marks an order paid (orders stay unpaid otherwise). False when there is no such order. */
    public boolean markPaid(long orderId) {
        return state.markPaid(orderId);
    }

    /** Test-only: the verification code last sent to an account by /v2/login/sendCode, or null. */
    public String sentCode(String account) {
        return state.sentCode(account);
    }

    /**
     * Test-only: signs a seeded user in as a login would and returns the login data
     * ({token, refreshToken, expiresIn, isNewUser, isFirstUser}).
     */
    public JsonObject signIn(long memberId) {
        return state.signIn(state.user(memberId), false);
    }

    /** The in-memory state, for areas and for tests that check what a job changed. */
    public State state() {
        return state;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Req req = Req.from(exchange);
            synchronized (received) {
                received.add(req);
            }
            CountDownLatch hold = held.get(req.path());
            if (hold != null) hold.await(30, TimeUnit.SECONDS);
            reply = failingOnce.remove(req.path()) ? Reply.fail(500, "server busy") : routes.dispatch(req);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            reply = Reply.fail(500, 500, "stand-in stopped");
        } catch (RuntimeException e) {
            reply = Reply.fail(500, 500, "stand-in error: " + e);
        }
        String host = exchange.getRequestHeaders().getFirst("Host");
        String address = host != null ? "http://" + host + "/" : baseUrl();
        byte[] bytes = reply.bytes() != null ? reply.bytes() : reply.body().replace(SEED_ADDRESS, address).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType());
        exchange.sendResponseHeaders(reply.status(), bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Start command: prints the base URL and serves until the process is stopped. */
    public static void main(String[] args) {
        BackendStandIn standIn = start();
        System.out.println(standIn.baseUrl());
        System.out.flush();
        // The server's threads are daemons, so the main thread waits for the process to be stopped.
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            standIn.stop();
        }
    }

    /**
     * Test-only: a QR login key runs out, as the real server's keys do after a while; its check then
     * answers 800. False when the key is unknown (never handed out, used or already expired).
     */
    public boolean expireQrKey(String key) {
        for (Area area : AREAS) {
            if (area instanceof AccountArea account) return account.expireQrKey(key);
        }
        return false;
    }
}
