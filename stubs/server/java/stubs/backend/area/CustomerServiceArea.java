/*
 * Keeps every conversation, message list, identity, read mark and idempotency key in in-memory
 * maps keyed by conversation number or token, and each route first resolves the caller through
 * identity, which takes the member of the session token or else a known visitor token, and creates
 * a new visitor only for bootstrap. Routes that name a conversation go through own, which rejects
 * one owned by another identity, and most write routes also go through open, which rejects a
 * closed one. A posted message passes through userMessage, which returns the earlier message for a
 * repeated client message id, and then append, which raises lastSequence by one. While the status
 * is AI_SERVING, a non-blank text gets an AI reply from answer. The unread count covers the
 * non-user messages above the read mark, and view returns a copy without the owner.
 */
package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Customer service v3 (CustomerServiceApi, /v3/customer-service/...): a visitor or member opens a
 * conversation, sends messages and gets an AI answer taken from the knowledge base of the seed
 * ("csKnowledge") by the words of the message; recall, read receipts, unread summary, rating, AI
 * feedback, hand-over, close, and account recovery by SMS code. There is no realtime socket: the
 * app polls. A human agent is not rebuilt: a hand-over only marks the conversation as waiting.
 */
public final class CustomerServiceArea implements Area {

    private final Map<String, JsonObject> conversations = new ConcurrentHashMap<>();
    private final Map<String, List<JsonObject>> messages = new ConcurrentHashMap<>();
    /** visitor token or "member:<id>" -> identity. */
    private final Map<String, JsonObject> identities = new ConcurrentHashMap<>();
    /** conversationNo -> sequence the user has read up to. */
    private final Map<String, Long> readUpTo = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> byIdempotencyKey = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        routes.post("/v3/customer-service/session/bootstrap", req -> {
            JsonObject identity = identity(state, req, true);
            JsonObject body = req.json();
            String owner = identity.get("identityNo").getAsString();
            String wanted = State.text(body, "conversationNo");
            JsonObject active = null;
            for (JsonObject c : conversations.values()) {
                if (!c.get("owner").getAsString().equals(owner)) continue;
                if (!wanted.isEmpty() ? c.get("conversationNo").getAsString().equals(wanted) : !"CLOSED".equals(c.get("status").getAsString())) {
                    active = c;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("serverTime", System.currentTimeMillis());
            data.addProperty("contractVersion", "v3");
            data.add("identity", identity);
            data.add("capabilities", capabilities());
            data.add("activeConversation", active == null ? null : view(active));
            JsonArray recent = new JsonArray();
            if (active != null) for (JsonObject m : messagesOf(active)) recent.add(m);
            data.add("recentMessages", recent);
            data.addProperty("lastSequence", active == null ? 0 : active.get("lastSequence").getAsLong());
            data.addProperty("unreadCount", active == null ? 0 : unread(active));
            // The seed's entry rules (the floating entry, the invite popup whose second button opens
            // the knowledge articles) and business actions (CS -> AI companion); a member also gets
            // the self-recovery capability that /recovery/capability answers.
            JsonObject seedCs = state.seed().getAsJsonObject("customerService");
            data.add("entryRules", seedCs.getAsJsonArray("entryRules"));
            data.add("quickQuestions", seedCs.getAsJsonArray("quickQuestions"));
            data.add("businessActions", seedCs.getAsJsonArray("businessActions"));
            State.Session session = state.session(req.token());
            data.add("selfRecovery", session == null ? null : recoveryCapability(state.user(session.memberId())));
            data.add("socket", socket());
            return Reply.ok(data);
        });

        routes.post("/v3/customer-service/session/socket-ticket", req -> {
            identity(state, req, false);
            return Reply.ok(socket());
        });

        routes.get("/v3/customer-service/conversations", req -> {
            String owner = identity(state, req, false).get("identityNo").getAsString();
            JsonArray rows = new JsonArray();
            for (JsonObject c : conversations.values()) if (c.get("owner").getAsString().equals(owner)) rows.add(view(c));
            JsonObject page = new JsonObject();
            page.add("rows", rows);
            page.addProperty("total", rows.size());
            page.addProperty("pageNum", 1);
            page.addProperty("pageSize", rows.size());
            page.addProperty("hasNext", false);
            return Reply.ok(page);
        });

        // POST /conversations {clientRequestId, categoryCode, entryContext, firstMessage?}
        routes.post("/v3/customer-service/conversations", req -> {
            String owner = identity(state, req, false).get("identityNo").getAsString();
            String key = req.header("Idempotency-Key");
            if (key != null && byIdempotencyKey.containsKey(key)) return Reply.ok(view(byIdempotencyKey.get(key)));
            JsonObject body = req.json();
            JsonObject c = new JsonObject();
            long id = state.nextId();
            c.addProperty("conversationId", id);
            c.addProperty("conversationNo", "CS" + id);
            c.addProperty("owner", owner);
            c.addProperty("categoryCode", State.text(body, "categoryCode").isEmpty() ? "GENERAL" : State.text(body, "categoryCode"));
            c.addProperty("status", "AI_SERVING");
            c.addProperty("lastSequence", 0);
            c.addProperty("createdAt", System.currentTimeMillis());
            conversations.put(c.get("conversationNo").getAsString(), c);
            messages.put(c.get("conversationNo").getAsString(), new ArrayList<>());
            if (key != null) byIdempotencyKey.put(key, c);
            if (body.has("firstMessage") && body.get("firstMessage").isJsonObject()) {
                userMessage(state, c, body.getAsJsonObject("firstMessage"));
            }
            return Reply.ok(view(c));
        });

        routes.get("/v3/customer-service/conversations/{conversationNo}", req -> Reply.ok(view(own(state, req))));

        routes.post("/v3/customer-service/conversations/{conversationNo}/open", req -> {
            JsonObject result = new JsonObject();
            result.add("conversation", view(own(state, req)));
            result.addProperty("guideInserted", false);
            return Reply.ok(result);
        });

        // GET .../messages?afterSequence=&beforeSequence=&limit=
        routes.get("/v3/customer-service/conversations/{conversationNo}/messages", req -> {
            JsonObject c = own(state, req);
            List<JsonObject> all = messagesOf(c);
            long after = longParam(req.param("afterSequence"), -1);
            long before = longParam(req.param("beforeSequence"), Long.MAX_VALUE);
            int limit = (int) Math.max(1, longParam(req.param("limit"), 50));
            List<JsonObject> picked = new ArrayList<>();
            for (JsonObject m : all) {
                long seq = m.get("sequence").getAsLong();
                if (seq > after && seq < before) picked.add(m);
            }
            // Without afterSequence the latest rows are wanted; with it, the first rows after it.
            boolean fromEnd = after < 0;
            List<JsonObject> page = fromEnd ? picked.subList(Math.max(0, picked.size() - limit), picked.size())
                    : picked.subList(0, Math.min(limit, picked.size()));
            JsonArray rows = new JsonArray();
            for (JsonObject m : page) rows.add(m);
            JsonObject cursor = new JsonObject();
            cursor.add("messages", rows);
            cursor.addProperty("hasMoreBefore", !page.isEmpty() && page.get(0).get("sequence").getAsLong() > 1);
            cursor.addProperty("peerDeliveredUpToSequence", c.get("lastSequence").getAsLong());
            cursor.addProperty("peerReadUpToSequence", c.get("lastSequence").getAsLong());
            return Reply.ok(cursor);
        });

        // POST .../messages {clientMessageId, contentType, payload{text}, attachmentNos}
        routes.post("/v3/customer-service/conversations/{conversationNo}/messages", req -> {
            JsonObject c = open(own(state, req));
            return Reply.ok(userMessage(state, c, req.json()));
        });

        routes.post("/v3/customer-service/conversations/{conversationNo}/messages/{messageNo}/recall", req -> {
            JsonObject c = open(own(state, req));
            JsonObject m = message(c, req.pathParam("messageNo"));
            if (!"USER".equals(m.get("senderType").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "CS_RECALL_NOT_ALLOWED");
            m.addProperty("messageStatus", "RECALLED");
            JsonObject recall = new JsonObject();
            recall.addProperty("recalledAt", System.currentTimeMillis());
            recall.addProperty("recalledBy", "USER");
            m.add("recall", recall);
            m.add("payload", new JsonObject());
            return Reply.ok(m);
        });

        // POST .../receipts {receipts:[{type:"READ", upToSequence}]}
        routes.post("/v3/customer-service/conversations/{conversationNo}/receipts", req -> {
            JsonObject c = own(state, req);
            String no = c.get("conversationNo").getAsString();
            for (JsonElement e : req.json().getAsJsonArray("receipts")) {
                JsonObject r = e.getAsJsonObject();
                if ("READ".equals(State.text(r, "type"))) {
                    long upTo = Math.min(r.get("upToSequence").getAsLong(), c.get("lastSequence").getAsLong());
                    readUpTo.merge(no, upTo, Math::max);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("READ", readUpTo.getOrDefault(no, 0L));
            return Reply.ok(data);
        });

        routes.get("/v3/customer-service/unread/summary", req -> {
            String owner = identity(state, req, false).get("identityNo").getAsString();
            long total = 0;
            JsonArray rows = new JsonArray();
            for (JsonObject c : conversations.values()) {
                if (!c.get("owner").getAsString().equals(owner)) continue;
                long unread = unread(c);
                total += unread;
                if (unread == 0) continue;
                JsonObject row = new JsonObject();
                row.add("conversationNo", c.get("conversationNo"));
                row.addProperty("unreadCount", unread);
                row.add("lastSequence", c.get("lastSequence"));
                row.add("status", c.get("status"));
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.addProperty("totalUnread", total);
            data.add("conversations", rows);
            return Reply.ok(data);
        });

        // POST .../rating {score 1..5, resolved, comment}: only a closed conversation is rated.
        routes.post("/v3/customer-service/conversations/{conversationNo}/rating", req -> {
            JsonObject c = own(state, req);
            if (!"CLOSED".equals(c.get("status").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "CS_CONVERSATION_NOT_CLOSED");
            JsonObject body = req.json();
            int score = body.get("score").getAsInt();
            if (score < 1 || score > 5) return Reply.fail(Reply.BAD_REQUEST, "CS_RATING_INVALID");
            JsonObject rating = new JsonObject();
            rating.add("conversationNo", c.get("conversationNo"));
            rating.addProperty("score", score);
            rating.add("resolved", body.get("resolved"));
            rating.add("tags", new JsonArray());
            rating.add("comment", body.get("comment"));
            rating.addProperty("createdAt", System.currentTimeMillis());
            rating.addProperty("updatedAt", System.currentTimeMillis());
            c.add("rating", rating);
            return Reply.ok(rating);
        });

        // POST .../ai-feedback {feedbackType HELPFUL|UNHELPFUL}: an unhelpful answer asks for a person.
        routes.post("/v3/customer-service/conversations/{conversationNo}/messages/{messageNo}/ai-feedback", req -> {
            JsonObject c = open(own(state, req));
            JsonObject m = message(c, req.pathParam("messageNo"));
            if (!"AI".equals(m.get("senderType").getAsString())) return Reply.fail(Reply.BAD_REQUEST, "CS_FEEDBACK_NOT_AI");
            String type = State.text(req.json(), "feedbackType");
            if (!type.equals("HELPFUL") && !type.equals("UNHELPFUL")) return Reply.fail(Reply.BAD_REQUEST, "CS_FEEDBACK_INVALID");
            boolean handover = type.equals("UNHELPFUL");
            if (handover) c.addProperty("status", "QUEUED");
            JsonObject feedback = new JsonObject();
            feedback.add("messageNo", m.get("messageNo"));
            feedback.addProperty("feedbackType", type);
            feedback.addProperty("handoverTriggered", handover);
            feedback.addProperty("updatedAt", System.currentTimeMillis());
            m.add("aiFeedback", feedback);
            return Reply.ok(feedback);
        });

        routes.post("/v3/customer-service/conversations/{conversationNo}/transfer-agent", req -> {
            JsonObject c = open(own(state, req));
            c.addProperty("status", "QUEUED");
            return Reply.ok(view(c));
        });

        routes.post("/v3/customer-service/conversations/{conversationNo}/close", req -> {
            JsonObject c = own(state, req);
            c.addProperty("status", "CLOSED");
            return Reply.ok(view(c));
        });

        // GET /knowledge?keyword=&language= : the articles whose title, summary or keywords hold the keyword.
        routes.get("/v3/customer-service/knowledge", req -> {
            String keyword = req.param("keyword") == null ? "" : req.param("keyword").toLowerCase(Locale.ROOT).trim();
            JsonArray data = new JsonArray();
            for (JsonElement e : knowledge(state)) {
                JsonObject k = e.getAsJsonObject();
                if (keyword.isEmpty() || (k.get("title").getAsString() + " " + k.get("summary").getAsString() + " "
                        + k.get("keywords").toString()).toLowerCase(Locale.ROOT).contains(keyword)) {
                    data.add(k);
                }
            }
            return Reply.ok(data);
        });

        routes.get("/v3/customer-service/knowledge/{knowledgeNo}", req -> Reply.ok(article(state, req.pathParam("knowledgeNo"))));

        routes.post("/v3/customer-service/knowledge/{knowledgeNo}/feedback", req -> {
            JsonObject k = article(state, req.pathParam("knowledgeNo"));
            JsonObject result = new JsonObject();
            result.add("knowledgeNo", k.get("knowledgeNo"));
            result.addProperty("feedbackType", State.text(req.json(), "feedbackType"));
            result.addProperty("accepted", true);
            return Reply.ok(result);
        });

        // Account recovery by SMS: the capability of the signed-in member, a code, then the code back.
        routes.get("/v3/customer-service/recovery/capability", req -> Reply.ok(recoveryCapability(state.requireUser(req))));

        routes.post("/v3/customer-service/recovery/sms-code", req -> {
            JsonObject user = state.requireUser(req);
            state.sendCode(State.text(user, "phonenumber"), "CS_RECOVERY");
            JsonObject result = new JsonObject();
            result.addProperty("retryAfterSeconds", 60);
            return Reply.ok(result);
        });

        routes.post("/v3/customer-service/recovery/sms", req -> {
            JsonObject user = state.requireUser(req);
            if (!state.takeCode(State.text(user, "phonenumber"), State.text(req.json(), "code"), "CS_RECOVERY")) {
                return Reply.fail(Reply.BAD_REQUEST, "CS_RECOVERY_AUTH_FAILED");
            }
            JsonObject result = new JsonObject();
            result.addProperty("status", "RECOVERED");
            result.add("memberId", user.get("memberId"));
            // The member's state as the client syncs it after a recovery.
            String phone = State.text(user, "phonenumber");
            result.addProperty("attemptNo", "R" + state.nextId());
            result.addProperty("accountMasked", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : "");
            result.add("memberIdentity", user.get("memberIdentity"));
            result.addProperty("balance", State.text(user, "bambooBeanBalance"));
            result.addProperty("syncedAt", System.currentTimeMillis());
            return Reply.ok(result);
        });
    }

    /** The AI answer to a text: the knowledge article sharing most words with it, or a hand-over offer. */
    static String answer(JsonArray knowledge, String text) {
        String[] words = text.toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}]+");
        JsonObject best = null;
        int bestScore = 0;
        for (JsonElement e : knowledge) {
            JsonObject k = e.getAsJsonObject();
            String haystack = (k.get("title").getAsString() + " " + k.get("keywords").toString()).toLowerCase(Locale.ROOT);
            int score = 0;
            for (String w : words) if (w.length() > 2 && haystack.contains(w)) score++;
            if (score > bestScore) {
                bestScore = score;
                best = k;
            }
        }
        return best == null
                ? "I could not find an answer to \"" + text.trim() + "\". Tap \"Human agent\" to ask a person."
                : best.get("title").getAsString() + ": " + best.get("contentText").getAsString();
    }

    private JsonObject userMessage(State state, JsonObject c, JsonObject request) {
        String clientId = State.text(request, "clientMessageId");
        for (JsonObject m : messagesOf(c)) {
            if (!clientId.isEmpty() && clientId.equals(State.text(m, "clientMessageId"))) return m;
        }
        JsonObject payload = request.has("payload") && request.get("payload").isJsonObject() ? request.getAsJsonObject("payload") : new JsonObject();
        String contentType = State.text(request, "contentType").isEmpty() ? "TEXT" : State.text(request, "contentType");
        JsonObject sent = append(state, c, "USER", contentType, payload, clientId);
        String text = State.text(payload, "text");
        if ("AI_SERVING".equals(c.get("status").getAsString()) && !text.isBlank()) {
            JsonObject reply = new JsonObject();
            reply.addProperty("text", answer(knowledge(state), text));
            append(state, c, "AI", "TEXT", reply, null);
        }
        return sent;
    }

    private JsonObject append(State state, JsonObject c, String senderType, String contentType, JsonObject payload, String clientId) {
        long seq = c.get("lastSequence").getAsLong() + 1;
        c.addProperty("lastSequence", seq);
        JsonObject m = new JsonObject();
        m.addProperty("messageNo", "M" + state.nextId());
        if (clientId != null && !clientId.isEmpty()) m.addProperty("clientMessageId", clientId);
        m.add("conversationNo", c.get("conversationNo"));
        m.addProperty("sequence", seq);
        m.addProperty("senderType", senderType);
        m.addProperty("contentType", contentType);
        m.addProperty("payloadVersion", 1);
        m.add("payload", payload);
        m.add("attachments", new JsonArray());
        m.addProperty("messageStatus", "NORMAL");
        m.addProperty("createdAt", System.currentTimeMillis());
        messagesOf(c).add(m);
        return m;
    }

    private List<JsonObject> messagesOf(JsonObject c) {
        return messages.computeIfAbsent(c.get("conversationNo").getAsString(), k -> new ArrayList<>());
    }

    private JsonObject message(JsonObject c, String messageNo) {
        for (JsonObject m : messagesOf(c)) if (m.get("messageNo").getAsString().equals(messageNo)) return m;
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "CS_MESSAGE_NOT_FOUND"));
    }

    private long unread(JsonObject c) {
        long read = readUpTo.getOrDefault(c.get("conversationNo").getAsString(), 0L);
        long count = 0;
        for (JsonObject m : messagesOf(c)) {
            if (!"USER".equals(m.get("senderType").getAsString()) && m.get("sequence").getAsLong() > read) count++;
        }
        return count;
    }

    private JsonObject view(JsonObject c) {
        JsonObject out = c.deepCopy();
        out.remove("owner");
        out.addProperty("unreadCount", unread(c));
        return out;
    }

    private static JsonObject open(JsonObject c) {
        if ("CLOSED".equals(c.get("status").getAsString())) throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "CS_CONVERSATION_CLOSED"));
        return c;
    }

    private JsonObject own(State state, Req req) {
        String owner = identity(state, req, false).get("identityNo").getAsString();
        JsonObject c = conversations.get(req.pathParam("conversationNo"));
        if (c == null || !c.get("owner").getAsString().equals(owner)) {
            throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "CS_CONVERSATION_NOT_FOUND"));
        }
        return c;
    }

    /** The member of the token, else the visitor of X-CS-Visitor-Token; bootstrap may make a new visitor. */
    private JsonObject identity(State state, Req req, boolean mayCreate) {
        State.Session session = state.session(req.token());
        if (session != null) {
            return identities.computeIfAbsent("member:" + session.memberId(), k -> {
                JsonObject id = new JsonObject();
                id.addProperty("type", "MEMBER");
                id.addProperty("identityNo", "U" + session.memberId());
                return id;
            });
        }
        String visitor = req.header("X-CS-Visitor-Token");
        if (visitor != null && identities.containsKey(visitor)) return identities.get(visitor);
        if (!mayCreate) throw new Reply.Failure(Reply.fail(Reply.UNAUTHORIZED, "CS_AUTH_REQUIRED"));
        long n = state.nextId();
        JsonObject id = new JsonObject();
        id.addProperty("type", "VISITOR");
        id.addProperty("identityNo", "V" + n);
        id.addProperty("visitorToken", "vt" + n + Long.toHexString(System.nanoTime()));
        identities.put(id.get("visitorToken").getAsString(), id);
        return id;
    }

    /** A member's account recovery: by SMS code or password when the member has a phone number. */
    private static JsonObject recoveryCapability(JsonObject user) {
        JsonObject cap = new JsonObject();
        String phone = State.text(user, "phonenumber");
        cap.addProperty("enabled", !phone.isEmpty());
        cap.addProperty("allowed", !phone.isEmpty());
        cap.addProperty("accountKnown", !phone.isEmpty());
        cap.addProperty("accountType", "PHONE");
        cap.addProperty("accountMasked", phone.length() > 7 ? phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4) : "");
        JsonArray methods = new JsonArray();
        methods.add("SMS");
        methods.add("PASSWORD");
        cap.add("loginMethods", methods);
        return cap;
    }

    private static JsonObject capabilities() {
        JsonObject caps = new JsonObject();
        caps.addProperty("canCreateConversation", true);
        caps.addProperty("canRecallMessage", true);
        caps.addProperty("canTransferAgent", true);
        caps.addProperty("canUploadAudio", false);
        caps.addProperty("canUploadImage", false);
        caps.addProperty("canUploadVideo", false);
        caps.addProperty("canUseOrderCard", false);
        caps.addProperty("maxAudioSeconds", 60);
        caps.addProperty("maxTextLength", 1000);
        caps.addProperty("maxVideoSeconds", 60);
        caps.addProperty("richContentVersion", 1);
        return caps;
    }

    private static JsonObject socket() {
        JsonObject socket = new JsonObject();
        socket.addProperty("url", "");
        socket.addProperty("ticket", "");
        socket.addProperty("heartbeatSeconds", 25);
        return socket;
    }

    private static JsonArray knowledge(State state) {
        return state.seed().getAsJsonObject("customerService").getAsJsonArray("knowledge");
    }

    private static JsonObject article(State state, String no) {
        for (JsonElement e : knowledge(state)) {
            if (e.getAsJsonObject().get("knowledgeNo").getAsString().equals(no)) return e.getAsJsonObject();
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "CS_KNOWLEDGE_NOT_FOUND"));
    }

    private static long longParam(String value, long fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
