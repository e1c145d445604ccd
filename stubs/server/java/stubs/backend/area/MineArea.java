package stubs.backend.area;

import static stubs.backend.State.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The mine tab: favourite folders (FavoriteFolderApi), the favourite list and the listening
 * history (MineApi), subscriptions (SubscribeRepository), favourite chapters (FavoriteChapterApi),
 * the notice detail (NoticeApi) and the collected playlists (MineApi.subscribePlaylist).
 * Folders, subscriptions and favourite chapters are kept per member in memory; history records are
 * the ones in {@link State#history}, newest last.
 */
public final class MineArea implements Area {

    /** memberId -> folders, oldest first; each folder holds its items as {businessType, businessId}. */
    private final Map<Long, List<JsonObject>> folders = new ConcurrentHashMap<>();
    /** memberId -> subscriptions, oldest first: {subscribeId, businessType, businessId, subscribeTime}. */
    private final Map<Long, List<JsonObject>> subscriptions = new ConcurrentHashMap<>();
    /** memberId -> ids of the chapters the member holds as favourites. */
    private final Map<Long, java.util.Set<Long>> favoriteChapters = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        // POST /v2/folder/create {folderName, synopsis, businessType?, businessId?}: a new folder (an
        // empty name is refused); a given item goes into it at once.
        routes.post("/v2/folder/create", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            String name = text(body, "folderName").trim();
            if (name.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "folder name required");
            List<JsonObject> list = folders(state, user);
            for (JsonObject folder : list) {
                if (text(folder, "folderName").equals(name)) return Reply.fail(Reply.BAD_REQUEST, "folder name taken");
            }
            JsonObject folder = new JsonObject();
            folder.addProperty("folderId", state.nextId());
            folder.addProperty("folderName", name);
            folder.addProperty("synopsis", text(body, "synopsis"));
            folder.addProperty("isDefault", 0);
            folder.addProperty("memberId", memberId(user));
            folder.addProperty("createTime", state.formatTime(System.currentTimeMillis()));
            folder.add("items", new JsonArray());
            list.add(folder);
            if (body.has("businessId") && !body.get("businessId").isJsonNull()) {
                addItem(folder, intOf(body, "businessType"), body.get("businessId").getAsLong());
            }
            return Reply.ok(true);
        });

        // GET /v2/folder/list?businessType=&businessId=&pageNum=&pageSize= : the member's folders with
        // their counts per kind (1 radio, 2 novel, 3 manga).
        routes.get("/v2/folder/list", req -> {
            List<JsonObject> list = folders(state, state.requireUser(req));
            int pageNum = Math.max(1, intParam(req, "pageNum", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(list.size(), pageNum * pageSize); i++) {
                JsonObject row = list.get(i).deepCopy();
                JsonArray items = row.remove("items").getAsJsonArray();
                row.addProperty("radioCount", count(items, 1));
                row.addProperty("novelCount", count(items, 2));
                row.addProperty("mangaCount", count(items, 3));
                rows.add(row);
            }
            return Reply.ok(page(rows, pageNum, pageSize, list.size()));
        });

        // POST /v2/folder/edit {folderId, folderName, synopsis}: renames a folder (not to an empty name).
        routes.post("/v2/folder/edit", req -> {
            JsonObject body = req.json();
            JsonObject folder = folder(state, req, body);
            String name = text(body, "folderName").trim();
            if (name.isEmpty()) return Reply.fail(Reply.BAD_REQUEST, "folder name required");
            folder.addProperty("folderName", name);
            folder.addProperty("synopsis", text(body, "synopsis"));
            folder.addProperty("updateTime", state.formatTime(System.currentTimeMillis()));
            return Reply.ok(true);
        });

        // POST /v2/folder/del {folderId}: deletes a folder and what it holds.
        routes.post("/v2/folder/del", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject folder = folder(state, req, req.json());
            folders(state, user).remove(folder);
            return Reply.ok(true);
        });

        // POST /v2/folder/add {folderId, businessType, businessId, isDefault}: puts an item into a folder;
        // into the member's default folder when no folderId comes (AddToFolderRequest sends none with isDefault 1).
        routes.post("/v2/folder/add", req -> {
            JsonObject body = req.json();
            JsonObject folder = text(body, "folderId").isEmpty() ? defaultFolder(state, req) : folder(state, req, body);
            if (!body.has("businessId") || body.get("businessId").isJsonNull()) {
                return Reply.fail(Reply.BAD_REQUEST, "businessId required");
            }
            addItem(folder, intOf(body, "businessType"), body.get("businessId").getAsLong());
            return Reply.ok(true);
        });

        // POST /v2/folder/batchCancel {folderId, businessType, businessIds}: takes items out of a folder.
        routes.post("/v2/folder/batchCancel", req -> {
            JsonObject body = req.json();
            JsonObject folder = folder(state, req, body);
            JsonArray ids = body.has("businessIds") && body.get("businessIds").isJsonArray()
                    ? body.getAsJsonArray("businessIds") : new JsonArray();
            JsonArray items = folder.getAsJsonArray("items");
            for (JsonElement id : ids) {
                for (int i = items.size() - 1; i >= 0; i--) {
                    if (items.get(i).getAsJsonObject().get("businessId").getAsLong() == id.getAsLong()) items.remove(i);
                }
            }
            return Reply.ok(true);
        });

        // GET /v2/i/listen/favorite/list?folderId=&businessType=&pageNum=&pageSize= : the media held in
        // a folder (in all of the member's folders when none is given), as catalogue rows.
        routes.get("/v2/i/listen/favorite/list", req -> {
            JsonObject user = state.requireUser(req);
            String folderId = req.param("folderId");
            String type = req.param("businessType");
            List<Long> ids = new ArrayList<>();
            for (JsonObject folder : folders(state, user)) {
                if (folderId != null && !folderId.isEmpty() && !text(folder, "folderId").equals(folderId)) continue;
                for (JsonElement item : folder.getAsJsonArray("items")) {
                    JsonObject it = item.getAsJsonObject();
                    if (type != null && !type.isEmpty() && !text(it, "businessType").equals(type)) continue;
                    long id = it.get("businessId").getAsLong();
                    if (!ids.contains(id)) ids.add(id);
                }
            }
            JsonArray rows = new JsonArray();
            for (long id : ids) {
                JsonObject media = media(state, id);
                if (media != null) rows.add(media);
            }
            return Reply.ok(page(rows, 1, Math.max(1, rows.size()), rows.size()));
        });

        // GET /v2/i/listen/history/{businessType}?pageNum=&pageSize= and .../browse/{businessType}:
        // the member's history of that kind, newest first, as catalogue rows.
        routes.get("/v2/i/listen/history/{businessType}", req -> history(state, req));
        routes.get("/v2/i/listen/history/browse/{businessType}", req -> history(state, req));

        // POST /v2/i/listen/history/remove/{id}: drops one record by its media id.
        routes.post("/v2/i/listen/history/remove/{id}", req -> {
            JsonObject user = state.requireUser(req);
            long id = Long.parseLong(req.pathParam("id"));
            state.history.getOrDefault(memberId(user), new ArrayList<>())
                    .removeIf(h -> h.get("businessId").getAsLong() == id);
            return Reply.ok(true);
        });

        // POST /v2/i/listen/history/batchRemove and .../browse/batchRemove {businessIds} (or ?ids=1,2):
        // drops several records.
        routes.post("/v2/i/listen/history/batchRemove", req -> batchRemove(state, req));
        routes.post("/v2/i/listen/history/browse/batchRemove", req -> batchRemove(state, req));

        // POST /v3/subscribe/save {businessType, businessId}: toggles the member's subscription of a
        // seeded title; the answer is the new state {subscribed, subscribeId}.
        routes.post("/v3/subscribe/save", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            long businessId = body.has("businessId") && !body.get("businessId").isJsonNull() ? body.get("businessId").getAsLong() : 0;
            int businessType = intOf(body, "businessType");
            if (media(state, businessId) == null) return Reply.fail(Reply.BAD_REQUEST, "no such title: " + businessId);
            List<JsonObject> list = subscriptions(user);
            synchronized (list) {
                JsonObject found = subscription(list, businessType, businessId);
                JsonObject data = new JsonObject();
                if (found != null) {
                    list.remove(found);
                    data.addProperty("subscribed", false);
                    data.add("subscribeId", found.get("subscribeId"));
                } else {
                    JsonObject sub = new JsonObject();
                    sub.addProperty("subscribeId", state.nextId());
                    sub.addProperty("businessType", businessType);
                    sub.addProperty("businessId", businessId);
                    sub.addProperty("subscribeTime", state.formatTime(System.currentTimeMillis()));
                    list.add(sub);
                    data.addProperty("subscribed", true);
                    data.add("subscribeId", sub.get("subscribeId"));
                }
                return Reply.ok(data);
            }
        });

        // POST playlist/subscribe?id=&t=&timestamp= : t 1 adds a served playlist to the member's
        // collected playlists (at the app's timestamp), any other t takes it out; the answer is true.
        routes.post("/playlist/subscribe", req -> {
            JsonObject user = state.requireUser(req);
            long id = Long.parseLong(req.param("id"));
            long timestamp = Long.parseLong(req.param("timestamp"));
            if (BrowseArea.playlists(state).stream().noneMatch(l -> l.get("id").getAsLong() == id)) return Reply.fail(Reply.BAD_REQUEST, "no such playlist: " + id);
            Map<Long, Long> collected = state.collectedPlaylists.computeIfAbsent(memberId(user), m -> new ConcurrentHashMap<>());
            if (intParam(req, "t", 0) == 1) collected.put(id, timestamp); else collected.remove(id);
            return Reply.ok(true);
        });

        // GET /v3/subscribe/status?businessType=&businessId= : whether the member subscribes the title.
        routes.get("/v3/subscribe/status", req -> {
            JsonObject user = state.requireUser(req);
            List<JsonObject> list = subscriptions(user);
            JsonObject found;
            synchronized (list) {
                found = subscription(list, intParam(req, "businessType", 1), Long.parseLong(req.param("businessId")));
            }
            JsonObject data = new JsonObject();
            data.addProperty("subscribed", found != null);
            data.add("subscribeId", found == null ? null : found.get("subscribeId"));
            return Reply.ok(data);
        });

        // GET /v3/subscribe/list?businessType=&pageNum=&pageSize= : the member's subscriptions (of one
        // kind when given), newest first, with the title's name, cover, chapters and the last chapter
        // read (from the history).
        routes.get("/v3/subscribe/list", req -> {
            JsonObject user = state.requireUser(req);
            String type = req.param("businessType");
            List<JsonObject> list = subscriptions(user);
            JsonArray all = new JsonArray();
            synchronized (list) {
                for (int i = list.size() - 1; i >= 0; i--) {
                    JsonObject sub = list.get(i);
                    if (type != null && !type.isEmpty() && !text(sub, "businessType").equals(type)) continue;
                    all.add(subscribeRow(state, user, sub));
                }
            }
            int pageNum = Math.max(1, intParam(req, "pageNum", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
            return Reply.ok(page(rows, pageNum, pageSize, all.size()));
        });

        // POST /v3/favorite/chapter/save {chapterId}: toggles a seeded chapter among the member's
        // favourite chapters; the answer is {favorited, chapterId}.
        routes.post("/v3/favorite/chapter/save", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            long chapterId = body.has("chapterId") && !body.get("chapterId").isJsonNull() ? body.get("chapterId").getAsLong() : 0;
            if (chapter(state, chapterId) == null) return Reply.fail(Reply.BAD_REQUEST, "no such chapter: " + chapterId);
            java.util.Set<Long> ids = favoriteChapters.computeIfAbsent(memberId(user), id -> ConcurrentHashMap.newKeySet());
            boolean favorited = !ids.remove(chapterId);
            if (favorited) ids.add(chapterId);
            JsonObject data = new JsonObject();
            data.addProperty("favorited", favorited);
            data.addProperty("chapterId", chapterId);
            return Reply.ok(data);
        });

        // GET /v2/notice/list?pageNum=&pageSize= (NoticeApi.fetchNoticeList, HomeApi.queryNoMoreRemindList):
        // the released notices, newest first, as both beans read them (release time in epoch
        // millis, isRead "true"/"false" for the signed-in member, the cover also as "image").
        routes.get("/v2/notice/list", req -> {
            State.Session session = state.session(req.token());
            java.util.Set<Long> read = session == null ? java.util.Set.of() : state.readNotices.getOrDefault(session.memberId(), java.util.Set.of());
            JsonArray all = new JsonArray();
            for (JsonObject n : state.releasedNotices()) {
                JsonObject row = notice(state, n);
                row.addProperty("isRead", Boolean.toString(read.contains(n.get("noticeId").getAsLong())));
                row.add("image", n.get("coverImg"));
                // The list row shows the notice's content as its synopsis.
                row.add("synopsis", n.get("noticeContent"));
                all.add(row);
            }
            int pageNum = Math.max(1, intParam(req, "pageNum", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
            return Reply.ok(page(rows, pageNum, pageSize, all.size()));
        });

        // GET /v2/notice/read/{noticeId} : the signed-in member has read a released notice; true.
        routes.get("/v2/notice/read/{noticeId}", req -> {
            long memberId = memberId(state.requireUser(req));
            JsonObject n = releasedNotice(state, req.pathParam("noticeId"));
            state.readNotices.computeIfAbsent(memberId, id -> ConcurrentHashMap.newKeySet()).add(n.get("noticeId").getAsLong());
            return Reply.ok(true);
        });

        // POST /v2/notice/download/callback/{id} : a notice's attachment was downloaded; counted per
        // notice (noticeDownloads), the answer is true.
        routes.post("/v2/notice/download/callback/{id}", req -> {
            JsonObject n = releasedNotice(state, req.pathParam("id"));
            noticeDownloads.merge(n.get("noticeId").getAsLong(), 1, Integer::sum);
            return Reply.ok(true);
        });

        // GET /v2/notice/{noticeId} (NoticeApi.fetchNoticeDetail): one notice of the seed as the
        // detail page reads it (release time in epoch millis; isUpload once the signed-in member has
        // sent a proof for it); an unknown id is refused.
        routes.get("/v2/notice/{noticeId}", req -> {
            for (JsonElement e : state.seedList("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.get("noticeId").getAsString().equals(req.pathParam("noticeId"))) continue;
                State.Session session = state.session(req.token());
                JsonObject data = notice(state, n);
                data.addProperty("isUpload", session != null && state.noticeUploads.containsKey(session.memberId() + ":" + req.pathParam("noticeId")));
                return Reply.ok(data);
            }
            return Reply.fail(Reply.BAD_REQUEST, "no such notice");
        });

        // POST /v2/i/listen/history/report {businessId, businessType, chapterId, progress, state}: the
        // player's (or reader's) report of a seeded title; the member's record of that title moves
        // to the newest place with the reported chapter and progress. An unknown title is refused.
        routes.post("/v2/i/listen/history/report", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            long businessId = body.has("businessId") && !body.get("businessId").isJsonNull() ? body.get("businessId").getAsLong() : 0;
            JsonObject media = media(state, businessId);
            if (media == null) return Reply.fail(Reply.BAD_REQUEST, "no such title: " + businessId);
            JsonObject record = new JsonObject();
            record.addProperty("businessId", businessId);
            record.add("businessType", body.has("businessType") && !body.get("businessType").isJsonNull()
                    ? body.get("businessType") : media.get("businessType"));
            for (String key : new String[] {"chapterId", "progress", "state"}) {
                if (body.has(key) && !body.get(key).isJsonNull()) record.add(key, body.get(key));
            }
            record.addProperty("updateTime", state.formatTime(System.currentTimeMillis()));
            List<JsonObject> records = state.history.computeIfAbsent(memberId(user),
                    id -> java.util.Collections.synchronizedList(new ArrayList<>()));
            synchronized (records) {
                records.removeIf(h -> h.get("businessId").getAsLong() == businessId);
                records.add(record);
            }
            return Reply.ok(true);
        });
    }

    /** The times each notice's attachment was downloaded (/v2/notice/download/callback/{id}). */
    public final Map<Long, Integer> noticeDownloads = new ConcurrentHashMap<>();

    /** A notice of the seed as the detail page reads it (isOpenWindow 0/1, release time in epoch millis). */
    private static JsonObject notice(State state, JsonObject n) {
        JsonObject data = n.deepCopy();
        data.addProperty("isOpenWindow", n.get("isOpenWindow").getAsBoolean() ? 1 : 0);
        data.addProperty("releaseTime", state.epochMillis(n.get("releaseTime").getAsString()));
        return data;
    }

    /** A released notice by id, or a BAD_REQUEST failure. */
    private static JsonObject releasedNotice(State state, String id) {
        for (JsonObject n : state.releasedNotices()) {
            if (n.get("noticeId").getAsString().equals(id)) return n;
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no such notice"));
    }

    /** Whether the member subscribes (collects) the title. */
    public boolean subscribes(long memberId, int businessType, long businessId) {
        List<JsonObject> list = subscriptions.getOrDefault(memberId, List.of());
        synchronized (list) {
            return subscription(list, businessType, businessId) != null;
        }
    }

    /** How many members subscribe (collect) the title. */
    public int subscribers(int businessType, long businessId) {
        int n = 0;
        for (long memberId : subscriptions.keySet()) if (subscribes(memberId, businessType, businessId)) n++;
        return n;
    }

    private List<JsonObject> subscriptions(JsonObject user) {
        return subscriptions.computeIfAbsent(memberId(user), id -> java.util.Collections.synchronizedList(new ArrayList<>()));
    }

    private static JsonObject subscription(List<JsonObject> list, int businessType, long businessId) {
        for (JsonObject sub : list) {
            if (sub.get("businessType").getAsInt() == businessType && sub.get("businessId").getAsLong() == businessId) return sub;
        }
        return null;
    }

    /** A subscription as SubscribeItemBean reads it, from the seeded title and the member's history. */
    private static JsonObject subscribeRow(State state, JsonObject user, JsonObject sub) {
        long businessId = sub.get("businessId").getAsLong();
        JsonObject row = sub.deepCopy();
        for (JsonElement element : state.seedList("media")) {
            JsonObject media = element.getAsJsonObject();
            if (media.get("businessId").getAsLong() != businessId) continue;
            row.add("title", media.get("businessName"));
            row.add("coverUrl", media.get("coverImgUrl"));
            row.add("permission", media.get("permission"));
            row.add("updateStatus", media.get("updateStatus"));
            JsonArray chapters = media.getAsJsonArray("chapters");
            row.addProperty("chapterCount", chapters.size());
            JsonObject latest = null;
            for (JsonElement c : chapters) {
                JsonObject chapter = c.getAsJsonObject();
                if (latest == null || chapter.get("chapterNum").getAsInt() > latest.get("chapterNum").getAsInt()) latest = chapter;
            }
            if (latest != null) {
                row.add("latestChapterId", latest.get("chapterId"));
                row.add("latestChapterTitle", latest.get("chapterName"));
            }
        }
        List<JsonObject> records = state.history.getOrDefault(memberId(user), new ArrayList<>());
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (record.get("businessId").getAsLong() == businessId && record.has("chapterId")) {
                row.add("lastReadChapterId", record.get("chapterId"));
                break;
            }
        }
        return row;
    }

    /** The seeded chapter with that id, or null. */
    private static JsonObject chapter(State state, long chapterId) {
        for (JsonElement element : state.seedList("media")) {
            for (JsonElement c : element.getAsJsonObject().getAsJsonArray("chapters")) {
                if (c.getAsJsonObject().get("chapterId").getAsLong() == chapterId) return c.getAsJsonObject();
            }
        }
        return null;
    }

    private Reply history(State state, Req req) {
        JsonObject user = state.requireUser(req);
        String type = req.pathParam("businessType");
        List<JsonObject> records = state.history.getOrDefault(memberId(user), new ArrayList<>());
        JsonArray all = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i);
            if (!"0".equals(type) && !text(record, "businessType").equals(type)) continue;
            JsonObject media = media(state, record.get("businessId").getAsLong());
            if (media == null) continue;
            for (String key : record.keySet()) media.add(key, record.get(key));
            all.add(media);
        }
        int pageNum = Math.max(1, intParam(req, "pageNum", 1));
        int pageSize = Math.max(1, intParam(req, "pageSize", 20));
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
        return Reply.ok(page(rows, pageNum, pageSize, all.size()));
    }

    private Reply batchRemove(State state, Req req) {
        JsonObject user = state.requireUser(req);
        List<Long> ids = new ArrayList<>();
        String param = req.param("ids");
        if (param != null && !param.isEmpty()) {
            for (String id : param.split(",")) ids.add(Long.parseLong(id.trim()));
        } else if (!req.body().isEmpty()) {
            JsonElement list = req.json().get("businessIds");
            if (list != null && list.isJsonArray()) for (JsonElement id : list.getAsJsonArray()) ids.add(id.getAsLong());
        }
        state.history.getOrDefault(memberId(user), new ArrayList<>())
                .removeIf(h -> ids.contains(h.get("businessId").getAsLong()));
        return Reply.ok(true);
    }

    private List<JsonObject> folders(State state, JsonObject user) {
        return folders.computeIfAbsent(memberId(user), id -> {
            // Every member starts with one default folder.
            List<JsonObject> list = new ArrayList<>();
            JsonObject folder = new JsonObject();
            folder.addProperty("folderId", state.nextId());
            folder.addProperty("folderName", "Default");
            folder.addProperty("synopsis", "");
            folder.addProperty("isDefault", 1);
            folder.addProperty("memberId", id);
            folder.add("items", new JsonArray());
            list.add(folder);
            return java.util.Collections.synchronizedList(list);
        });
    }

    /** The signed-in member's folder named by the body's folderId, or a BAD_REQUEST failure. */
    private JsonObject folder(State state, Req req, JsonObject body) {
        JsonObject user = state.requireUser(req);
        String id = text(body, "folderId");
        for (JsonObject folder : folders(state, user)) {
            if (text(folder, "folderId").equals(id)) return folder;
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no such folder: " + id));
    }

    /** The signed-in member's default folder (isDefault 1), or a BAD_REQUEST failure. */
    private JsonObject defaultFolder(State state, Req req) {
        for (JsonObject folder : folders(state, state.requireUser(req))) {
            if (folder.get("isDefault").getAsInt() == 1) return folder;
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "no default folder"));
    }

    private static void addItem(JsonObject folder, int businessType, long businessId) {
        JsonArray items = folder.getAsJsonArray("items");
        for (JsonElement item : items) {
            if (item.getAsJsonObject().get("businessId").getAsLong() == businessId) return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("businessType", businessType);
        item.addProperty("businessId", businessId);
        items.add(item);
    }

    private static int count(JsonArray items, int businessType) {
        int n = 0;
        for (JsonElement item : items) if (item.getAsJsonObject().get("businessType").getAsInt() == businessType) n++;
        return n;
    }

    /** A copy of a seeded media record without its chapters, or null. */
    private static JsonObject media(State state, long businessId) {
        for (JsonElement element : state.seedList("media")) {
            JsonObject media = element.getAsJsonObject();
            if (media.get("businessId").getAsLong() == businessId) {
                JsonObject copy = media.deepCopy();
                copy.remove("chapters");
                return copy;
            }
        }
        return null;
    }

    private static JsonObject page(JsonArray rows, int pageNum, int pageSize, int total) {
        JsonObject page = new JsonObject();
        page.addProperty("curPage", pageNum);
        page.addProperty("total", total);
        page.addProperty("over", (long) pageNum * pageSize >= total);
        page.add("rows", rows);
        return page;
    }

    private static long memberId(JsonObject user) {
        return user.get("memberId").getAsLong();
    }

    private static int intOf(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsInt() : 1;
    }

    private static int intParam(Req req, String name, int fallback) {
        String value = req.param(name);
        return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
    }
}
