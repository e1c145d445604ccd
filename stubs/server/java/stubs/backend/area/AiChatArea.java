/*
 * Serves the chat routes from seed data and three in-memory maps (sessions by id, messages by
 * session id, free chats left per member and per member and bot), so sessions, messages and spent
 * free chats last only as long as the process. Sending checks the quoted price and price version
 * against the seeded bot, then spends a global free chat, then a bot free chat, then coins taken
 * from the user object, and stores a reply built locally from the message's word count and last
 * word.
 */
package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The AI companion chat (AiCompanionApi, /v3/ai-chat/...): bots and entries of the seed
 * ("aiBots", "aiEntries", "aiChat"), sessions and messages in memory. A message costs one free
 * chat (the member's global ones first, then the bot's) or the bot's price in coins; with neither
 * left it is refused. The reply is made from the message itself.
 */
public final class AiChatArea implements Area {

    /** Business code of a refused message (no free chat and too few coins). */
    public static final int QUOTA_EXHAUSTED = 4201;

    private final Map<Long, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<Long, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** memberId -> global free chats left; "memberId:botId" -> the bot's free chats left. */
    private final Map<String, Integer> freeLeft = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        JsonObject chat = state.seed().getAsJsonObject("aiChat");

        routes.get("/v3/ai-chat/bots", req -> {
            state.requireUser(req);
            return Reply.ok(state.seedList("aiBots"));
        });

        // GET /v3/ai-chat/entries?sceneCode=&businessId= : the entries placed in that scene; an entry
        // of one title (its businessId) only when that title is asked for.
        routes.get("/v3/ai-chat/entries", req -> {
            String scene = req.param("sceneCode");
            JsonArray data = new JsonArray();
            for (JsonElement e : state.seedList("aiEntries")) {
                JsonObject entry = e.getAsJsonObject();
                boolean ofTitle = !entry.has("businessId") || entry.get("businessId").getAsString().equals(req.param("businessId"));
                if (entry.get("sceneCode").getAsString().equals(scene) && ofTitle) data.add(e);
            }
            return Reply.ok(data);
        });

        routes.get("/v3/ai-chat/style", req -> Reply.ok(chat.getAsJsonObject("style")));

        // POST /v3/ai-chat/sessions {botId, sessionId?} : the member's open session with the bot, or a new one.
        routes.post("/v3/ai-chat/sessions", req -> {
            long memberId = memberId(state, req);
            long botId = bot(state, req.json().get("botId").getAsLong()).get("botId").getAsLong();
            for (JsonObject s : sessions.values()) {
                if (s.get("memberId").getAsLong() == memberId && s.get("botId").getAsLong() == botId) return Reply.ok(view(s));
            }
            return Reply.ok(view(open(state, memberId, botId)));
        });

        // POST /v3/ai-chat/sessions/reset {botId, sessionId} : ends the session and opens a fresh one.
        routes.post("/v3/ai-chat/sessions/reset", req -> {
            long memberId = memberId(state, req);
            JsonObject old = ownSession(memberId, req.json().get("sessionId").getAsLong());
            sessions.remove(old.get("sessionId").getAsLong());
            messages.remove(old.get("sessionId").getAsLong());
            return Reply.ok(view(open(state, memberId, old.get("botId").getAsLong())));
        });

        routes.delete("/v3/ai-chat/sessions/{sessionId}", req -> {
            long memberId = memberId(state, req);
            JsonObject s = ownSession(memberId, Long.parseLong(req.pathParam("sessionId")));
            sessions.remove(s.get("sessionId").getAsLong());
            messages.remove(s.get("sessionId").getAsLong());
            return Reply.ok(true);
        });

        // GET /v3/ai-chat/sessions/{sessionId}/messages?pageNum=&pageSize= : oldest first.
        routes.get("/v3/ai-chat/sessions/{sessionId}/messages", req -> {
            long memberId = memberId(state, req);
            long sessionId = ownSession(memberId, Long.parseLong(req.pathParam("sessionId"))).get("sessionId").getAsLong();
            List<JsonObject> all = messages.getOrDefault(sessionId, List.of());
            int pageNum = Math.max(1, intParam(req.param("pageNum"), 1));
            int pageSize = Math.max(1, intParam(req.param("pageSize"), 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
            JsonObject page = new JsonObject();
            page.add("rows", rows);
            page.addProperty("total", all.size());
            return Reply.ok(page);
        });

        routes.get("/v3/ai-chat/quota", req -> {
            long memberId = memberId(state, req);
            return Reply.ok(quota(state, chat, memberId, bot(state, longParam(req.param("botId")))));
        });

        // POST /v3/ai-chat/messages/send {botId, sessionId, content, requestId, quotedPrice, priceVersion}
        routes.post("/v3/ai-chat/messages/send", req -> {
            JsonObject user = state.requireUser(req);
            long memberId = user.get("memberId").getAsLong();
            JsonObject body = req.json();
            JsonObject session = ownSession(memberId, body.get("sessionId").getAsLong());
            JsonObject bot = bot(state, session.get("botId").getAsLong());
            String content = State.text(body, "content").trim();
            if (content.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "empty message");
            BigDecimal price = bot.get("effectivePrice").getAsBigDecimal();
            if (!State.text(body, "priceVersion").equals(bot.get("priceVersion").getAsString())
                    || body.get("quotedPrice") == null || body.get("quotedPrice").getAsBigDecimal().compareTo(price) != 0) {
                return Reply.fail(Reply.BAD_REQUEST, "price changed, please retry");
            }
            String globalKey = String.valueOf(memberId);
            String botKey = memberId + ":" + bot.get("botId").getAsLong();
            // The counters start from the seed only on a member's first send. The quota route
            // reads the seed value until then without storing it.
            int global = freeLeft.computeIfAbsent(globalKey, k -> chat.get("globalFreeCount").getAsInt());
            int botFree = freeLeft.computeIfAbsent(botKey, k -> bot.get("remainFreeCount").getAsInt());
            BigDecimal balance = user.get("bambooBeanBalance").getAsBigDecimal();
            String billing;
            BigDecimal reserved = BigDecimal.ZERO;
            if (global > 0) {
                freeLeft.put(globalKey, global - 1);
                billing = "GLOBAL_FREE";
            } else if (botFree > 0) {
                freeLeft.put(botKey, botFree - 1);
                billing = "BOT_FREE";
            } else if (balance.compareTo(price) >= 0) {
                balance = balance.subtract(price);
                user.addProperty("bambooBeanBalance", balance);
                billing = "COIN";
                reserved = price;
            } else {
                return Reply.fail(QUOTA_EXHAUSTED, "no free chats left and not enough coins");
            }
            long messageId = state.nextId();
            JsonObject message = new JsonObject();
            message.addProperty("messageId", messageId);
            message.addProperty("userContent", content);
            message.addProperty("replyContent", reply(bot, content));
            message.addProperty("status", "COMPLETED");
            message.addProperty("price", reserved);
            messages.computeIfAbsent(session.get("sessionId").getAsLong(), k -> new ArrayList<>()).add(message);
            JsonObject result = new JsonObject();
            result.add("sessionId", session.get("sessionId"));
            result.addProperty("messageId", messageId);
            result.addProperty("status", "ACCEPTED");
            result.addProperty("billingMode", billing);
            result.addProperty("reservedCoin", reserved);
            result.addProperty("balanceAvailable", balance);
            return Reply.ok(result);
        });

        // POST /v3/ai-chat/socket-ticket : where the realtime socket would be; this stand-in has
        // none, so the app keeps polling.
        routes.post("/v3/ai-chat/socket-ticket", req -> {
            memberId(state, req);
            JsonObject ticket = new JsonObject();
            ticket.addProperty("url", "");
            ticket.addProperty("ticket", "");
            ticket.addProperty("expiresAt", 0);
            ticket.addProperty("heartbeatSeconds", 25);
            return Reply.ok(ticket);
        });
    }

    /** The reply of a bot: its greeting style applied to the words of the message. */
    static String reply(JsonObject bot, String content) {
        String[] words = content.split("\\s+");
        String last = words[words.length - 1].replaceAll("[^\\p{L}\\p{N}]", "");
        return bot.get("botName").getAsString() + ": you wrote " + words.length
                + (words.length == 1 ? " word" : " words") + (last.isEmpty() ? "." : ", ending with \"" + last + "\".");
    }

    private JsonObject open(State state, long memberId, long botId) {
        JsonObject s = new JsonObject();
        s.addProperty("sessionId", state.nextId());
        s.addProperty("botId", botId);
        s.addProperty("memberId", memberId);
        sessions.put(s.get("sessionId").getAsLong(), s);
        return s;
    }

    private static JsonObject view(JsonObject session) {
        JsonObject out = new JsonObject();
        out.add("sessionId", session.get("sessionId"));
        out.add("botId", session.get("botId"));
        return out;
    }

    private JsonObject ownSession(long memberId, long sessionId) {
        JsonObject s = sessions.get(sessionId);
        if (s == null || s.get("memberId").getAsLong() != memberId) {
            throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no such session: " + sessionId));
        }
        return s;
    }

    private JsonObject quota(State state, JsonObject chat, long memberId, JsonObject bot) {
        JsonObject q = new JsonObject();
        q.add("botId", bot.get("botId"));
        q.add("bambooBeanBalance", state.user(memberId).get("bambooBeanBalance"));
        q.add("effectivePrice", bot.get("effectivePrice"));
        q.addProperty("remainGlobalFreeCount", freeLeft.getOrDefault(String.valueOf(memberId), chat.get("globalFreeCount").getAsInt()));
        q.addProperty("remainBotFreeCount", freeLeft.getOrDefault(memberId + ":" + bot.get("botId").getAsLong(), bot.get("remainFreeCount").getAsInt()));
        return q;
    }

    private static JsonObject bot(State state, long botId) {
        for (JsonElement e : state.seedList("aiBots")) {
            if (e.getAsJsonObject().get("botId").getAsLong() == botId) return e.getAsJsonObject();
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no such bot: " + botId));
    }

    private static long memberId(State state, stubs.backend.Req req) {
        return state.requireUser(req).get("memberId").getAsLong();
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longParam(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
