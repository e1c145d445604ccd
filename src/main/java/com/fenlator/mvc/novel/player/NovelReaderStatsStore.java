/*
 * Persists per-novel reading stats as a JSON string in Prefs under a key built from the novel id,
 * and reads back zeros for invalid ids, missing entries or unparsable text.
 */
package com.fenlator.mvc.novel.player;

import app.dispatch2.SwitchCallback;
import json.JsonObject;
import kotlin.Result;
import kotlin.ResultKt;
import prefs.Prefs;

public final class NovelReaderStatsStore {
    public static final NovelReaderStatsStore INSTANCE = new NovelReaderStatsStore();

    public static NovelReaderStats loadStats(long novelId) {
        // Ids of zero or below get empty stats without any Prefs read.
        if (novelId <= 0L) {
            return new NovelReaderStats(0);
        }
        String key = SwitchCallback.concatLong(novelId, "novel_read_stats_");
        String stored = Prefs.getStore().getString(key, "{}");
        String raw = stored == null ? "" : stored;
        Object parsed;
        try {
            parsed = new JsonObject(raw);
        }
        catch (Throwable throwable) {
            parsed = ResultKt.createFailure(throwable);
        }
        // Fall back to an empty object when the stored text cannot be parsed.
        JsonObject fallback = new JsonObject();
        // A parse failure is captured as a Result failure and swapped for the empty object, so
        // every field then reads as 0 instead of the error propagating.
        JsonObject json = (JsonObject) (parsed instanceof Result.Failure ? fallback : parsed);
        return new NovelReaderStats(json.optInt(0, "openCount"), json.optLong(0L, "totalReadMillis"), json.optLong(0L, "lastReadAt"));
    }

    public static void saveStats(long novelId, NovelReaderStats novelReaderStats) {
        JsonObject json = new JsonObject();
        json.put(novelReaderStats.openCount, "openCount");
        json.put(novelReaderStats.totalReadMillis, "totalReadMillis");
        json.put(novelReaderStats.lastReadAt, "lastReadAt");
        // The whole object is written each time, replacing any earlier entry for this id; no id
        // check is made here.
        String key = "novel_read_stats_" + novelId;
        Prefs.putString(json.toString(), key);
    }
}
