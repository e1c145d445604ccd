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
 * their action reports (FeedV3Api.fetchList, postAction), likes and "not interested" marks
 * (QuickEnjoyService.like, cancelLike, markMediaIgnore); the discover banners, rankings,
 * recommended playlists and playlist songs (DiscoverApi.getBannerList, getRankingList,
 * getRecommendPlaylists, getPlaylistSongList); the activity centre's tasks, rewards and lottery
 * (ActivityApi: center, task/receive, lottery/pools, lottery/draw, exposure/guide and report).
 */
public final class BrowseArea implements Area {

    private final MineArea mine;
    private final DetailArea detail;

    public BrowseArea(MineArea mine, DetailArea detail) {
        this.mine = mine;
        this.detail = detail;
    }

    /** "businessType:businessId" -> the signed-in members who like the title (the feed's isLiked). */
    private final java.util.Map<String, java.util.Set<Long>> likedBy = new java.util.concurrent.ConcurrentHashMap<>();

    /** The feed's titles of each batch, as its first page had them: the later pages keep their offsets. */
    private final java.util.Map<String, List<JsonObject>> feedBatches = new java.util.concurrent.ConcurrentHashMap<>();

    /** "token:columnType:columnId" -> the home column batches changeBatch has given that caller. */
    private final java.util.Map<String, Integer> batchesGiven = new java.util.concurrent.ConcurrentHashMap<>();

    /** The home events received, oldest first: each report body with its "kind" (exposure, ...). */
    public final List<JsonObject> events = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** memberId -> the day ("yyyy-MM-dd") of the user's last sign-in. */
    private final java.util.Map<Long, String> signedIn = new java.util.concurrent.ConcurrentHashMap<>();

    /** "memberId:taskId:day" of the tasks claimed. */
    private final java.util.Set<String> claimed = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /** memberId -> lottery draws left. */
    private final java.util.Map<Long, Integer> chances = new java.util.concurrent.ConcurrentHashMap<>();

    /** The activity guide reports received (/v3/activity/exposure/report), oldest first. */
    public final List<JsonObject> activityReports = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** The feed actions received (/v3/feed/action), oldest first. */
    public final List<JsonObject> feedActions = new java.util.concurrent.CopyOnWriteArrayList<>();

    /** "businessType:businessId" -> the likes given through /v2/detail/like less those taken back. */
    public final java.util.Map<String, Integer> likes = new java.util.concurrent.ConcurrentHashMap<>();


    @Override
    public void register(Routes routes, State state) {
        // POST /v2/detail/like and /v2/detail/cancelLike {businessType, businessId}: one like more or
        // one less (never below none) for a seeded title, and a signed-in caller now likes it or no
        // longer does; the answer is true.
        routes.post("/v2/detail/like", req -> {
            String key = seededKey(state, req.json());
            likes.merge(key, 1, Integer::sum);
            State.Session session = state.session(req.token());
            if (session != null) likedBy.computeIfAbsent(key, k -> java.util.concurrent.ConcurrentHashMap.newKeySet()).add(session.memberId());
            return Reply.ok(true);
        });
        routes.post("/v2/detail/cancelLike", req -> {
            String key = seededKey(state, req.json());
            likes.computeIfPresent(key, (k, n) -> n > 1 ? n - 1 : null);
            State.Session session = state.session(req.token());
            if (session != null) likedBy.getOrDefault(key, java.util.Set.of()).remove(session.memberId());
            return Reply.ok(true);
        });

        // POST /v3/media-ignore/mark {businessType, businessId}: the caller (a guest is member 0)
        // marks the title "not interested"; the answer is true.
        routes.post("/v3/media-ignore/mark", req -> {
            state.ignored.add(memberKey(state, req) + ":" + seededKey(state, req.json()));
            return Reply.ok(true);
        });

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
                b.addProperty("coverImgUrl", bannerImage(m));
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
            // The rank groups (one a category, as /v3/home/ranks sends them) and the recommended
            // categories (as /v3/home/recommendCategories); their "›" opens the v3 rankings page.
            List<JsonObject> groups = typeGroups(state, type);
            if (!groups.isEmpty()) {
                JsonObject ranks = column(-10 - type, "Rankings", type, "rank_cluster");
                ranks.addProperty("moreAction", "rank_detail");
                JsonArray rankData = new JsonArray();
                for (JsonObject g : groups) rankData.add(rankGroup(g));
                ranks.add("rankData", rankData);
                columns.add(ranks);
                JsonObject recommend = column(-20 - type, "Recommended categories", type, "personalized_category");
                recommend.addProperty("moreAction", "recommend_detail");
                JsonArray recommendData = new JsonArray();
                for (JsonObject g : groups) recommendData.add(g);
                recommend.add("recommendData", recommendData);
                columns.add(recommend);
            }
            for (JsonElement e : state.seedList("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (type != 0 && cat.get("businessType").getAsInt() != type) continue;
                List<JsonObject> titles = released(state, type, cat.get("categoryId").getAsLong());
                if (titles.isEmpty()) continue;
                JsonObject c = column(cat.get("categoryId").getAsLong(), cat.get("categoryName").getAsString(),
                        cat.get("businessType").getAsInt(), "media_list");
                // The column's "›" opens its titles (MoreDramaActivity, /v3/home/column/{id}/items).
                c.addProperty("moreAction", "more");
                c.addProperty("moreType", 1);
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

        // GET /v2/home/bannerList (no type, ApiService.getBannerList) : the find page's banners: one
        // subject banner per category that holds released titles (opens the category's titles as a
        // subject list), then the most played released title (opens its detail).
        Routes.Handler findBanners = req -> {
            JsonArray banners = new JsonArray();
            List<JsonObject> top = released(state, 0, -1);
            for (JsonElement e : state.seedList("categories")) {
                JsonObject cat = e.getAsJsonObject();
                List<JsonObject> titles = released(state, 0, cat.get("categoryId").getAsLong());
                if (titles.isEmpty()) continue;
                JsonObject b = new JsonObject();
                b.add("id", cat.get("categoryId"));
                b.add("title", cat.get("categoryName"));
                b.add("imgUrl", titles.get(0).get("coverImgUrl"));
                b.add("businessType", cat.get("businessType"));
                b.addProperty("redirectType", "special");
                b.addProperty("redirectObjectId", cat.get("categoryId").getAsString());
                banners.add(b);
            }
            if (!top.isEmpty()) {
                JsonObject m = top.get(0);
                JsonObject b = new JsonObject();
                b.add("id", m.get("businessId"));
                b.add("title", m.get("businessName"));
                b.add("imgUrl", m.get("coverImgUrl"));
                b.add("businessType", m.get("businessType"));
                b.addProperty("redirectType", "details");
                b.addProperty("redirectObjectId", m.get("businessId").getAsString());
                banners.add(b);
            }
            return Reply.ok(banners);
        };

        // GET /v3/discover/banners : the discover banners, the three most played released titles.
        routes.get("/v3/discover/banners", req -> {
            JsonArray banners = new JsonArray();
            List<JsonObject> top = released(state, 0, -1);
            for (JsonObject m : top.subList(0, Math.min(3, top.size()))) {
                JsonObject b = new JsonObject();
                b.add("id", m.get("businessId"));
                b.add("title", m.get("businessName"));
                b.addProperty("imgUrl", bannerImage(m));
                b.add("businessType", m.get("businessType"));
                b.addProperty("redirectType", "media");
                b.addProperty("redirectObjectId", m.get("businessId").getAsString());
                banners.add(b);
            }
            return Reply.ok(banners);
        });

        // GET /v3/discover/rankings : one playlist per category with songs, the most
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

        // GET /v3/discover/playlist/{id}/songs?limit= : the first titles with audio of a playlist
        // (category), most played first, each as its first chapter, with its length, its fee (the
        // chapter's permission) and whether the caller must pay to play it.
        routes.get("/v3/discover/playlist/{id}/songs", req -> {
            long id = Long.parseLong(req.pathParam("id"));
            int limit = Math.max(1, req.intParam("limit", 20));
            JsonArray songs = new JsonArray();
            for (JsonObject m : songTitles(state, id)) {
                if (songs.size() == limit) break;
                JsonObject first = m.getAsJsonArray("chapters").get(0).getAsJsonObject();
                JsonObject song = new JsonObject();
                // The app plays a song by its id as the chapter id (no title id): its first chapter's.
                song.add("id", first.get("chapterId"));
                song.add("name", m.get("businessName"));
                song.add("title", m.get("businessName"));
                song.add("playCount", m.get("playNum"));
                song.add("feeType", first.get("permission"));
                song.addProperty("isNeedPay", detail.allowed(first, DetailArea.user(state, req)) ? 0 : 1);
                // The song's length (ms): its first chapter's.
                song.addProperty("duration", first.has("duration") ? first.get("duration").getAsLong() : 0);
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
        // most played first less those marked "not interested", one card each; the batch id of the
        // first page is kept by later pages. Counts are the seed's plus the likes given here and the
        // members' subscriptions; isLiked and isCollected are the signed-in caller's.
        routes.get("/v3/feed/list", req -> {
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 10));
            State.Session session = state.session(req.token());
            java.util.function.Predicate<JsonObject> ignored = m -> state.ignored.contains(memberKey(state, req) + ":" + m.get("businessType").getAsString() + ":" + m.get("businessId").getAsString());
            // A title marked "not interested" during a batch leaves its later pages, not their offsets.
            List<JsonObject> batch = req.param("batchId") == null ? null : feedBatches.get(req.param("batchId"));
            List<JsonObject> titles = batch != null ? batch : released(state, 0, -1);
            if (batch == null) titles.removeIf(ignored);
            int from = Math.min(titles.size(), (pageNum - 1) * pageSize);
            int to = Math.min(titles.size(), from + pageSize);
            JsonArray list = new JsonArray();
            for (JsonObject m : titles.subList(from, to)) {
                if (ignored.test(m)) continue;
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
                String key = m.get("businessType").getAsString() + ":" + m.get("businessId").getAsString();
                int type = m.get("businessType").getAsInt();
                long id = m.get("businessId").getAsLong();
                card.addProperty("likeCount", m.get("likeCount").getAsLong() + likes.getOrDefault(key, 0));
                card.addProperty("collectNum", m.get("collectNum").getAsLong() + mine.subscribers(type, id));
                card.addProperty("isLiked", session != null && likedBy.getOrDefault(key, java.util.Set.of()).contains(session.memberId()));
                card.addProperty("isCollected", session != null && mine.subscribes(session.memberId(), type, id));
                list.add(card);
            }
            String batchId = req.param("batchId");
            JsonObject data = new JsonObject();
            data.add("list", list);
            data.addProperty("hasMore", to < titles.size());
            data.addProperty("batchId", batchId == null || batchId.isBlank() ? UUID.randomUUID().toString() : batchId);
            feedBatches.putIfAbsent(data.get("batchId").getAsString(), titles);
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
        // succeeds and its msg names the reward of the sign-in tasks (claimed in the activity
        // centre), later ones that day answer isSuccess false and say so.
        routes.post("/v3/home/signIn", req -> {
            JsonObject user = state.requireUser(req);
            long memberId = user.get("memberId").getAsLong();
            String today = state.formatTime(System.currentTimeMillis()).substring(0, 10);
            boolean first = !today.equals(signedIn.put(memberId, today));
            JsonObject data = new JsonObject();
            data.addProperty("isSuccess", first);
            if (!first) return Reply.ok("Already signed in today, come back tomorrow", data);
            JsonObject activity = state.seed().getAsJsonObject("activity");
            StringBuilder reward = new StringBuilder();
            for (JsonElement t : activity.getAsJsonArray("tasks")) {
                if (!"sign_in".equals(State.text(t.getAsJsonObject(), "triggerEvent"))) continue;
                for (JsonElement r : activity.getAsJsonArray("rewards")) {
                    if (r.getAsJsonObject().get("taskId").equals(t.getAsJsonObject().get("taskId"))) {
                        reward.append(reward.length() == 0 ? "" : ", ").append(State.text(r.getAsJsonObject(), "rewardValue"))
                            .append(" x ").append(State.text(r.getAsJsonObject(), "rewardName"));
                    }
                }
            }
            return Reply.ok("Signed in! Reward: " + reward + " (claim it in the activity centre)", data);
        });

        // ---- activity centre (ActivityApi): the seed's "activity" campaigns, tasks, rewards and
        // lottery pools. A task is claimable once its trigger happened today (trigger "login": the
        // user is signed in; "sign_in": the user signed in today through /v3/home/signIn); a claim
        // gives its rewards ("lottery_chance": draws of the pools). Statuses: 0 open, 1 claimable,
        // 2 claimed; the cycle is the day.

        // GET /v3/activity/center?siteId=&clientType=&... : campaigns, tasks, rewards and, for a
        // signed-in user, the day's status of each task.
        routes.get("/v3/activity/center", req -> {
            JsonObject activity = state.seed().getAsJsonObject("activity");
            JsonObject data = new JsonObject();
            data.addProperty("siteId", req.intParam("siteId", 0));
            data.addProperty("clientType", req.param("clientType"));
            data.addProperty("appBrand", req.param("appBrand"));
            data.addProperty("packageName", req.param("packageName"));
            data.add("campaigns", activity.get("campaigns"));
            data.add("tasks", activity.get("tasks"));
            data.add("rewards", activity.get("rewards"));
            JsonArray statuses = new JsonArray();
            State.Session session = state.session(req.token());
            if (session != null) {
                String day = today(state);
                for (JsonElement e : activity.getAsJsonArray("tasks")) {
                    long taskId = e.getAsJsonObject().get("taskId").getAsLong();
                    JsonObject status = new JsonObject();
                    status.addProperty("taskId", taskId);
                    status.addProperty("cycleKey", day);
                    status.addProperty("progressStatus", taskStatus(session.memberId(), e.getAsJsonObject(), day));
                    statuses.add(status);
                }
            }
            data.add("taskStatuses", statuses);
            return Reply.ok(data);
        });

        // POST /v3/activity/task/receive {taskId, cycleKey, ...} : claims a claimable task of the
        // day for the signed-in user; answers the rewards given. An open or already claimed task, or
        // another day's cycle, is refused.
        routes.post("/v3/activity/task/receive", req -> {
            JsonObject user = state.requireUser(req);
            long memberId = user.get("memberId").getAsLong();
            JsonObject body = req.json();
            JsonObject task = seedTask(state, body.has("taskId") && !body.get("taskId").isJsonNull() ? body.get("taskId").getAsLong() : -1);
            if (task == null) return Reply.fail(Reply.BAD_REQUEST, "unknown task");
            String day = today(state);
            String cycle = body.has("cycleKey") && !body.get("cycleKey").isJsonNull() ? body.get("cycleKey").getAsString() : day;
            if (!day.equals(cycle)) return Reply.fail(Reply.BAD_REQUEST, "cycle is over");
            if (taskStatus(memberId, task, day) != 1) return Reply.fail(Reply.BAD_REQUEST, "task not claimable");
            claimed.add(memberId + ":" + task.get("taskId").getAsLong() + ":" + day);
            JsonArray given = new JsonArray();
            for (JsonElement e : state.seed().getAsJsonObject("activity").getAsJsonArray("rewards")) {
                JsonObject reward = e.getAsJsonObject();
                if (reward.get("taskId").getAsLong() != task.get("taskId").getAsLong()) continue;
                if ("lottery_chance".equals(State.text(reward, "rewardType"))) {
                    chances.merge(memberId, Integer.parseInt(State.text(reward, "rewardValue")), Integer::sum);
                }
                given.add(reward);
            }
            return Reply.ok(given);
        });

        // GET /v3/activity/lottery/pools : the pools with their prizes and, for a signed-in user,
        // the draws left.
        routes.get("/v3/activity/lottery/pools", req -> {
            State.Session session = state.session(req.token());
            JsonArray pools = new JsonArray();
            for (JsonElement e : state.seed().getAsJsonObject("activity").getAsJsonArray("pools")) {
                JsonObject pool = e.getAsJsonObject().deepCopy();
                pool.addProperty("siteId", req.intParam("siteId", 0));
                pool.addProperty("remainingChance", session == null ? 0 : chances.getOrDefault(session.memberId(), 0));
                pools.add(pool);
            }
            return Reply.ok(pools);
        });

        // POST /v3/activity/lottery/draw {poolCode, clientRequestId, ...} : spends one draw of the
        // signed-in user and picks a prize by the prizes' probabilities (percent); a coin prize is added to
        // the user's bean balance. No draw left, or an unknown pool, is refused.
        routes.post("/v3/activity/lottery/draw", req -> {
            JsonObject user = state.requireUser(req);
            long memberId = user.get("memberId").getAsLong();
            JsonObject body = req.json();
            String poolCode = body.has("poolCode") && !body.get("poolCode").isJsonNull() ? body.get("poolCode").getAsString() : "";
            JsonObject pool = null;
            for (JsonElement e : state.seed().getAsJsonObject("activity").getAsJsonArray("pools")) {
                if (poolCode.equals(State.text(e.getAsJsonObject(), "poolCode"))) pool = e.getAsJsonObject();
            }
            if (pool == null) return Reply.fail(Reply.BAD_REQUEST, "unknown pool");
            int left = chances.getOrDefault(memberId, 0);
            if (left <= 0) return Reply.fail(Reply.BAD_REQUEST, "no draws left");
            chances.put(memberId, left - 1);
            JsonArray prizes = pool.getAsJsonArray("prizes");
            double roll = java.util.concurrent.ThreadLocalRandom.current().nextDouble();
            JsonObject prize = prizes.get(prizes.size() - 1).getAsJsonObject();
            double sum = 0;
            for (JsonElement e : prizes) {
                // Probabilities are percentages, as PrizeTextFormatter shows them ("70" is 70%).
                sum += Double.parseDouble(State.text(e.getAsJsonObject(), "probability")) / 100;
                if (roll < sum) {
                    prize = e.getAsJsonObject();
                    break;
                }
            }
            if ("coin".equals(State.text(prize, "rewardType"))) {
                long balance = user.get("bambooBeanBalance").getAsLong() + Long.parseLong(State.text(prize, "rewardValue"));
                user.addProperty("bambooBeanBalance", balance);
            }
            JsonObject record = new JsonObject();
            record.addProperty("lotteryRecordId", state.nextId());
            record.addProperty("drawNo", UUID.randomUUID().toString());
            record.addProperty("poolCode", poolCode);
            record.addProperty("consumeType", "chance");
            record.add("clientRequestId", body.get("clientRequestId"));
            record.add("prizeName", prize.get("prizeName"));
            record.add("rewardType", prize.get("rewardType"));
            record.add("rewardValue", prize.get("rewardValue"));
            record.addProperty("rewardStatus", 1);
            JsonObject data = new JsonObject();
            data.add("record", record);
            data.addProperty("remainingChance", left - 1);
            data.addProperty("drawMode", "chance");
            data.addProperty("balanceAfter", user.get("bambooBeanBalance").getAsString());
            return Reply.ok(data);
        });

        // GET /v3/activity/exposure/guide?scene= : the open guide of the seed for that scene (its
        // task's action the app takes from the activity centre), or null when the scene has none.
        routes.get("/v3/activity/exposure/guide", req -> {
            for (JsonElement e : state.seed().getAsJsonObject("activity").getAsJsonArray("guides")) {
                JsonObject guide = e.getAsJsonObject();
                if (State.text(guide, "scene").equals(req.param("scene")) && guide.get("isOpen").getAsBoolean()) {
                    JsonObject data = guide.deepCopy();
                    data.addProperty("trackingNo", UUID.randomUUID().toString());
                    return Reply.ok(data);
                }
            }
            return Reply.ok(null);
        });

        // GET /v3/activity/invite/summary?siteId=&... : the members who registered with the signed-in
        // member's invite code, how many of them paid an order, and the newest registrations
        // (masked name, "REGISTER", time).
        routes.get("/v3/activity/invite/summary", req -> {
            long memberId = state.requireUser(req).get("memberId").getAsLong();
            List<JsonObject> invitees = state.invitees(memberId);
            invitees.sort(Comparator.comparing((JsonObject u) -> State.text(u, "invitedAt")).reversed());
            long paid = invitees.stream().filter(u -> state.orders.values().stream().anyMatch(o ->
                    o.get("memberId").getAsLong() == u.get("memberId").getAsLong() && o.get("tradeState").getAsInt() == 1)).count();
            JsonArray records = new JsonArray();
            for (JsonObject u : invitees.subList(0, Math.min(10, invitees.size()))) {
                String name = State.text(u, "userName");
                JsonObject record = new JsonObject();
                record.addProperty("eventType", "REGISTER");
                record.addProperty("memberMask", name.length() > 2 ? name.charAt(0) + "***" + name.charAt(name.length() - 1) : "***");
                record.addProperty("actionText", "Registered");
                record.add("createTime", u.get("invitedAt"));
                records.add(record);
            }
            JsonObject data = new JsonObject();
            data.addProperty("registeredCount", invitees.size());
            data.addProperty("paidCount", paid);
            data.add("recentRecords", records);
            return Reply.ok(data);
        });

        // POST /v3/activity/exposure/report : a report of a guide popup's event; kept for the tests.
        routes.post("/v3/activity/exposure/report", req -> {
            activityReports.add(req.json());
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

        // GET /v2/home/rankData?columnType=&pageNum=&pageSize= : the rankings of one business type,
        // one group per category that holds released titles (the group with the most played title
        // first), each its titles most played first; paged by group.
        routes.get("/v2/home/rankData", req -> {
            int type = req.intParam("columnType", 1);
            List<JsonObject> groups = new ArrayList<>();
            for (JsonElement e : state.seedList("categories")) {
                JsonObject cat = e.getAsJsonObject();
                if (cat.get("businessType").getAsInt() != type) continue;
                List<JsonObject> titles = released(state, type, cat.get("categoryId").getAsLong());
                if (titles.isEmpty()) continue;
                JsonObject g = column(cat.get("categoryId").getAsLong(), cat.get("categoryName").getAsString(), type, "rank");
                JsonArray data = new JsonArray();
                for (JsonObject m : titles) data.add(item(m));
                g.add("data", data);
                g.addProperty("columnType", type);
                g.addProperty("param", cat.get("categoryId").getAsString());
                g.addProperty("top", titles.get(0).get("playNum").getAsLong());
                groups.add(g);
            }
            groups.sort(Comparator.comparingLong((JsonObject g) -> g.get("top").getAsLong()).reversed());
            return Reply.ok(page(groups, req.intParam("pageNum", 1), req.intParam("pageSize", 30)));
        });

        // GET /v2/home/getDataByColumnId?columnType=&columnId=&pageNum=&pageSize=&sortType= : the titles of a
        // home column (a column is a category, as /v3/home/page builds them): its released titles,
        // most played first, or the newest for sortType 1, paged.
        routes.get("/v2/home/getDataByColumnId", req -> {
            long columnId = req.intParam("columnId", 0);
            List<JsonObject> titles = released(state, req.intParam("columnType", 0), columnId > 0 ? columnId : -1);
            FindArea.sort(titles, req.param("sortType"), "playNum");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : titles) rows.add(item(m));
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 15)));
        });

        // GET /v3/home/column/{columnId}/items?businessType=&moreAction=&pageNum=&pageSize= : the
        // titles of a v3 column (a category, as /v3/home/page builds them), most played first, paged
        // ({pageNum, pageSize, total, over, rows}).
        routes.get("/v3/home/column/{columnId}/items", req -> {
            long columnId = Long.parseLong(req.pathParam("columnId"));
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : released(state, req.intParam("businessType", 0), columnId > 0 ? columnId : -1)) rows.add(item(m));
            return Reply.ok(v3Page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 15)));
        });

        // GET /v3/home/ranks?businessType=&isMore=&pageNum=&pageSize=[&columnId=] : the rank groups
        // of a business type (0: of every type), one a category ({title, businessType, data}), as /v2/home/rankData
        // orders them; paged by group ({pageNum, pageSize, total, over, rows}).
        routes.get("/v3/home/ranks", req -> {
            List<JsonObject> groups = new ArrayList<>();
            for (JsonObject g : typeGroups(state, req.intParam("businessType", 1))) groups.add(rankGroup(g));
            return Reply.ok(v3Page(groups, req.intParam("pageNum", 1), req.intParam("pageSize", 30)));
        });

        // GET /v3/home/recommendCategories?businessType=&displayMode=&pageNum=&pageSize= and
        // GET /v2/home/recommendCateData (the same, {curPage, over, rows, total}) : the categories of
        // a business type with their titles ({categoryId, categoryName, businessType, sortNum, data}).
        routes.get("/v3/home/recommendCategories", req ->
                Reply.ok(v3Page(typeGroups(state, req.intParam("businessType", 1)), req.intParam("pageNum", 1), req.intParam("pageSize", 15))));
        routes.get("/v2/home/recommendCateData", req ->
                Reply.ok(page(categoryGroups(state, req.intParam("businessType", 1)), req.intParam("pageNum", 1), req.intParam("pageSize", 15))));

        // GET /v2/home/bannerList?type= (HomeApi.queryBannerList) : the banners of the wide home, the three most played
        // titles (of business type [type] when it is given and above 0), under the names both
        // banner beans read (bannerId/id, imgUrl, redirectType, redirectObjectId, businessType).
        routes.get("/v2/home/bannerList", req -> {
            if (req.param("type") == null) return findBanners.handle(req);
            JsonArray banners = new JsonArray();
            List<JsonObject> top = released(state, Math.max(0, req.intParam("type", 0)), -1);
            for (JsonObject m : top.subList(0, Math.min(3, top.size()))) {
                JsonObject b = new JsonObject();
                b.add("bannerId", m.get("businessId"));
                b.add("id", m.get("businessId"));
                b.add("title", m.get("businessName"));
                b.addProperty("imgUrl", bannerImage(m));
                b.add("businessType", m.get("businessType"));
                b.addProperty("type", req.intParam("type", 0));
                b.addProperty("redirectType", "media");
                b.add("redirectObjectId", m.get("businessId"));
                banners.add(b);
            }
            return Reply.ok(banners);
        });

        // GET /v2/home/homeData?columnType=&pageNum=&pageSize= : the columns of the wide home for a
        // business type, one a category with the first batch of its titles (nine, as the app asks
        // changeBatch for them; displayMode 3, "›" more), paged by column ({curPage, over, rows, total}).
        routes.get("/v2/home/homeData", req -> {
            List<JsonObject> columns = new ArrayList<>();
            for (JsonObject g : categoryGroups(state, req.intParam("columnType", 1))) {
                JsonObject c = column(g.get("categoryId").getAsLong(), g.get("categoryName").getAsString(), g.get("businessType").getAsInt(), "media_list");
                c.add("columnType", g.get("businessType"));
                JsonArray titles = g.getAsJsonArray("data"), first = new JsonArray();
                titles.asList().subList(0, Math.min(9, titles.size())).forEach(first::add);
                c.add("data", first);
                c.addProperty("displayMode", 3);
                c.addProperty("typeLimit", 6);
                c.addProperty("moreType", 1);
                c.addProperty("moreAction", "more");
                c.addProperty("isMore", true);
                c.addProperty("isChangeBatch", true);
                columns.add(c);
            }
            return Reply.ok(page(columns, req.intParam("pageNum", 1), req.intParam("pageSize", 3)));
        });

        // GET /v2/home/changeBatch?columnType=&columnId=&moreType=&pageNum=&pageSize= : the next batch
        // of a column's titles. The app asks for page 1 each time: each call gives the caller the batch
        // after the one it gave it last (the home data shows the first); past the last batch it starts
        // again from the first.
        routes.get("/v2/home/changeBatch", req -> {
            long columnId = req.intParam("columnId", 0);
            List<JsonObject> titles = released(state, req.intParam("columnType", 0), columnId > 0 ? columnId : -1);
            int size = Math.max(1, req.intParam("pageSize", 6));
            int batches = Math.max(1, (titles.size() + size - 1) / size);
            int given = batchesGiven.merge(req.token() + ":" + req.intParam("columnType", 0) + ":" + columnId, 1, Integer::sum);
            int from = Math.floorMod(given + Math.max(1, req.intParam("pageNum", 1)) - 1, batches) * size;
            JsonArray rows = new JsonArray();
            for (JsonObject m : titles.subList(Math.min(from, titles.size()), Math.min(titles.size(), from + size))) rows.add(item(m));
            return Reply.ok(rows);
        });

        // GET /v2/home/memberInfo : the caller's member identity and SVIP end (epoch ms, 0 for none);
        // a guest is identity 0.
        routes.get("/v2/home/memberInfo", req -> {
            State.Session session = state.session(req.token());
            JsonObject data = new JsonObject();
            JsonObject user = session == null ? null : state.user(session.memberId());
            data.addProperty("identity", user == null ? 0 : user.get("memberIdentity").getAsInt());
            String svip = user == null ? "" : State.text(user, "svipValidTime");
            data.addProperty("svipValidTime", svip.isEmpty() ? 0 : state.epochMillis(svip));
            return Reply.ok(data);
        });

        // POST /v2/home/getDataByCondition?pageNum=&pageSize= {albumId, businessType, columnId} : the
        // titles of a subject (a banner's album, or a column; both are categories here), most
        // played first, paged.
        routes.post("/v2/home/getDataByCondition", req -> {
            JsonObject body = req.json();
            String album = State.text(body, "albumId").isEmpty() ? State.text(body, "columnId") : State.text(body, "albumId");
            String type = State.text(body, "businessType");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject m : released(state, type.isEmpty() ? 0 : Integer.parseInt(type), album.isEmpty() ? -1 : Long.parseLong(album))) rows.add(item(m));
            return Reply.ok(page(rows, req.intParam("pageNum", 1), req.intParam("pageSize", 15)));
        });
    }

    /** A title's banner picture: its cover's file among the banner images. */
    private static String bannerImage(JsonObject m) {
        return m.get("coverImgUrl").getAsString().replace("/img/cover/", "/img/banner/");
    }

    /**
     * The categories of a business type that hold released titles, most played title first, each
     * {categoryId, categoryName, businessType, sortNum, data: its titles, most played first}.
     */
    private static List<JsonObject> categoryGroups(State state, int type) {
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : state.seedList("categories")) {
            JsonObject cat = e.getAsJsonObject();
            if (cat.get("businessType").getAsInt() != type) continue;
            List<JsonObject> titles = released(state, type, cat.get("categoryId").getAsLong());
            if (titles.isEmpty()) continue;
            JsonObject g = new JsonObject();
            g.add("categoryId", cat.get("categoryId"));
            g.add("categoryName", cat.get("categoryName"));
            g.addProperty("businessType", type);
            JsonArray data = new JsonArray();
            for (JsonObject m : titles) data.add(item(m));
            g.add("data", data);
            g.addProperty("top", titles.get(0).get("playNum").getAsLong());
            groups.add(g);
        }
        groups.sort(Comparator.comparingLong((JsonObject g) -> g.get("top").getAsLong()).reversed());
        for (int i = 0; i < groups.size(); i++) groups.get(i).addProperty("sortNum", i + 1);
        return groups;
    }

    /** The category groups of a business type, or of every type of the seed's categories for 0. */
    private static List<JsonObject> typeGroups(State state, int type) {
        if (type > 0) return categoryGroups(state, type);
        java.util.TreeSet<Integer> types = new java.util.TreeSet<>();
        for (JsonElement e : state.seedList("categories")) types.add(e.getAsJsonObject().get("businessType").getAsInt());
        List<JsonObject> groups = new ArrayList<>();
        for (int t : types) groups.addAll(categoryGroups(state, t));
        return groups;
    }

    /** A category group as a rank group ({title, businessType, data}). */
    private static JsonObject rankGroup(JsonObject g) {
        JsonObject group = new JsonObject();
        group.add("title", g.get("categoryName"));
        group.add("businessType", g.get("businessType"));
        group.add("data", g.get("data"));
        return group;
    }

    /** One page of [rows] in the v3 form ({pageNum, pageSize, total, over, rows}), pages counted from 1. */
    private static JsonObject v3Page(List<JsonObject> rows, int pageNum, int pageSize) {
        JsonObject data = page(rows, pageNum, pageSize);
        data.remove("curPage");
        data.addProperty("pageNum", Math.max(1, pageNum));
        data.addProperty("pageSize", Math.max(1, pageSize));
        return data;
    }

    /** The caller's member id, "0" for a guest. */
    private static String memberKey(State state, Req req) {
        State.Session session = state.session(req.token());
        return session == null ? "0" : Long.toString(session.memberId());
    }

    private static String today(State state) {
        return state.formatTime(System.currentTimeMillis()).substring(0, 10);
    }

    private static JsonObject seedTask(State state, long taskId) {
        for (JsonElement e : state.seed().getAsJsonObject("activity").getAsJsonArray("tasks")) {
            if (e.getAsJsonObject().get("taskId").getAsLong() == taskId) return e.getAsJsonObject();
        }
        return null;
    }

    /** 0 open, 1 claimable (its trigger happened on [day]), 2 claimed on [day]. */
    private int taskStatus(long memberId, JsonObject task, String day) {
        if (claimed.contains(memberId + ":" + task.get("taskId").getAsLong() + ":" + day)) return 2;
        String trigger = State.text(task, "triggerEvent");
        if ("login".equals(trigger)) return 1;
        if ("sign_in".equals(trigger)) return day.equals(signedIn.get(memberId)) ? 1 : 0;
        return 0;
    }

    /** The released titles of one type (0 = all) and one category (-1 = all), most played first. */
    /** "businessType:businessId" of the body's title; a title the seed lacks fails the request. */
    private static String seededKey(State state, JsonObject body) {
        String type = body.has("businessType") ? body.get("businessType").getAsString() : "";
        String id = body.has("businessId") ? body.get("businessId").getAsString() : "";
        for (JsonElement e : state.seedList("media")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("businessId").getAsString().equals(id) && m.get("businessType").getAsString().equals(type)) {
                return type + ":" + id;
            }
        }
        // Business type 0 is a song (legacy music, LikeSongProcessor): the player's song id is the
        // seeded chapter it plays.
        if (type.equals("0")) {
            for (JsonElement e : state.seedList("media")) {
                for (JsonElement c : e.getAsJsonObject().getAsJsonArray("chapters")) {
                    if (c.getAsJsonObject().get("chapterId").getAsString().equals(id)) return type + ":" + id;
                }
            }
        }
        throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "unknown title: " + type + "/" + id));
    }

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

    /**
     * The songs of a category's playlist: its released titles whose first chapter has audio, most
     * played first (a novel, a comic or a title without chapters is no song).
     */
    private static List<JsonObject> songTitles(State state, long categoryId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : released(state, 0, categoryId)) {
            JsonArray chapters = m.getAsJsonArray("chapters");
            if (chapters != null && chapters.size() > 0 && chapters.get(0).getAsJsonObject().has("resourceUrl")) out.add(m);
        }
        return out;
    }

    /** One playlist per category that has songs, counted from its songs: cover of its most played song. */
    static List<JsonObject> playlists(State state) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : state.seedList("categories")) {
            JsonObject cat = e.getAsJsonObject();
            List<JsonObject> titles = songTitles(state, cat.get("categoryId").getAsLong());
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


    /** One page of [rows] ({rows, total, curPage, over}), pages counted from 1. */
    private static JsonObject page(List<JsonObject> rows, int pageNum, int pageSize) {
        int size = Math.max(1, pageSize);
        int from = Math.min(rows.size(), (Math.max(1, pageNum) - 1) * size);
        int to = Math.min(rows.size(), from + size);
        JsonArray out = new JsonArray();
        for (JsonObject r : rows.subList(from, to)) out.add(r);
        JsonObject data = new JsonObject();
        data.add("rows", out);
        data.addProperty("total", rows.size());
        data.addProperty("curPage", Math.max(1, pageNum));
        data.addProperty("over", to >= rows.size());
        return data;
    }
}
