/*
 * Navigation helpers that build a Router request for a path, add intent extras and navigate.
 * routeToPlayer checks the id and then picks the novel player, comic player or drama detail by
 * type; openPlayer is its short form. The search helpers differ on empty input: openSearch still
 * opens search without a keyword, while openSearchTrimmed opens nothing.
 */
package com.fenlator.utils

import android.content.Context
import com.fenlator.R
import app.route.Router

fun openDramaDetail(context: Context, id: Long, realtimeData: Boolean, isLike: Boolean) {
    val params = Router.newBuilder(context)
    params.url("/drama/detail")
    params.intent.putExtra("id", id)
    params.intent.putExtra("businessType", 1)
    params.intent.putExtra("realtime_data", realtimeData)
    params.intent.putExtra("is_like", isLike)
    params.navigate()
}

/**
 * Forwards with no chapter, and with realtimeData, isLike and preferOffline all false.
 */
@JvmOverloads
fun openPlayer(context: Context, type: Int?, id: Long?) {
    routeToPlayer(context, type, id)
}

@JvmOverloads
fun routeToPlayer(
    context: Context,
    type: Int?,
    id: Long?,
    chapterId: Long? = null,
    chapterIndex: Int? = null,
    realtimeData: Boolean = false,
    isLike: Boolean = false,
    preferOffline: Boolean = false,
) {
    // A null, zero or negative id, e.g. 0, shows a toast and navigates nowhere.
    if (id == null || id <= 0L) {
        com.blankj.utilcode.util.ToastUtils.showShort(
            context.getString(R.string.number_value_invalid)
        )
        return
    }
    // Type 2 opens the novel player and 3 the comic player; 1, null and any other value open drama
    // detail.
    when (type) {
        2 -> openNovelPlayer(context, id!!, chapterId, chapterIndex, preferOffline)
        3 -> openComicPlayer(context, id!!, chapterId, chapterIndex, preferOffline)
        1 -> openDramaDetail(context, id!!, realtimeData, isLike)
        else -> openDramaDetail(context, id!!, realtimeData, isLike)
    }
}

@JvmOverloads
fun openNovelPlayer(
    context: Context,
    id: Long,
    chapterId: Long? = null,
    chapterIndex: Int? = null,
    preferOffline: Boolean = false,
) {
    val params = Router.newBuilder(context)
    params.url("/novel/player")
    params.intent.putExtra("id", id)
    // The id is sent under both "id" and "businessId".
    params.intent.putExtra("businessId", id)
    params.intent.putExtra("businessType", 2)
    params.intent.putExtra("preferOffline", preferOffline)
    (chapterId?.takeIf { it > 0L })?.let { params.intent.putExtra("chapterId", it) }
    (chapterIndex?.takeIf { it >= 0 })?.let { params.intent.putExtra("chapterIndex", it) }
    // Chapter extras are left out unless chapterId is above 0 and chapterIndex is 0 or more; e.g.
    // chapterId 0 with chapterIndex 4 sends only chapterIndex.
    params.navigate()
}

@JvmOverloads
fun openComicPlayer(
    context: Context,
    id: Long,
    chapterId: Long? = null,
    chapterIndex: Int? = null,
    preferOffline: Boolean = false,
) {
    val params = Router.newBuilder(context)
    params.url("/comic/player")
    params.intent.putExtra("id", id)
    params.intent.putExtra("businessId", id)
    params.intent.putExtra("businessType", 3)
    params.intent.putExtra("preferOffline", preferOffline)
    (chapterId?.takeIf { it > 0L })?.let { params.intent.putExtra("chapterId", it) }
    (chapterIndex?.takeIf { it >= 0 })?.let { params.intent.putExtra("chapterIndex", it) }
    // Sends the same extras as openNovelPlayer, with businessType 3.
    params.navigate()
}

fun openSearch(context: Context, keyword: String?) {
    val params = Router.newBuilder(context)
    params.url("/search")
    // The keyword is not trimmed, and a null or blank keyword sends no extra.
    keyword?.takeIf { it.isNotBlank() }?.let { params.intent.putExtra("keyword", it) }
    params.navigate()
}

fun openSearchTrimmed(context: Context, keyword: String) {
    // E.g. "  cat " becomes "cat", and a keyword of only whitespace opens nothing.
    val finalKeyword = keyword.trim()
    if (finalKeyword.isEmpty()) {
        return
    }
    val params = Router.newBuilder(context)
    params.url("/search")
    params.intent.putExtra("keyword", finalKeyword)
    params.navigate()
}

/**
 * Opens [route]; a non-blank [title] goes along as the "title" extra. A null or blank route opens
 * nothing.
 */
fun openRoute(context: Context, route: String?, title: String?) {
    if (route.isNullOrBlank()) return
    val params = Router.newBuilder(context)
    params.url(route)
    title?.takeIf { it.isNotBlank() }?.let { params.intent.putExtra("title", it) }
    params.navigate()
}
