/*
 * Merges the seeded barrages of a chapter with those sent since start-up, which are kept only in
 * memory, and sorts them by their second in the chapter. A chapter id is found by comparing it as
 * a string against the chapters of every seeded media.
 */
package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The danmaku (barrage) of audio chapters, as the player reads and sends them: DramaApi.getBarrageList
 * and BarrageModerationApi.sendBarrage. The seed's "barrages" come first; sent ones are kept in memory.
 */
public final class BarrageArea implements Area {

    /** Barrages sent through /v3/moderation/barrages/send, oldest first. */
    private final List<JsonObject> sent = new CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v2/detail/barrageList?chapterId= : the chapter's barrages, by their time in the chapter.
        routes.get("/v2/detail/barrageList", req -> {
            JsonObject[] found = chapter(state, req.param("chapterId"));
            if (found == null) return Reply.fail(Reply.BAD_REQUEST, "unknown chapter: " + req.param("chapterId"));
            long chapterId = found[1].get("chapterId").getAsLong();
            List<JsonObject> list = new ArrayList<>();
            for (JsonElement e : state.seedList("barrages")) {
                JsonObject b = e.getAsJsonObject();
                if (b.get("chapterId").getAsLong() == chapterId) {
                    list.add(item(state, found[0], b.get("id").getAsLong(), state.user(b.get("memberId").getAsLong()),
                            b.get("content").getAsString(), b.get("barrageTime").getAsLong(), b.get("createTime").getAsString()));
                }
            }
            for (JsonObject b : sent) {
                if (b.get("chapterId").getAsLong() == chapterId) list.add(b.get("item").getAsJsonObject());
            }
            list.sort(Comparator.comparingLong(b -> b.get("bulletScreenTime").getAsLong()));
            JsonArray data = new JsonArray();
            list.forEach(data::add);
            return Reply.ok(data);
        });

        // POST /v3/moderation/barrages/send {barrageTime, chapterId, content} : the signed-in member's
        // barrage at barrageTime seconds into the chapter; empty text or an unknown chapter is refused.
        routes.post("/v3/moderation/barrages/send", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            String content = body.has("content") && !body.get("content").isJsonNull()
                    ? body.get("content").getAsString().trim() : "";
            if (content.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "barrage is empty");
            JsonObject[] found = chapter(state, State.text(body, "chapterId"));
            if (found == null) return Reply.fail(Reply.BAD_REQUEST, "unknown chapter: " + State.text(body, "chapterId"));
            long time = body.has("barrageTime") ? Math.max(0L, body.get("barrageTime").getAsLong()) : 0L;
            JsonObject record = new JsonObject();
            record.add("chapterId", found[1].get("chapterId"));
            record.add("item", item(state, found[0], state.nextId(), user, content, time,
                    state.formatTime(System.currentTimeMillis())));
            sent.add(record);
            return Reply.ok(true);
        });
    }

    /** One barrage as the app reads it (BarrageItemBean). */
    private static JsonObject item(State state, JsonObject media, long id, JsonObject user, String content, long time, String created) {
        JsonObject item = new JsonObject();
        item.addProperty("id", id);
        item.add("businessId", media.get("businessId"));
        item.add("businessName", media.get("businessName"));
        item.addProperty("content", content);
        item.addProperty("bulletScreenTime", time);
        item.addProperty("bulletScreenTimePosition", String.format("%02d:%02d", time / 60, time % 60));
        item.addProperty("createTime", created);
        item.add("memberId", user.get("memberId"));
        item.add("memberName", user.get("userName"));
        return item;
    }

    /** {media, chapter} of a chapter id, or null. */
    private static JsonObject[] chapter(State state, String chapterId) {
        if (chapterId == null) return null;
        for (JsonElement m : state.seedList("media")) {
            for (JsonElement c : m.getAsJsonObject().getAsJsonArray("chapters")) {
                if (c.getAsJsonObject().get("chapterId").getAsString().equals(chapterId)) {
                    return new JsonObject[] {m.getAsJsonObject(), c.getAsJsonObject()};
                }
            }
        }
        return null;
    }
}
