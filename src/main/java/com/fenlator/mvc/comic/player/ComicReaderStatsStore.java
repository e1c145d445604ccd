package com.fenlator.mvc.comic.player;

import kotlin.Result;
import kotlin.ResultKt;
import json.JsonObject;
import prefs.Prefs;

/**
 * Stores ComicReaderStats in Prefs as a JSON object string under a per-business key,
 * comic_read_stats_ followed by the id. loadStats reads back exactly the three names that
 * saveStats writes.
 */
public final class ComicReaderStatsStore {
    public static final ComicReaderStatsStore INSTANCE = new ComicReaderStatsStore();

    public static ComicReaderStats loadStats(long businessId) {
        // An id of 0 or less returns empty stats without reading storage.
        if (businessId <= 0L) {
            return new ComicReaderStats(0);
        }
        String key = "comic_read_stats_" + businessId;
        String stored = Prefs.getStore().getString(key, "{}");
        String raw = stored == null ? "" : stored;
        Object parsed;
        try {
            parsed = new JsonObject(raw);
        } catch (Throwable e) {
            // A parse failure is kept as a Result failure and then replaced by an empty
            // JsonObject, so stored text that cannot be parsed does not throw.
            parsed = ResultKt.createFailure(e);
        }
        JsonObject fallback = new JsonObject();
        JsonObject json = (JsonObject) (parsed instanceof Result.Failure ? fallback : parsed);
        // Each field is read with 0 passed as its fallback.
        return new ComicReaderStats(json.optInt(0, "openCount"), json.optLong(0L, "totalReadMillis"), json.optLong(0L, "lastReadAt"));
    }

    public static void saveStats(long businessId, ComicReaderStats stats) {
        JsonObject json = new JsonObject();
        json.put(stats.openCount, "openCount");
        json.put(stats.totalReadMillis, "totalReadMillis");
        json.put(stats.lastReadAt, "lastReadAt");
        String key = "comic_read_stats_" + businessId;
        // Prefs.putString takes the value first and the key second. businessId is not
        // range-checked here, while loadStats returns empty stats without reading for ids of 0 or
        // less.
        Prefs.putString(json.toString(), key);
    }
}
