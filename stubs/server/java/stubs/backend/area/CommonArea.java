package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Sharing, gift coupons, the main navigation and the start-up notices: ShareApi.getShareDetail,
 * IssuedCouponApi.fetchIssuedCoupons, DiscoverApi.getHomeNav and DiscoverApi.geSysNotice.
 */
public final class CommonArea implements Area {

    /** Coupons already handed to each member by /v3/member/coupon/issued; each is issued once. */
    private final Map<Long, Set<Long>> issued = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        // GET /v3/detail/share?businessType=&businessId= : the share card of one title of the seed.
        routes.get("/v3/detail/share", req -> {
            String type = req.param("businessType");
            String id = req.param("businessId");
            for (JsonElement e : state.seedList("media")) {
                JsonObject media = e.getAsJsonObject();
                if (media.get("businessId").getAsString().equals(id) && media.get("businessType").getAsString().equals(type)) {
                    JsonObject data = new JsonObject();
                    data.add("businessId", media.get("businessId"));
                    data.add("businessName", media.get("businessName"));
                    data.add("coverImgUrl", media.get("coverImgUrl"));
                    data.addProperty("siteTitle", media.get("businessName").getAsString());
                    data.add("siteDesc", media.get("synopsis"));
                    data.addProperty("siteUrl", "https://share.example/s/" + type + "/" + id);
                    return Reply.ok(data);
                }
            }
            return Reply.fail(Reply.BAD_REQUEST, "unknown title: " + type + "/" + id);
        });

        // GET /v3/home/nav?siteId=&clientType= : one item per page of the main screen: the home v3
        // page of every type (id "home", title "Home"; no business type of its own, so the type
        // tabs of the category and search pages leave it out), the find page (id "find", which the
        // bottom bar's Discover button opens), then the channel home of each business type of the
        // seed's titles, in type order (id = type: drama, novel and comic homes, which the tablet's
        // bottom bar, the search result tabs and the category page read by their type).
        routes.get("/v3/home/nav", req -> {
            java.util.TreeSet<Integer> types = new java.util.TreeSet<>();
            for (JsonElement e : state.seedList("media")) types.add(e.getAsJsonObject().get("businessType").getAsInt());
            JsonArray data = new JsonArray();
            JsonObject home = new JsonObject();
            home.addProperty("id", "home");
            home.addProperty("title", "Home");
            data.add(home);
            JsonObject find = new JsonObject();
            find.addProperty("id", "find");
            find.addProperty("title", "Find");
            data.add(find);
            for (int type : types) data.add(navItem(type));
            return Reply.ok(data);
        });

        // GET /v3/notice/sysNotice : the released notices of the seed that open a window at start,
        // newest first; a notice about a title links to it.
        routes.get("/v3/notice/sysNotice", req -> {
            List<JsonObject> notices = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonElement e : state.seedList("notices")) {
                JsonObject n = e.getAsJsonObject();
                if (!n.get("isOpenWindow").getAsBoolean() || n.get("status").getAsInt() != 0) continue;
                if (state.epochMillis(n.get("releaseTime").getAsString()) > now) continue;
                notices.add(n);
            }
            notices.sort(Comparator.comparing((JsonObject n) -> n.get("releaseTime").getAsString()).reversed());
            JsonArray data = new JsonArray();
            for (JsonObject n : notices) {
                JsonObject item = new JsonObject();
                item.addProperty("noticeId", n.get("noticeId").getAsString());
                item.add("coverImg", n.get("coverImg"));
                item.add("noticeTitle", n.get("noticeTitle"));
                long dramaId = n.get("dramaId").getAsLong();
                // What OK on the popup opens, in the app's subject classes: 3 a drama, 4 the link, 0 the notice itself.
                boolean linked = !n.get("redirectUrl").getAsString().isBlank();
                item.addProperty("subjectClass", dramaId > 0 ? 3 : linked ? 4 : 0);
                if (dramaId > 0) {
                    item.addProperty("businessType", 1);
                    item.addProperty("objectId", dramaId);
                }
                item.add("url", n.get("redirectUrl"));
                data.add(item);
            }
            return Reply.ok(data);
        });

        // POST /v3/member/coupon/issued {autoSendType}: the signed-in member's current coupons of
        // the seed that were not issued to them before; they count as issued from now on.
        routes.post("/v3/member/coupon/issued", req -> {
            long memberId = state.requireUser(req).get("memberId").getAsLong();
            Set<Long> done = issued.computeIfAbsent(memberId, k -> ConcurrentHashMap.newKeySet());
            long now = System.currentTimeMillis();
            JsonArray data = new JsonArray();
            for (JsonElement e : state.seedList("coupons")) {
                JsonObject coupon = e.getAsJsonObject();
                long couponId = coupon.get("couponId").getAsLong();
                boolean mine = false;
                for (JsonElement m : coupon.getAsJsonArray("memberIds")) mine |= m.getAsLong() == memberId;
                long start = state.epochMillis(coupon.get("startTime").getAsString());
                long end = state.epochMillis(coupon.get("endTime").getAsString());
                if (!mine || now < start || now > end || !done.add(couponId)) continue;
                JsonObject info = new JsonObject();
                info.addProperty("id", couponId);
                info.addProperty("couponId", couponId);
                info.add("couponName", coupon.get("couponName"));
                info.add("couponDesc", coupon.get("couponDesc"));
                info.addProperty("price", coupon.get("price").getAsString());
                info.addProperty("couldPrice", coupon.get("couldPrice").getAsString());
                info.add("startTime", coupon.get("startTime"));
                info.add("endTime", coupon.get("endTime"));
                info.addProperty("startTimeSec", start / 1000);
                info.addProperty("endTimeSec", end / 1000);
                info.addProperty("state", 0);
                info.addProperty("isAllowUse", true);
                data.add(info);
            }
            return Reply.ok(data);
        });
    }

    private static final String[] NAV_TITLES = {"Discover", "Audio dramas", "Novels", "Comics"};

    private static JsonObject navItem(int type) {
        JsonObject item = new JsonObject();
        item.addProperty("id", type);
        item.addProperty("title", type < NAV_TITLES.length ? NAV_TITLES[type] : "Type " + type);
        // The business type of the page a tab opens (ObserveTabsContinuation).
        item.addProperty("pageValue", Integer.toString(type));
        return item;
    }
}
