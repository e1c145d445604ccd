package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * The v3 home page of a nav tab and its event reports, over the titles and categories of the seed:
 * DiscoverApi.getHomeV3Page and postHomeV3Exposure/Click/Conversion/Duration; the feed cards and
 * their action reports (FeedV3Api.fetchList, postAction).
 */
public final class BrowseArea implements Area {

    /** The home events received, oldest first: each report body with its "kind" (exposure, ...). */
    public final List<JsonObject> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The feed actions received (/v3/feed/action), oldest first. */
    public final List<JsonObject> feedActions = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/home/page?businessType=&pageNum=&pageSize=&version=... : the page of one nav tab
        // (0 = every type). Its columns: a banner carousel of the three most played titles, then one
        // column per category that holds released titles, most played first. Paged by column.
        routes.get("/v3/home/page", req -> {
            int type = intParam(req, "businessType", 0);
            int pageNum = Math.max(1, intParam(req, "pageNum", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 12));
            List<JsonObject> columns = new ArrayList<>();
            List<JsonObject> top = released(state, type, -1);
            JsonArray banners = new JsonArray();
            for (JsonObject m : top.subList(0, Math.min(3, top.size()))) {
                JsonObject b = new JsonObject();
                b.addProperty("bannerId", m.get("businessId").getAsString());
                b.add("title", m.get("businessName"));
                b.add("coverImgUrl", m.get("coverImgUrl"));
                b.addProperty("redirectType", "media");
                b.addProperty("redirectObjectId", m.get("businessId").getAsString());
                b.add("businessType", m.get("businessType"));
                banners.add(b);
            }
            if (banners.size() > 0) {
                JsonObject c = column(-type - 1, "", type, "banner_carousel");
                c.add("bannerData", banners);
                columns.add(c);
            }
            for (JsonElement e : state.seedList("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (type != 0 && cat.get("businessType").getAsInt() != type) continue;
                List<JsonObject> titles = released(state, type, cat.get("categoryId").getAsLong());
                if (titles.isEmpty()) continue;
                JsonObject c = column(cat.get("categoryId").getAsLong(), cat.get("categoryName").getAsString(),
                        cat.get("businessType").getAsInt(), "media_list");
                JsonArray items = new JsonArray();
                for (JsonObject m : titles) items.add(item(m));
                c.add("items", items);
                columns.add(c);
            }
            int from = Math.min(columns.size(), (pageNum - 1) * pageSize);
            int to = Math.min(columns.size(), from + pageSize);
            JsonArray pageColumns = new JsonArray();
            for (JsonObject c : columns.subList(from, to)) pageColumns.add(c);
            JsonObject data = new JsonObject();
            data.addProperty("pageId", 3000 + type);
            data.addProperty("businessType", type);
            data.addProperty("scene", req.param("scene"));
            data.addProperty("clientType", req.param("clientType"));
            data.addProperty("pageNum", pageNum);
            data.addProperty("pageSize", pageSize);
            data.addProperty("total", columns.size());
            data.addProperty("over", to >= columns.size());
            data.addProperty("requestId", UUID.randomUUID().toString());
            data.add("columns", pageColumns);
            data.add("banners", banners);
            return Reply.ok(data);
        });

        // GET /v3/feed/list?pageNum=&pageSize=&scene=&batchId= : the feed cards, the released titles
        // most played first, one card each; the batch id of the first page is kept by later pages.
        routes.get("/v3/feed/list", req -> {
            int pageNum = Math.max(1, intParam(req, "pageNum", 1));
            int pageSize = Math.max(1, intParam(req, "pageSize", 10));
            List<JsonObject> titles = released(state, 0, -1);
            int from = Math.min(titles.size(), (pageNum - 1) * pageSize);
            int to = Math.min(titles.size(), from + pageSize);
            JsonArray list = new JsonArray();
            for (JsonObject m : titles.subList(from, to)) {
                JsonObject card = new JsonObject();
                card.addProperty("feedId", "feed-" + m.get("businessId").getAsString());
                card.addProperty("contentType", "media");
                card.add("businessType", m.get("businessType"));
                card.add("businessId", m.get("businessId"));
                card.add("title", m.get("businessName"));
                card.add("description", m.get("synopsis"));
                JsonObject cover = new JsonObject();
                cover.add("url", m.get("coverImgUrl"));
                card.add("cover", cover);
                card.add("likeCount", m.get("likeCount"));
                card.add("collectNum", m.get("collectNum"));
                card.addProperty("isLiked", false);
                card.addProperty("isCollected", false);
                list.add(card);
            }
            String batchId = req.param("batchId");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("hasMore", to < titles.size());
            data.addProperty("batchId", batchId == null || batchId.isBlank() ? UUID.randomUUID().toString() : batchId);
            data.addProperty("strategyVersion", "v1");
            return Reply.ok(data);
        });

        // POST /v3/feed/action : a report of an action on a card (play, like, favorite, ...); kept
        // for the tests.
        routes.post("/v3/feed/action", req -> {
            JsonObject body = req.json();
            if (!body.has("action") || body.get("action").isJsonNull()) {
                return Reply.fail(Reply.BAD_REQUEST, "action required");
            }
            feedActions.add(body);
            return Reply.ok(null);
        });

        for (String kind : new String[] {"exposure", "click", "conversion", "duration"}) {
            // POST /v3/home/event/{kind} : a report of the page's events; kept for the tests.
            routes.post("/v3/home/event/" + kind, req -> {
                JsonObject body = req.json();
                if (!body.has("businessType") || !body.has("version")) {
                    return Reply.fail(Reply.BAD_REQUEST, "businessType and version required");
                }
                body.addProperty("kind", kind);
                events.add(body);
                return Reply.ok(null);
            });
        }
    }

    /** The released titles of one type (0 = all) and one category (-1 = all), most played first. */
    private static List<JsonObject> released(State state, int type, long categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedList("media")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("isRelease").getAsInt() != 1) continue;
            if (type != 0 && m.get("businessType").getAsInt() != type) continue;
            if (categoryId >= 0 && m.get("categoryId").getAsLong() != categoryId) continue;
            out.add(m);
        }
        out.sort(Comparator.comparingLong((JsonObject m) -> m.get("playNum").getAsLong()).reversed());
        return out;
    }

    private static JsonObject column(long id, String title, int type, String sourceType) {
        JsonObject c = new JsonObject();
        c.addProperty("columnId", id);
        c.addProperty("title", title);
        c.addProperty("businessType", type);
        c.addProperty("sourceType", sourceType);
        c.addProperty("displayModeKey", sourceType);
        return c;
    }

    /** A title as a home item: the seed's fields less its chapters, with the chapter count. */
    private static JsonObject item(JsonObject m) {
        JsonObject row = m.deepCopy();
        if (row.has("chapters")) {
            row.addProperty("totalChapterNum", row.getAsJsonArray("chapters").size());
            row.remove("chapters");
        }
        return row;
    }

    private static int intParam(Req req, String name, int fallback) {
        String v = req.param(name);
        if (v == null || v.isBlank()) return fallback;
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "bad " + name + ": " + v));
        }
    }
}
