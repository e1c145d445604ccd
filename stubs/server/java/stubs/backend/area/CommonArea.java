package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/** Sharing and gift coupons: ShareApi.getShareDetail, IssuedCouponApi.fetchIssuedCoupons. */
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
}
