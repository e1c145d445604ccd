package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Req;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Search and the category tree, over the titles and categories of the seed: SearchService
 * (hot words, search all, seek search), SeekingApi.seek and CategoryApi (all categories, all
 * filters, list by category).
 */
public final class FindArea implements Area {

    /** The "seek" requests received (POST /v2/home/seek), oldest first. */
    public final List<String> seekRequests = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/search/hot/words : the released titles' names, most played first; the three most
        // played carry tagType 1 ("hot"). The body is the list itself under code/data.
        routes.get("/v3/search/hot/words", req -> {
            List<JsonObject> media = released(state, m -> true);
            media.sort(Comparator.comparingLong((JsonObject m) -> m.get("playNum").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (int i = 0; i < media.size(); i++) {
                JsonObject word = new JsonObject();
                word.add("id", media.get(i).get("businessId"));
                word.add("keyword", media.get(i).get("businessName"));
                word.addProperty("tagType", i < 3 ? 1 : 0);
                data.add(word);
            }
            return Reply.ok(data);
        });

        // GET /v2/search/hot/drama/category : the categories that hold released titles, the most
        // played first, each as a keyword with the text shown for it.
        routes.get("/v2/search/hot/drama/category", req -> {
            java.util.Map<Long, Long> plays = new java.util.HashMap<>();
            for (JsonObject m : released(state, m -> true)) {
                plays.merge(m.get("categoryId").getAsLong(), m.get("playNum").getAsLong(), Long::sum);
            }
            List<JsonObject> cats = new ArrayList<>();
            for (JsonElement e : state.seedList("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (plays.containsKey(c.get("categoryId").getAsLong())) cats.add(c);
            }
            cats.sort(Comparator.comparingLong((JsonObject c) -> plays.get(c.get("categoryId").getAsLong())).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject c : cats) {
                JsonObject item = new JsonObject();
                item.add("keyword", c.get("categoryName"));
                item.add("displayText", c.get("categoryName"));
                data.add(item);
            }
            return Reply.ok(data);
        });

        // GET /v2/search/hot/category/data : the categories that hold released titles, the most
        // played first, each {id, name, rows: its titles as drama cards {id, businessType, name,
        // coverImgUrl, total: chapters}}.
        routes.get("/v2/search/hot/category/data", req -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : state.seedList("categories")) {
                JsonObject c = e.getAsJsonObject();
                long id = c.get("categoryId").getAsLong();
                List<JsonObject> titles = released(state, m -> m.get("categoryId").getAsLong() == id);
                if (titles.isEmpty()) continue;
                titles.sort(Comparator.comparingLong((JsonObject m) -> m.get("playNum").getAsLong()).reversed());
                long plays = 0;
                JsonArray rows = new JsonArray();
                for (JsonObject m : titles) {
                    plays += m.get("playNum").getAsLong();
                    rows.add(dramaCard(m));
                }
                JsonObject group = new JsonObject();
                group.addProperty("id", Long.toString(id));
                group.add("name", c.get("categoryName"));
                group.add("rows", rows);
                group.addProperty("plays", plays);
                groups.add(group);
            }
            groups.sort(Comparator.comparingLong((JsonObject g) -> g.get("plays").getAsLong()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject g : groups) data.add(g);
            return Reply.ok(data);
        });

        // GET /v2/search/recommend?pageNum=&pageSize= : the released titles, the most liked first,
        // as drama cards, one page of them ({curPage, over, rows, total}).
        routes.get("/v2/search/recommend", req -> {
            List<JsonObject> titles = released(state, m -> true);
            titles.sort(Comparator.comparingLong((JsonObject m) -> m.get("likeCount").getAsLong()).reversed());
            JsonObject page = page(titles, req.intParam("pageNum", 1), req.intParam("pageSize", 20));
            JsonArray cards = new JsonArray();
            for (JsonElement row : page.getAsJsonArray("rows")) cards.add(dramaCard(row.getAsJsonObject()));
            page.add("rows", cards);
            return Reply.ok(page);
        });

        // GET /v2/search/guess/v2?businessType=&pageNum=&pageSize=&sortType= : the released titles (of one
        // type when given), the most played first, or the newest for sortType 1, one page of them.
        routes.get("/v2/search/guess/v2", req -> {
            Integer type = req.intParam("businessType", null);
            List<JsonObject> titles = released(state, m -> type == null || type <= 0 || m.get("businessType").getAsInt() == type);
            sort(titles, req.param("sortType"), "playNum");
            return Reply.ok(page(titles, req.intParam("pageNum", 1), req.intParam("pageSize", 30)));
        });

        // GET /v2/detail/guess?businessId=&businessType=&pageNum=&pageSize= : titles like the given
        // one: the other released titles of its category, or of its type when it has no category.
        routes.get("/v2/detail/guess", req -> {
            String idText = req.param("businessId");
            long id = idText == null || idText.isBlank() ? -1L : Long.parseLong(idText.trim());
            JsonObject self = null;
            for (JsonObject m : released(state, m -> true)) {
                if (m.get("businessId").getAsLong() == id) self = m;
            }
            final JsonObject base = self;
            Integer type = req.intParam("businessType", null);
            List<JsonObject> titles = released(state, m -> m.get("businessId").getAsLong() != id
                    && (base != null ? m.get("categoryId").getAsLong() == base.get("categoryId").getAsLong()
                    : type == null || type <= 0 || m.get("businessType").getAsInt() == type));
            titles.sort(Comparator.comparingLong((JsonObject m) -> m.get("playNum").getAsLong()).reversed());
            return Reply.ok(page(titles, req.intParam("pageNum", 1), req.intParam("pageSize", 9)));
        });

        // GET /v3/search/all?businessType=&keyword=&pageSize=&pageNum= : the released titles whose
        // name, author or labels hold the keyword (any case), of one business type when given.
        routes.get("/v3/search/all", req -> {
            String keyword = req.param("keyword");
            if (keyword == null || keyword.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "keyword required");
            Integer type = req.intParam("businessType", null);
            List<JsonObject> hits = released(state, m -> matches(m, keyword)
                    && (type == null || type <= 0 || m.get("businessType").getAsInt() == type));
            return Reply.ok(page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });

        // GET /v3/home/seekSearch?keyword=&pageNum=&pageSize= : the quick matches shown while
        // typing, one page of them.
        routes.get("/v3/home/seekSearch", req -> {
            String keyword = req.param("keyword");
            if (keyword == null || keyword.isBlank()) return Reply.fail(Reply.BAD_REQUEST, "keyword required");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : released(state, m -> matches(m, keyword))) {
                JsonObject row = new JsonObject();
                for (String key : new String[] {"businessId", "businessName", "businessType", "coverImgUrl"}) row.add(key, m.get(key));
                rows.add(row);
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });

        // POST /v2/home/seek {content} : a request for a title the catalogue lacks; kept in order.
        routes.post("/v2/home/seek", req -> {
            JsonElement content = req.json().get("content");
            if (content == null || content.isJsonNull() || content.getAsString().isBlank()) {
                return Reply.fail(Reply.BAD_REQUEST, "content required");
            }
            seekRequests.add(content.getAsString());
            return Reply.ok(true);
        });

        // GET /v2/category/allCategories?businessType=&pageNum=&pageSize= : the categories of one
        // business type with the number of released titles in each.
        routes.get("/v2/category/allCategories", req -> {
            Integer type = req.intParam("businessType", null);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement e : state.seedList("categories")) {
                JsonObject c = e.getAsJsonObject();
                if (type != null && c.get("businessType").getAsInt() != type) continue;
                long id = c.get("categoryId").getAsLong();
                JsonObject row = new JsonObject();
                row.addProperty("categoryId", id);
                row.add("categoryName", c.get("categoryName"));
                row.addProperty("totalCount", released(state, m -> m.get("categoryId").getAsLong() == id).size());
                row.addProperty("isSelect", false);
                rows.add(row);
            }
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 100)));
        });

        // POST /v2/category/allFilters : the filter groups: categories ("All": a row's leading chip,
        // which stands for the whole group, reads its group's name), update status ("状态"), fee
        // ("资费") and sort ("排序": its ids go as orderByColumn, 1 for newest first), named as the
        // category pages match them.
        routes.post("/v2/category/allFilters", req -> {
            JsonArray groups = new JsonArray();
            JsonArray categories = new JsonArray();
            for (JsonElement e : state.seedList("categories")) {
                JsonObject c = e.getAsJsonObject();
                categories.add(child(c.get("categoryId").getAsLong(), c.get("categoryName").getAsString()));
            }
            groups.add(group(0, "All", categories));
            JsonArray status = new JsonArray();
            status.add(child(0, "ongoing"));
            status.add(child(1, "finished"));
            groups.add(group(-1, "状态", status));
            JsonArray fee = new JsonArray();
            fee.add(child(0, "free"));
            fee.add(child(1, "vip"));
            fee.add(child(2, "paid"));
            groups.add(group(-2, "资费", fee));
            JsonArray sort = new JsonArray();
            sort.add(child(0, "most played"));
            sort.add(child(1, "newest"));
            groups.add(group(-3, "排序", sort));
            return Reply.ok(groups);
        });

        // POST /v2/category/listByCategoryId?pageNum=&pageSize= {businessType, categoryIdList,
        // updateStatus, permission, orderByColumn} : released titles that pass every given filter,
        // most played first; newest first (releaseTime) for the app's SortType TIME ("1"), or
        // ordered by "collectNum" or "likeCount".
        routes.post("/v2/category/listByCategoryId", req -> {
            JsonObject body = req.json();
            int type = body.has("businessType") ? body.get("businessType").getAsInt() : 0;
            List<Long> ids = new ArrayList<>();
            if (body.has("categoryIdList") && body.get("categoryIdList").isJsonArray()) {
                for (JsonElement id : body.getAsJsonArray("categoryIdList")) ids.add(id.getAsLong());
            }
            Integer update = optInt(body, "updateStatus");
            Integer permission = optInt(body, "permission");
            List<JsonObject> hits = released(state, m -> (type <= 0 || m.get("businessType").getAsInt() == type)
                    && (ids.isEmpty() || ids.contains(m.get("categoryId").getAsLong()))
                    && (update == null || update < 0 || m.get("updateStatus").getAsInt() == update)
                    && (permission == null || permission < 0 || m.get("permission").getAsInt() == permission));
            String order = body.has("orderByColumn") && !body.get("orderByColumn").isJsonNull()
                    ? body.get("orderByColumn").getAsString() : "";
            sort(hits, order, order.equals("collectNum") || order.equals("likeCount") ? order : "playNum");
            return Reply.ok(page(hits, req.intParam("pageNum", 1), req.intParam("pageSize", 20)));
        });
    }

    /** Orders titles newest first (releaseTime) for the app's SortType TIME ("1"), else the highest [key] first. */
    static void sort(List<JsonObject> titles, String order, String key) {
        titles.sort("1".equals(order) ? Comparator.comparing((JsonObject m) -> m.get("releaseTime").getAsString()).reversed()
                : Comparator.comparingLong((JsonObject m) -> m.get(key).getAsLong()).reversed());
    }

    private static List<JsonObject> released(State state, Predicate<JsonObject> filter) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedList("media")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("isRelease").getAsInt() == 1 && filter.test(m)) out.add(m);
        }
        return out;
    }

    /** A title as the find page's drama card (DramaBean): id, businessType, name, cover, chapters. */
    private static JsonObject dramaCard(JsonObject m) {
        JsonObject card = new JsonObject();
        card.addProperty("id", m.get("businessId").getAsString());
        card.add("businessType", m.get("businessType"));
        card.add("name", m.get("businessName"));
        card.add("coverImgUrl", m.get("coverImgUrl"));
        card.addProperty("total", m.has("chapters") ? m.getAsJsonArray("chapters").size() : m.get("totalChapterNum").getAsInt());
        return card;
    }

    private static boolean matches(JsonObject m, String keyword) {
        String k = keyword.trim().toLowerCase(Locale.ROOT);
        if (m.get("businessName").getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        if (m.has("authorName") && m.get("authorName").getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
        if (m.has("labelList")) {
            for (JsonElement label : m.getAsJsonArray("labelList")) {
                if (label.getAsString().toLowerCase(Locale.ROOT).contains(k)) return true;
            }
        }
        return false;
    }

    /** One page {over, rows, total, curPage, totalPage}; a title row leaves out its chapters. */
    private static JsonObject page(List<JsonObject> all, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int num = Math.max(1, pageNum);
        int from = Math.min(all.size(), (num - 1) * size);
        int to = Math.min(all.size(), from + size);
        JsonArray rows = new JsonArray();
        for (JsonObject m : all.subList(from, to)) {
            JsonObject row = m.deepCopy();
            if (row.has("chapters")) {
                row.addProperty("totalChapterNum", row.getAsJsonArray("chapters").size());
                row.remove("chapters");
            }
            rows.add(row);
        }
        JsonObject page = new JsonObject();
        page.addProperty("over", to >= all.size());
        page.add("rows", rows);
        page.addProperty("total", all.size());
        page.addProperty("curPage", num);
        page.addProperty("totalPage", (all.size() + size - 1) / size);
        return page;
    }

    private static JsonObject group(long id, String name, JsonArray children) {
        JsonObject g = new JsonObject();
        g.addProperty("categoryId", id);
        g.addProperty("categoryName", name);
        g.add("children", children);
        return g;
    }

    private static JsonObject child(long id, String name) {
        JsonObject c = new JsonObject();
        c.addProperty("categoryId", id);
        c.addProperty("categoryName", name);
        c.addProperty("isSelected", false);
        return c;
    }


    private static Integer optInt(JsonObject body, String name) {
        return body.has(name) && !body.get(name).isJsonNull() ? body.get(name).getAsInt() : null;
    }
}
