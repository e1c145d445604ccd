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
 * their action reports (FeedV3Api.fetchList, postAction); the discover banners, rankings,
 * recommended playlists and playlist songs (DiscoverApi.getBannerList, getRankingList,
 * getRecommendPlaylists, getPlaylistSongList).
 */
public final class BrowseArea implements Area {

    /** The home events received, oldest first: each report body with its "kind" (exposure, ...). */
    public final List<JsonObject> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** memberId -> the day ("yyyy-MM-dd") of the user's last sign-in. */
    private final java.util.Map<Long, String> signedIn = new java.util.concurrent.ConcurrentHashMap<>();

    /** The feed actions received (/v3/feed/action), oldest first. */
    public final List<JsonObject> feedActions = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/home/page?businessType=&pageNum=&pageSize=&version=... : the page of one nav tab
        // (0 = every type). Its columns: a banner carousel of the three most played titles, then one
        // column per category that holds released titles, most played first. Paged by column.
        routes.get("/v3/home/page", req -> {
            int type = req.intParam("businessType", 0);
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 12));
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

        // GET /v3/discover/banners : the discover banners, the three most played released titles.
        routes.get("/v3/discover/banners", req -> {
            JsonArray banners = new JsonArray();
            List<JsonObject> top = released(state, 0, -1);
            for (JsonObject m : top.subList(0, Math.min(3, top.size()))) {
                JsonObject b = new JsonObject();
                b.add("id", m.get("businessId"));
                b.add("title", m.get("businessName"));
                b.add("imgUrl", m.get("coverImgUrl"));
                b.add("businessType", m.get("businessType"));
                b.addProperty("redirectType", "media");
                b.addProperty("redirectObjectId", m.get("businessId").getAsString());
                banners.add(b);
            }
            return Reply.ok(banners);
        });

        // GET /v3/discover/rankings : one playlist per category with released titles, the most
        // played category first. GET /v3/discover/playlists/recommend : the same playlists in the
        // order of the categories.
        routes.get("/v3/discover/rankings", req -> {
            List<JsonObject> lists = playlists(state);
            lists.sort(Comparator.comparingLong((JsonObject l) -> l.get("playCount").getAsLong()).reversed());
            JsonArray out = new JsonArray();
            for (JsonObject l : lists) out.add(l);
            return Reply.ok(out);
        });
        routes.get("/v3/discover/playlists/recommend", req -> {
            JsonArray out = new JsonArray();
            for (JsonObject l : playlists(state)) out.add(l);
            return Reply.ok(out);
        });

        // GET /v3/discover/playlist/{id}/songs?limit= : the first titles of a playlist (category),
        // most played first.
        routes.get("/v3/discover/playlist/{id}/songs", req -> {
            long id = Long.parseLong(req.pathParam("id"));
            int limit = Math.max(1, req.intParam("limit", 20));
            List<JsonObject> titles = released(state, 0, id);
            JsonArray songs = new JsonArray();
            for (JsonObject m : titles.subList(0, Math.min(limit, titles.size()))) {
                JsonObject song = new JsonObject();
                song.add("id", m.get("businessId"));
                song.add("name", m.get("businessName"));
                song.add("title", m.get("businessName"));
                song.add("playCount", m.get("playNum"));
                song.add("isNeedPay", m.get("permission"));
                JsonObject info = new JsonObject();
                info.add("coverUrl", m.get("coverImgUrl"));
                info.add("baseCover", m.get("coverImgUrl"));
                song.add("song", info);
                JsonArray artists = new JsonArray();
                JsonObject artist = new JsonObject();
                artist.add("name", m.get("authorName"));
                artists.add(artist);
                song.add("artists", artists);
                songs.add(song);
            }
            return Reply.ok(songs);
        });

        // GET /v3/feed/list?pageNum=&pageSize=&scene=&batchId= : the feed cards, the released titles
        // most played first, one card each; the batch id of the first page is kept by later pages.
        routes.get("/v3/feed/list", req -> {
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 10));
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

        // POST /v3/home/signIn : the daily sign-in of the signed-in user; the first call of a day
        // succeeds, later ones that day answer isSuccess false.
        routes.post("/v3/home/signIn", req -> {
            JsonObject user = state.requireUser(req);
            long memberId = user.get("memberId").getAsLong();
            String today = state.formatTime(System.currentTimeMillis()).substring(0, 10);
            boolean first = !today.equals(signedIn.put(memberId, today));
            JsonObject data = new JsonObject();
            data.addProperty("isSuccess", first);
            return Reply.ok(data);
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

    /** One playlist per category that holds released titles: cover of its most played title. */
    private static List<JsonObject> playlists(State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedList("categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<JsonObject> titles = released(state, 0, cat.get("categoryId").getAsLong());
            if (titles.isEmpty()) continue;
            long plays = 0;
            for (JsonObject m : titles) plays += m.get("playNum").getAsLong();
            JsonObject l = new JsonObject();
            l.add("id", cat.get("categoryId"));
            l.add("name", cat.get("categoryName"));
            l.add("coverUrl", titles.get(0).get("coverImgUrl"));
            l.addProperty("playCount", plays);
            l.addProperty("trackCount", titles.size());
            out.add(l);
        }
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

}
