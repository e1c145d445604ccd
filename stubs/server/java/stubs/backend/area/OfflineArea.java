package stubs.backend.area;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import stubs.backend.Area;
import stubs.backend.Reply;
import stubs.backend.Routes;
import stubs.backend.State;

/**
 * Offline download grants, as OfflineAuthApi asks for them: resolve issues a grant per asset of the
 * seed's chapters to the signed-in member, refresh answers the grants it issued again from the
 * member's current state. A free chapter gets a FREE grant with no end; another chapter a VIP lease
 * (seven days, never past the member's VIP end) while the member is VIP, else an EXPIRED grant.
 * Grants are not signed (the stand-in has no signing key).
 */
public final class OfflineArea implements Area {

    private static final long LEASE_MILLIS = TimeUnit.DAYS.toMillis(7);

    /** Grant id -> {memberId, businessType, businessId, chapterId, assetKind, issuedAt}. */
    private final Map<String, JsonObject> issued = new ConcurrentHashMap<>();

    @Override
    public void register(Routes routes, State state) {
        // POST /v3/offline/authorizations/resolve {deviceId, items: [{businessType, businessId,
        // chapterId, assetKind}]} : a new grant for each item whose chapter the seed has.
        routes.post("/v3/offline/authorizations/resolve", req -> {
            JsonObject user = state.requireUser(req);
            long now = System.currentTimeMillis();
            JsonArray items = new JsonArray();
            JsonElement asked = req.json().get("items");
            if (asked != null && asked.isJsonArray()) {
                for (JsonElement e : asked.getAsJsonArray()) {
                    JsonObject item = e.getAsJsonObject();
                    if (chapter(state, item) == null) continue;
                    JsonObject grant = new JsonObject();
                    grant.add("memberId", user.get("memberId"));
                    for (String field : new String[] {"businessType", "businessId", "chapterId", "assetKind"}) {
                        grant.add(field, item.get(field));
                    }
                    grant.addProperty("issuedAt", now);
                    String id = "grant-" + state.nextId();
                    issued.put(id, grant);
                    items.add(answer(state, user, id, grant, now));
                }
            }
            return Reply.ok(batch(items, now));
        });

        // POST /v3/offline/authorizations/refresh {deviceId, authorizationIds} : the member's grants
        // among the ids, as they stand now; ids it did not issue to the member are left out.
        routes.post("/v3/offline/authorizations/refresh", req -> {
            JsonObject user = state.requireUser(req);
            long now = System.currentTimeMillis();
            JsonArray items = new JsonArray();
            JsonElement ids = req.json().get("authorizationIds");
            if (ids != null && ids.isJsonArray()) {
                for (JsonElement id : ids.getAsJsonArray()) {
                    JsonObject grant = issued.get(id.getAsString());
                    if (grant == null || grant.get("memberId").getAsLong() != user.get("memberId").getAsLong()) continue;
                    items.add(answer(state, user, id.getAsString(), grant, now));
                }
            }
            return Reply.ok(batch(items, now));
        });
    }

    private static JsonObject batch(JsonArray items, long now) {
        JsonObject data = new JsonObject();
        data.addProperty("serverTime", now);
        data.addProperty("policyVersion", 1);
        data.add("items", items);
        return data;
    }

    /** The grant as the member's state gives it at [now]. */
    private static JsonObject answer(State state, JsonObject user, String id, JsonObject grant, long now) {
        JsonObject chapter = chapter(state, grant);
        boolean free = chapter.get("price").getAsBigDecimal().signum() == 0 && chapter.get("permission").getAsInt() == 0;
        String validTime = State.text(user, "validTime");
        long vipEnd = validTime.isBlank() ? 0L : state.epochMillis(validTime);
        JsonObject item = new JsonObject();
        item.addProperty("authorizationId", id);
        for (String field : new String[] {"businessType", "businessId", "chapterId", "assetKind", "issuedAt"}) {
            item.add(field, grant.get(field));
        }
        if (free) {
            item.addProperty("grantType", "FREE");
            item.addProperty("status", "ACTIVE");
        } else if (vipEnd > now) {
            item.addProperty("grantType", "VIP_LEASE");
            item.addProperty("status", "ACTIVE");
            item.addProperty("expiresAt", Math.min(now + LEASE_MILLIS, vipEnd));
        } else {
            item.addProperty("grantType", "VIP_LEASE");
            item.addProperty("status", "EXPIRED");
            item.addProperty("expiresAt", Math.max(vipEnd, grant.get("issuedAt").getAsLong()));
            item.addProperty("reason", "membership_required");
        }
        item.addProperty("contentVersion", 1);
        item.addProperty("signature", "");
        return item;
    }

    /** The seed chapter of an asset (businessId and chapterId), or null. */
    private static JsonObject chapter(State state, JsonObject asset) {
        if (!asset.has("businessId") || !asset.has("chapterId")) return null;
        for (JsonElement m : state.seedList("media")) {
            JsonObject media = m.getAsJsonObject();
            if (media.get("businessId").getAsLong() != asset.get("businessId").getAsLong()) continue;
            for (JsonElement c : media.getAsJsonArray("chapters")) {
                if (c.getAsJsonObject().get("chapterId").getAsLong() == asset.get("chapterId").getAsLong()) {
                    return c.getAsJsonObject();
                }
            }
        }
        return null;
    }
}
