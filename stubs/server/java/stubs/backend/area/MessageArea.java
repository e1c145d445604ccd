/*
 * Serves the message-centre routes from the seed's stationIdentities and stationMessages, and
 * keeps which messages each member has read in the in-memory read map. Each handler first resolves
 * the signed-in member through State.requireUser, then counts, lists or marks messages against
 * that member's read set, which readBy creates on first use. The comment and like counts come from
 * DetailArea, and the activity count comes from State's readNotices, which readAll also fills.
 * Conversation and per-identity lists sort by the createTime text, newest first, and page with a
 * pageNum counted from 1; over becomes true once pageNum times pageSize reaches the total.
 */
package stubs.backend.area;

import static stubs.backend.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The message centre (HomeApi.queryMessageUnread, queryMessageList, readMessage,
 * messageListReadAll) and station messages (HomeApi.getStationMessageList). The seed's
 * "stationIdentities" send the "stationMessages" to every member; which of them a member has read
 * is kept per member in memory. The unread counts of comments and likes are the replies and likes
 * other members gave the member's comments (DetailArea) since the member last opened them; the
 * activity count is the released notices the member has not read.
 */
public final class MessageArea implements Area {

    private final DetailArea detail;

    public MessageArea(DetailArea detail) {
        this.detail = detail;
    }

    /** memberId -> ids of the station messages the member has read. */
    private final Map<Long, Set<Long>> read = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v2/message/unread : the member's unread counts; mailCount is the unread station messages.
        routes.get("/v2/message/unread", req -> {
            long memberId = memberId(state, req);
            int unread = 0;
            for (JsonObject msg : messages(state)) {
                if (!readBy(memberId).contains(msg.get("msgId").getAsLong())) unread++;
            }
            JsonObject counts = new JsonObject();
            int notices = 0;
            for (JsonObject n : state.releasedNotices()) {
                if (!state.readNotices.getOrDefault(memberId, Set.of()).contains(n.get("noticeId").getAsLong())) notices++;
            }
            counts.addProperty("commentCount", Integer.toString(detail.unreadReplies(memberId)));
            counts.addProperty("likeCount", Integer.toString(detail.unreadLikes(memberId)));
            counts.addProperty("activityCount", Integer.toString(notices));
            counts.addProperty("mailCount", Integer.toString(unread));
            return Reply.ok(counts);
        });

        // GET /v2/message/list?pageNum=&pageSize= : one row a sending identity that has messages,
        // with its newest message and the member's unread count, newest conversation first.
        routes.get("/v2/message/list", req -> {
            long memberId = memberId(state, req);
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : state.seedList("stationIdentities")) {
                JsonObject identity = e.getAsJsonObject();
                long identityId = identity.get("id").getAsLong();
                JsonObject last = null;
                long unread = 0;
                for (JsonObject msg : messagesOf(state, identityId)) {
                    if (last == null || text(msg, "createTime").compareTo(text(last, "createTime")) > 0) last = msg;
                    if (!readBy(memberId).contains(msg.get("msgId").getAsLong())) unread++;
                }
                if (last == null) continue;
                JsonObject row = new JsonObject();
                row.addProperty("msgId", last.get("msgId").getAsLong());
                row.addProperty("objectId", identityId);
                row.addProperty("type", identity.get("msgType").getAsLong());
                row.addProperty("userName", text(identity, "name"));
                row.addProperty("avatar", text(identity, "avatarUrl"));
                row.addProperty("content", text(last, "msgContent"));
                row.addProperty("formatTime", text(last, "createTime"));
                row.addProperty("unreadCount", unread);
                list.add(row);
            }
            list.sort((a, b) -> text(b, "formatTime").compareTo(text(a, "formatTime")));
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) rows.add(list.get(i));
            return Reply.ok(page(rows, pageNum, pageSize, list.size()));
        });

        // POST /v2/message/read/type/{msgType}/object/{objectId} : marks the messages of that
        // conversation read; answers how many were newly read.
        routes.post("/v2/message/read/type/{msgType}/object/{objectId}", req -> {
            long memberId = memberId(state, req);
            int marked = 0;
            for (JsonElement e : state.seedList("stationIdentities")) {
                JsonObject identity = e.getAsJsonObject();
                if (!identity.get("id").getAsString().equals(req.pathParam("objectId"))
                        || !identity.get("msgType").getAsString().equals(req.pathParam("msgType"))) continue;
                for (JsonObject msg : messagesOf(state, identity.get("id").getAsLong())) {
                    if (readBy(memberId).add(msg.get("msgId").getAsLong())) marked++;
                }
            }
            return Reply.ok(marked);
        });

        // POST /v2/message/list/readAll : marks every message read (and the replies and likes seen,
        // the released notices read); answers how many messages were newly read.
        routes.post("/v2/message/list/readAll", req -> {
            long memberId = memberId(state, req);
            detail.markAllSeen(memberId);
            for (JsonObject n : state.releasedNotices()) {
                state.readNotices.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet()).add(n.get("noticeId").getAsLong());
            }
            int marked = 0;
            for (JsonObject msg : messages(state)) {
                if (readBy(memberId).add(msg.get("msgId").getAsLong())) marked++;
            }
            return Reply.ok(marked);
        });

        // GET /v2/stationMsg/list/{identityId}?pageNum=&pageSize= : the messages one identity sent,
        // newest first (an unknown identity is refused).
        routes.get("/v2/stationMsg/list/{identityId}", req -> {
            memberId(state, req);
            JsonObject identity = null;
            for (JsonElement e : state.seedList("stationIdentities")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(req.pathParam("identityId"))) identity = e.getAsJsonObject();
            }
            if (identity == null) return Reply.fail(Reply.BAD_REQUEST, "no such identity");
            List<JsonObject> list = messagesOf(state, identity.get("id").getAsLong());
            list.sort((a, b) -> text(b, "createTime").compareTo(text(a, "createTime")));
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) {
                JsonObject msg = list.get(i);
                JsonObject row = new JsonObject();
                row.addProperty("msgId", msg.get("msgId").getAsLong());
                row.addProperty("msgContent", text(msg, "msgContent"));
                row.addProperty("createTime", text(msg, "createTime"));
                row.addProperty("createTimeStamp", state.epochMillis(text(msg, "createTime")));
                row.addProperty("jumpType", msg.get("jumpType").getAsInt());
                row.addProperty("jumpObjectId", msg.get("jumpObjectId").getAsLong());
                row.add("picUrls", new JsonArray());
                JsonObject vo = new JsonObject();
                vo.addProperty("id", identity.get("id").getAsLong());
                vo.addProperty("name", text(identity, "name"));
                vo.addProperty("avatarUrl", text(identity, "avatarUrl"));
                row.add("identityVo", vo);
                rows.add(row);
            }
            return Reply.ok(page(rows, pageNum, pageSize, list.size()));
        });
    }

    private static long memberId(State state, Req req) {
        return state.requireUser(req).get("memberId").getAsLong();
    }

    private Set<Long> readBy(long memberId) {
        return read.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet());
    }

    private static List<JsonObject> messages(State state) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : state.seedList("stationMessages")) list.add(e.getAsJsonObject());
        return list;
    }

    private static List<JsonObject> messagesOf(State state, long identityId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject msg : messages(state)) {
            if (msg.get("identityId").getAsLong() == identityId) list.add(msg);
        }
        return list;
    }

    private static JsonObject page(JsonArray rows, int pageNum, int pageSize, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("curPage", pageNum);
        page.addProperty("total", total);
        page.addProperty("over", (long) pageNum * pageSize >= total);
        page.add("rows", rows);
        return page;
    }
}
