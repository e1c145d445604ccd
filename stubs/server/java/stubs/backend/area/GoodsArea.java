package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Goods, coupons and orders: the VIP / SVIP / coin goods of the seed ("goods"), the price of a
 * goods item with a coupon, the member's coupons (each for the goods of one store, its jumpType), the
 * buy page's config, orders paid with money
 * (they stay unpaid: payment is a billing service; only a test's markPaid makes one paid, which then
 * grants the VIP days or the coins) and chapters unlocked with coins (refused when the balance is
 * too low).
 */
public final class GoodsArea implements Area {

    /** Business code of an unlock refused for too few coins. */
    public static final int NOT_ENOUGH_COINS = 200004;

    /** A coupon's jumpType -> the goodsClass of the store it is for: 1 VIP, 2 SVIP, 3 coins. */
    private static final Map<Integer, Integer> STORES = Map.of(1, 0, 2, 1, 3, -1);

    /** memberId -> coupon keys already used by an order. */
    private final Map<Long, Set<String>> usedCoupons = new ConcurrentHashMap<>();
    /** memberId -> chapter ids unlocked with coins. */
    public final Map<Long, Set<Long>> unlocked = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        state.onPaid.add(order -> grant(state, order));

        // GET /v2/goods/list/vip/{goodsClass} : 0 VIP, 1 SVIP, -1 coins.
        routes.get("/v2/goods/list/vip/{goodsClass}", req -> {
            String goodsClass = req.pathParam("goodsClass");
            JsonArray data = new JsonArray();
            for (JsonElement e : state.seedList("goods")) {
                if (e.getAsJsonObject().get("goodsClass").getAsString().equals(goodsClass)) data.add(e);
            }
            return Reply.ok(data);
        });

        // GET /v2/goods/computePrice?productId=&couponKey= : what the member pays with that coupon.
        routes.get("/v2/goods/computePrice", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject goods = goods(state, req.param("productId"));
            BigDecimal price = goods.get("price").getAsBigDecimal();
            BigDecimal off = BigDecimal.ZERO;
            String key = req.param("couponKey");
            if (key != null && !key.isEmpty()) {
                JsonObject coupon = usableCoupon(state, user, key, goods);
                if (coupon == null) return Reply.fail(Reply.BAD_REQUEST, "coupon cannot be used for this order");
                off = coupon.get("price").getAsBigDecimal();
            }
            BigDecimal pay = price.subtract(off).max(BigDecimal.ZERO);
            JsonObject data = new JsonObject();
            data.addProperty("couponPrice", off);
            data.addProperty("payPrice", pay);
            data.addProperty("preferentialPrice", off.toPlainString());
            data.addProperty("preferentialPriceStr", off.toPlainString());
            data.addProperty("payBambooBean", pay.multiply(BigDecimal.TEN).setScale(0, RoundingMode.DOWN));
            return Reply.ok(data);
        });

        // GET /v2/goods/coupon/availableList?productId= : the member's coupons, marked usable or not for it.
        routes.get("/v2/goods/coupon/availableList", req -> {
            JsonObject user = state.requireUser(req);
            return Reply.ok(couponPage(state, user, goods(state, req.param("productId")), 1, 100));
        });

        // GET /v2/member/coupon/list?productId=&state=&pageNum=&pageSize= : state 0 usable, 1 used,
        // 2 expired; a productId that names goods marks each coupon usable or not for it, as
        // availableList does (the app sends "null" or "" for none).
        routes.get("/v2/member/coupon/list", req -> {
            JsonObject user = state.requireUser(req);
            int pageNum = Math.max(1, intParam(req.param("pageNum"), 1));
            int pageSize = Math.max(1, intParam(req.param("pageSize"), 20));
            JsonObject goods = findGoods(state, req.param("productId"));
            JsonObject page = couponPage(state, user, goods, pageNum, pageSize);
            String wanted = req.param("state");
            if (wanted != null && !wanted.isEmpty()) {
                JsonArray rows = new JsonArray();
                for (JsonElement e : page.getAsJsonArray("rows")) {
                    if (e.getAsJsonObject().get("state").getAsString().equals(wanted)) rows.add(e);
                }
                page.add("rows", rows);
                page.addProperty("total", rows.size());
            }
            return Reply.ok(page);
        });

        routes.get("/v2/config/json", req -> {
            JsonObject config = state.seed().getAsJsonObject("goodsBuyConfig");
            String key = req.param("configKey");
            return config.has(key) ? Reply.ok(config.get(key)) : Reply.fail(Reply.BAD_REQUEST, "unknown config: " + key);
        });

        // POST /v3/pay/orders {productId, couponKey, payMethod, expectedPrice} : an unpaid order.
        routes.post("/v3/pay/orders", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            JsonObject goods = goods(state, State.text(body, "productId"));
            String method = State.text(body, "payMethod");
            if (!method.equals("alipay") && !method.equals("wxpay")) return Reply.fail(Reply.BAD_REQUEST, "unknown pay method: " + method);
            BigDecimal price = goods.get("price").getAsBigDecimal();
            String key = State.text(body, "couponKey");
            BigDecimal off = BigDecimal.ZERO;
            if (!key.isEmpty() && !key.equals("0")) {
                JsonObject coupon = usableCoupon(state, user, key, goods);
                if (coupon == null) return Reply.fail(Reply.BAD_REQUEST, "coupon cannot be used for this order");
                off = coupon.get("price").getAsBigDecimal();
            }
            BigDecimal pay = price.subtract(off).max(BigDecimal.ZERO);
            String expected = State.text(body, "expectedPrice");
            if (!expected.isEmpty() && new BigDecimal(expected).compareTo(pay) != 0) {
                return Reply.fail(Reply.BAD_REQUEST, "Incorrect purchase amount");
            }
            if (!key.isEmpty() && !key.equals("0")) {
                usedCoupons.computeIfAbsent(user.get("memberId").getAsLong(), k -> ConcurrentHashMap.newKeySet()).add(key);
            }
            long orderId = state.nextId();
            long now = System.currentTimeMillis();
            JsonObject order = new JsonObject();
            order.addProperty("orderId", orderId);
            order.add("memberId", user.get("memberId"));
            order.add("goodsId", goods.get("goodsId"));
            order.add("productName", goods.get("goodsName"));
            order.addProperty("orderType", goods.get("goodsClass").getAsInt());
            order.addProperty("price", pay.toPlainString());
            order.addProperty("payMethod", method);
            order.addProperty("createTimestamp", now);
            order.addProperty("createTime", state.formatTime(now));
            order.addProperty("tradeState", 0);
            state.orders.put(orderId, order);
            JsonObject data = new JsonObject();
            data.addProperty("orderId", String.valueOf(orderId));
            data.addProperty("codeUrl", (method.equals("wxpay") ? "weixin://wxpay/bizpayurl?pr=" : "https://pay.example/alipay?order=") + orderId);
            data.addProperty("createTimestamp", now);
            data.addProperty("payMethod", method);
            data.addProperty("payFree", pay.signum() == 0);
            data.addProperty("pullUpType", method.equals("wxpay") ? "scanCode" : "h5in");
            data.addProperty("timeOutConfig", 15); // minutes, as the app reads it
            data.addProperty("price", pay.toPlainString());
            return Reply.ok(data);
        });

        // POST /v2/pay/order/detail/{orderId} : the member's order; tradeState 0 unpaid, 1 paid.
        routes.post("/v2/pay/order/detail/{orderId}", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject order = state.orders.get(longParam(req.pathParam("orderId")));
            if (order == null || order.get("memberId").getAsLong() != user.get("memberId").getAsLong()) {
                return Reply.fail(Reply.BAD_REQUEST, "no such order");
            }
            JsonObject data = new JsonObject();
            for (String f : new String[] {"orderId", "orderType", "price", "productName", "tradeState", "createTime", "createTimestamp"}) {
                data.add(f, order.get(f));
            }
            data.addProperty("isCouponAlert", false);
            return Reply.ok(data);
        });

        // POST /v2/pay/order/media/place {businessId, chapterId, orderType, ...} : unlock a paid
        // chapter with coins (the whole title when chapterId is null), at the chapters' prices in
        // coins (DetailArea.coins).
        routes.post("/v2/pay/order/media/place", req -> {
            JsonObject user = state.requireUser(req);
            JsonObject body = req.json();
            JsonObject media = null;
            for (JsonElement e : state.seedList("media")) {
                if (e.getAsJsonObject().get("businessId").getAsString().equals(State.text(body, "businessId"))) media = e.getAsJsonObject();
            }
            if (media == null) return Reply.fail(Reply.BAD_REQUEST, "unknown title");
            String chapterId = State.text(body, "chapterId");
            long memberId = user.get("memberId").getAsLong();
            Set<Long> own = unlocked.computeIfAbsent(memberId, k -> ConcurrentHashMap.newKeySet());
            BigDecimal cost = BigDecimal.ZERO;
            JsonArray buying = new JsonArray();
            for (JsonElement e : media.getAsJsonArray("chapters")) {
                JsonObject ch = e.getAsJsonObject();
                if (!chapterId.isEmpty() && !ch.get("chapterId").getAsString().equals(chapterId)) continue;
                if (ch.get("price").getAsBigDecimal().signum() <= 0 || own.contains(ch.get("chapterId").getAsLong())) continue;
                cost = cost.add(DetailArea.coins(ch));
                buying.add(ch.get("chapterId"));
            }
            if (!chapterId.isEmpty() && buying.isEmpty()) return Reply.ok(true);
            BigDecimal balance = user.get("bambooBeanBalance").getAsBigDecimal();
            if (balance.compareTo(cost) < 0) return Reply.fail(NOT_ENOUGH_COINS, "not enough coins");
            user.addProperty("bambooBeanBalance", balance.subtract(cost));
            for (JsonElement id : buying) {
                own.add(id.getAsLong());
                // Paid with coins at once: the chapter's order is paid, so the detail area unlocks it.
                JsonObject order = new JsonObject();
                order.addProperty("memberId", memberId);
                order.add("chapterId", id);
                for (Consumer<JsonObject> listener : state.onPaid) listener.accept(order);
            }
            return Reply.ok(true);
        });

        // GET /v2/i/listen/order/history?businessType=&tradeState=&orderType=&pageNum=&pageSize= :
        // the titles the member has unlocked chapters of with coins (paid, tradeState 1), one row a
        // title in seed order; businessType 0 is every kind.
        routes.get("/v2/i/listen/order/history", req -> {
            long memberId = state.requireUser(req).get("memberId").getAsLong();
            int businessType = req.intParam("businessType", 0);
            Set<Long> own = unlocked.getOrDefault(memberId, Set.of());
            JsonArray all = new JsonArray();
            for (JsonElement e : state.seedList("media")) {
                JsonObject media = e.getAsJsonObject();
                if (businessType > 0 && media.get("businessType").getAsInt() != businessType) continue;
                long bought = 0;
                for (JsonElement c : media.getAsJsonArray("chapters")) {
                    if (own.contains(c.getAsJsonObject().get("chapterId").getAsLong())) bought++;
                }
                if (bought == 0 || req.intParam("tradeState", 1) != 1) continue;
                JsonObject row = new JsonObject();
                for (String f : new String[] {"businessId", "businessName", "businessType", "coverImgUrl", "synopsis", "permission", "updateStatus"}) {
                    row.add(f, media.get(f));
                }
                row.addProperty("tradeState", 1);
                row.addProperty("purchasedChapterNum", bought);
                all.add(row);
            }
            int pageNum = Math.max(1, req.intParam("pageNum", 1));
            int pageSize = Math.max(1, req.intParam("pageSize", 20));
            JsonArray rows = new JsonArray();
            for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
            JsonObject page = new JsonObject();
            page.addProperty("curPage", pageNum);
            page.addProperty("over", pageNum * pageSize >= all.size());
            page.addProperty("total", all.size());
            page.add("rows", rows);
            return Reply.ok(page);
        });
    }

    /** What a paid order buys: VIP or SVIP days from now (or from the end of the current term), or coins. */
    private void grant(State state, JsonObject order) {
        if (!order.has("goodsId")) return;
        JsonObject user = state.user(order.get("memberId").getAsLong());
        JsonObject goods = goods(state, order.get("goodsId").getAsString());
        int goodsClass = goods.get("goodsClass").getAsInt();
        if (goodsClass == -1) {
            user.addProperty("bambooBeanBalance", user.get("bambooBeanBalance").getAsBigDecimal().add(goods.get("coinNumber").getAsBigDecimal()));
            return;
        }
        String field = goodsClass == 1 ? "svipValidTime" : "validTime";
        LocalDateTime now = LocalDateTime.now();
        String current = State.text(user, field);
        LocalDateTime from = now;
        if (!current.isEmpty()) {
            LocalDateTime until = LocalDateTime.parse(current, State.TIME);
            if (until.isAfter(now)) from = until;
        }
        user.addProperty(field, State.TIME.format(from.plusDays(goods.get("days").getAsLong())));
        user.addProperty("memberIdentity", Math.max(user.get("memberIdentity").getAsInt(), goodsClass + 2));
    }

    /** The member's coupons, each usable on [goods] (null: on any goods) when its store sells them and their price meets its threshold. */
    private JsonObject couponPage(State state, JsonObject user, JsonObject goods, int pageNum, int pageSize) {
        long memberId = user.get("memberId").getAsLong();
        JsonArray all = new JsonArray();
        for (JsonElement e : state.seedList("coupons")) {
            JsonObject c = e.getAsJsonObject();
            if (!c.getAsJsonArray("memberIds").toString().matches(".*\\b" + memberId + "\\b.*")) continue;
            JsonObject row = c.deepCopy();
            row.remove("memberIds");
            String key = c.get("couponId").getAsString();
            row.addProperty("couponKey", key);
            row.addProperty("id", c.get("couponId").getAsLong());
            int st = usedCoupons.getOrDefault(memberId, Set.of()).contains(key) ? 1
                    : state.epochMillis(c.get("endTime").getAsString()) < System.currentTimeMillis() ? 2 : 0;
            row.addProperty("state", st);
            row.addProperty("endTimeSec", state.epochMillis(c.get("endTime").getAsString()) / 1000);
            row.addProperty("startTimeSec", state.epochMillis(c.get("startTime").getAsString()) / 1000);
            row.addProperty("isAllowUse", st == 0 && (goods == null
                    || goods.get("goodsClass").getAsInt() == STORES.getOrDefault(c.get("jumpType").getAsInt(), Integer.MIN_VALUE)
                    && goods.get("price").getAsBigDecimal().compareTo(c.get("couldPrice").getAsBigDecimal()) >= 0));
            all.add(row);
        }
        JsonArray rows = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) rows.add(all.get(i));
        JsonObject page = new JsonObject();
        page.addProperty("curPage", pageNum);
        page.addProperty("over", pageNum * pageSize >= all.size());
        page.add("rows", rows);
        page.addProperty("total", all.size());
        return page;
    }

    private JsonObject usableCoupon(State state, JsonObject user, String key, JsonObject goods) {
        for (JsonElement e : couponPage(state, user, goods, 1, 1000).getAsJsonArray("rows")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("couponKey").getAsString().equals(key)) return c.get("isAllowUse").getAsBoolean() ? c : null;
        }
        return null;
    }

    private static JsonObject goods(State state, String goodsId) {
        JsonObject goods = findGoods(state, goodsId);
        if (goods == null) throw new Reply.Failure(Reply.fail(Reply.BAD_REQUEST, "unknown goods: " + goodsId));
        return goods;
    }

    /** The seed's goods of that id, or null. */
    private static JsonObject findGoods(State state, String goodsId) {
        for (JsonElement e : state.seedList("goods")) {
            if (e.getAsJsonObject().get("goodsId").getAsString().equals(goodsId)) return e.getAsJsonObject();
        }
        return null;
    }

    private static int intParam(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static long longParam(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
