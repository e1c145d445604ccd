/*
 * Stores reading progress for each chapter as one JSON object string in preferences under
 * "comicReaderProgressMap". Keys have the form "comicId:chapterId", and each value holds
 * imageIndex, progress and updatedAt. Every call parses the whole stored string again, and
 * saveProgress reads, changes and writes back the full map. findLatestProgress scans every entry
 * and keeps the one with the newest updatedAt.
 */
package com.fenlator.mvc.comic.player

import json.JsonObject
import prefs.Prefs

object ComicProgressStore {
    fun progressData(): JsonObject = loadProgressMap()

    fun loadProgressMap(): JsonObject {
        val props = Prefs.store
        val raw = props.getString("comicReaderProgressMap", "{}") ?: ""
        // Text that is malformed or empty falls back to an empty object, so callers get no parse
        // exception.
        return runCatching { JsonObject(raw) }.getOrElse { JsonObject() }
    }

    fun loadProgress(comicId: Long, chapterId: Long): ComicReaderProgressRecord? {
        // Ids of zero or less count as having no record.
        if (comicId <= 0L || chapterId <= 0L) return null
        val obj = loadProgressMap().optJsonObject("$comicId:$chapterId") ?: return null
        // An entry whose imageIndex is missing or negative counts as no record.
        val imageIndex = obj.optInt(-1, "imageIndex").takeIf { it >= 0 } ?: return null
        // Progress is clamped to 0..100, so a stored 130 reads back as 100.
        val progress = obj.optDouble("progress", 0.0).toFloat().coerceIn(0F, 100F)
        val updatedAt = obj.optLong(0L, "updatedAt")
        return ComicReaderProgressRecord(progress, imageIndex, updatedAt)
    }

    fun saveProgress(comicId: Long, chapterId: Long, imageIndex: Int, progress: Float) {
        // Invalid ids or a negative index are ignored, and nothing is written.
        if (comicId <= 0L || chapterId <= 0L || imageIndex < 0) return
        val map = loadProgressMap()
        val key = "$comicId:$chapterId"
        // Putting under an existing key replaces that chapter's earlier entry.
        map.put(JsonObject().apply {
            put(imageIndex, "imageIndex")
            put(progress.coerceIn(0F, 100F).toDouble(), "progress")
            put(System.currentTimeMillis(), "updatedAt")
        }, key)
        Prefs.putString(map.toString(), "comicReaderProgressMap")
    }

    fun findLatestProgress(): ComicReaderLatestProgressRecord? {
        val map = loadProgressMap()
        var latest: ComicReaderLatestProgressRecord? = null
        map.map.keys.forEach { key ->
            val parts = key.split(":")
            // Keys that are not exactly two colon-separated parts are skipped, such as "12:34:5".
            if (parts.size != 2) return@forEach
            val comicId = parts[0].toLongOrNull() ?: return@forEach
            val chapterId = parts[1].toLongOrNull() ?: return@forEach
            val obj = map.optJsonObject(key) ?: return@forEach
            val imageIndex = obj.optInt(-1, "imageIndex").takeIf { it >= 0 } ?: return@forEach
            val progress = obj.optDouble("progress", 0.0).toFloat().coerceIn(0F, 100F)
            val updatedAt = obj.optLong(0L, "updatedAt")
            val candidate = ComicReaderLatestProgressRecord(comicId, chapterId, imageIndex, progress, updatedAt)
            // The comparison is strictly greater, so on an updatedAt tie the entry met first in
            // key order stays.
            if (latest == null || candidate.updatedAt > latest!!.updatedAt) {
                latest = candidate
            }
        }
        return latest
    }
}
