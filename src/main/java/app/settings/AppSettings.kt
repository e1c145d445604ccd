/*
 * Keeps global app settings in a SharedPreferences-backed store, each setting a delegated property
 * under its own key, most with a default. Derived read-only views sit over raw values, such as the
 * Wi-Fi flag, the clamped download count and the player-named aliases. Chapter progress lives in
 * one JSON map string that saveChapterProgress decodes, updates by a user, drama and chapter key,
 * and writes back whole. Progress and playback-owner checks rely on getCurrentUserId, where 0
 * means no usable user.
 */
package app.settings

import com.fenlator.R
import com.google.gson.Gson
import app.reflect.TypeToken
import config.PrefsFile
import data.prefs.PrefsStore
import data.prefs.PrefsStore.BooleanProperty
import data.prefs.PrefsStore.FloatProperty
import data.prefs.PrefsStore.IntProperty
import data.prefs.PrefsStore.ListProperty
import data.prefs.PrefsStore.LongProperty
import data.prefs.PrefsStore.StringProperty
import data.prefs.SharedPrefsStore
import nav.NavItem
import site.SiteListItem
import top.lanrolia.common.AppContainer
import user.UserSession
import com.fenlator.common.ResUtils

/**
 * 全局设置
 **/
object AppSettings : PrefsStore by SharedPrefsStore(AppContainer.getApplication(), PrefsFile.SETTINGS, false) {

    /** The same file, for the typed reads and writes of the Long, Float and Boolean properties. */
    val store = SharedPrefsStore(AppContainer.getApplication(), PrefsFile.SETTINGS, false)

    /**
     * Used only to encode and decode the chapter-progress map.
     */
    private val gson = Gson()

    /**
     * These keys come from string resources rather than literals, so changing those strings moves
     * where the value is stored.
     */
    var playSoundQuality by StringProperty(ResUtils.getString(R.string.set_view_listing_quality), "standard")
    var downloadSoundQuality by StringProperty(ResUtils.getString(R.string.set_view_download_quality), "standard")
    
    /**
     * Only the stored value 1 turns offlineCacheWifiOnly on; 0 and every other value read as off.
     */
    var offlineCacheWifiOnlyValue by IntProperty("offline_cache_wifi_only", 0)
    /**
     * May hold any Int; offlineCacheMaxConcurrentDownloads clamps it, e.g. 0 reads as 1 and 5
     * reads as 3.
     */
    var offlineCacheMaxConcurrentDownloadsValue by IntProperty("offline_cache_max_concurrent_downloads", 1)
    var mineLocalAutoClean by BooleanProperty("mine_local_auto_clean", false)
    var mineSelectedTab by IntProperty("mine_selected_tab", 0)
    var mineHistorySelectedTab by IntProperty("mine_history_selected_tab", 0)
    var waquV2PlayerCommentSort by IntProperty("waqu_v2_player_comment_sort", 1)
    var mineSubscribeSelectedTab by IntProperty("mine_subscribe_selected_tab", 0)
    var mineLocalSelectedTab by IntProperty("mine_local_selected_tab", 0)
    var mineInteractionSelectedTab by IntProperty("mine_interaction_selected_tab", 0)

    /** 仅在 WiFi 下离线缓存 */
    val offlineCacheWifiOnly: Boolean
        get() = offlineCacheWifiOnlyValue == 1

    /** 离线缓存最大并发下载数，限制在 1..3 */
    val offlineCacheMaxConcurrentDownloads: Int
        get() = offlineCacheMaxConcurrentDownloadsValue.coerceIn(1, 3)

    var filterSize by StringProperty(ResUtils.getString(R.string.filter_size), "0")
    var filterTime by StringProperty(ResUtils.getString(R.string.filter_time), "0")
    var darkMode by StringProperty("dark_mode", "0")
    /**
     * Both are counts of minutes: the defaults 19 * 60 = 1140 and 7 * 60 = 420 put the start after
     * the end.
     */
    var scheduledDarkModeStartMinutes by IntProperty("scheduled_dark_mode_start_minutes", 19 * 60)
    var scheduledDarkModeEndMinutes by IntProperty("scheduled_dark_mode_end_minutes", 7 * 60)

    var playMode by IntProperty("play_mode", 0)
    var currentSongId by StringProperty("current_song_id", "")
    /**
     * No default is given here; isCurrentPlaybackOwner treats 0 or below as no owner.
     */
    var currentPlaybackOwnerUserId by LongProperty("current_playback_owner_user_id")

    /** API 域名 */
    var apiDomain by StringProperty("api_domain", "")
    var ossDomain by StringProperty("oss_domain", "")

    /** The API base URL: the stored [apiDomain]. */
    val baseUrl: String
        get() = apiDomain

    fun getApiDomain2(): String = apiDomain

    fun apiDomain2(): String = getApiDomain2()

    /**
     * Stored as a pair: getSiteWebSocketUrl gives back the URL only for the site id saved with it.
     */
    var siteWebSocketSiteId by StringProperty("site_websocket_site_id", "")
    var siteWebSocketUrl by StringProperty("site_websocket_url", "")

    /** 导航标签列表 */
    var navList by ListProperty(NavItem::class.java, "site_nav")

    /**
     * 获取站点的 WebSocket 地址，站点不匹配或地址为空时返回 null
     * @param siteId 站点ID
     */
    fun getSiteWebSocketUrl(siteId: String): String? {
        // A URL saved for another site is never handed out, e.g. stored id "a" asked for "b"
        // returns null.
        if (siteWebSocketSiteId != siteId) return null
        val url = siteWebSocketUrl
        // isNotBlank also rejects a URL made only of spaces, not just an empty one.
        return if (url.isNotBlank()) url else null
    }

    /**
     * 获取站点的默认头像地址，站点不匹配或地址为空时返回 null
     * @param siteId 站点ID
     */
    fun getSiteDefaultAvatarUrl(siteId: String): String? {
        // Same pairing rule as getSiteWebSocketUrl, using the default-avatar site id and URL.
        if (siteDefaultAvatarSiteId != siteId) return null
        val url = siteDefaultAvatarUrl
        return if (url.isNotBlank()) url else null
    }

    @JvmStatic
    fun getCurrentUserId(): Long {
        // Anything thrown while reading the session becomes 0, and negative ids are raised to 0,
        // so 0 stands for no usable user.
        return runCatching { UserSession.getUserId() }.getOrDefault(0L).coerceAtLeast(0L)
    }

    /** 当前播放归属用户是否为当前登录用户 */
    fun isCurrentUserPlaybackOwner(): Boolean = isCurrentPlaybackOwner()

    fun getCurrentBusinessId2(): Long = currentBusinessId
    fun getScheduledDarkModeStartMinutes2(): Int = scheduledDarkModeStartMinutes
    fun getScheduledDarkModeEndMinutes2(): Int = scheduledDarkModeEndMinutes

    /**
     * The JVM name is changed because the currentBusinessId property already has a setter with
     * this JVM signature.
     */
    @JvmName("setCurrentBusinessIdValue")
    fun setCurrentBusinessId(businessId: Long) {
        currentBusinessId = businessId
    }

    fun isCurrentPlaybackOwner(): Boolean {
        val ownerId = currentPlaybackOwnerUserId
        // Both conditions are needed: with no owner stored (0) and no user (0), the ids match but
        // the result is still false.
        return ownerId > 0L && ownerId == getCurrentUserId()
    }

    /** 播放速率 */
    var playbackSpeed by FloatProperty("playback_speed", 1.0f)

    var playerDramaArtworkSkin by StringProperty("player_drama_artwork_skin", "dream_poster")
    var playerMusicArtworkSkin by StringProperty("player_music_artwork_skin", "classic_vinyl")
    var playerDynamicArtworkEnabled by BooleanProperty("player_dynamic_artwork_enabled", true)
    var playerArtworkSkinVersion by IntProperty("player_artwork_skin_version", 1)
    var playerDanmakuEnabled by BooleanProperty("player_danmaku_enabled", true)
    var playerSubtitleEnabled by BooleanProperty("player_subtitle_enabled", true)
    var playerSubtitleOffsetMs by IntProperty("player_subtitle_offset_ms", 0)

    // The player's names for its settings (settings.PlayerSettings).
    var danmakuEnabled: Boolean
        get() = playerDanmakuEnabled
        set(value) { playerDanmakuEnabled = value }
    /**
     * Read-only aliases; writes go through the player-prefixed properties.
     */
    val subtitleEnabled: Boolean get() = playerSubtitleEnabled
    val dynamicArtworkEnabled: Boolean get() = playerDynamicArtworkEnabled
    val subtitleOffsetMs: Int get() = playerSubtitleOffsetMs

    var waquV2BuyTipsNextEligibleAt by LongProperty("waqu_v2_buy_tips_next_eligible_at")

    /** waquV2BuyTipsNextEligibleAt under the player's name. */
    var buyTipsNextEligibleAt: Long
        get() = waquV2BuyTipsNextEligibleAt
        set(value) { waquV2BuyTipsNextEligibleAt = value }
    var siteGoods by ListProperty(SiteListItem::class.java, "site_goods")
    var v3PayMethods by ListProperty(SiteListItem::class.java, "v3_pay_methods")
    var siteDefaultAvatarSiteId by StringProperty("site_default_avatar_site_id", "")
    var siteDefaultAvatarUrl by StringProperty("site_default_avatar_url", "")
    var siteVirtualCurrencySiteId by StringProperty("site_virtual_currency_site_id", "")
    var siteVirtualCurrencyEnabled by BooleanProperty("site_virtual_currency_enabled", true)
    var siteVirtualCurrencyName by StringProperty("site_virtual_currency_name", "")

    var currentBusinessId by LongProperty("current_business_id")

    // 最后播放的 Drama 信息
    var lastPlayedDramaName by StringProperty("last_played_drama_name", "")
    var lastPlayedChapterJson by StringProperty("last_played_chapter_json", "")

    // ===== 每章进度 =====
    // key 格式：{userId}_{dramaId}_{chapterIndex}
    var chapterProgressMapJson by StringProperty("chapter_progress_map_json", "{}")

    /**
     * Decodes the whole stored string on every read; a null result or any exception yields an
     * empty map, so unreadable JSON reads as no saved progress.
     */
    val chapterProgressMap: Map<String, ChapterProgress> get() = try {
        val type = ChapterProgressMapType().type
        gson.fromJson<Map<String, ChapterProgress>>(chapterProgressMapJson, type) ?: emptyMap()
    } catch (e: Exception) {
        emptyMap()
    }

    fun saveChapterProgress(dramaId: Long, chapterIndex: Long, progressMs: Long, progressPercent: Double) {
        val userId = getCurrentUserId()
        // Without a logged-in user nothing is saved.
        if (userId <= 0L) return
        // For example, user 12, drama 5 and chapter 3 give "12_5_3"; an entry already under that
        // key is replaced, with its timestamp set to now.
        val key = "${userId}_${dramaId}_$chapterIndex"
        val map = chapterProgressMap.toMutableMap().apply {
            put(key, ChapterProgress(progressMs, progressPercent, System.currentTimeMillis()))
        }
        // The map is written back whole, so entries for all users and dramas stay in this one
        // string.
        chapterProgressMapJson = gson.toJson(map)
    }

    fun getChapterProgress(dramaId: Long, chapterIndex: Long): ChapterProgress? {
        val userId = getCurrentUserId()
        // With no user there is no key to look up, so the result is null, the same as for a
        // chapter with no record.
        if (userId <= 0L) return null
        val key = "${userId}_${dramaId}_$chapterIndex"
        return chapterProgressMap[key]
    }

    /**
     * One stored record; saveChapterProgress passes the save time as timestamp.
     */
    data class ChapterProgress(
        val progressMs: Long = 0L,
        val progressPercent: Double = 0.0,
        val timestamp: Long = System.currentTimeMillis()
    )

    /**
     * Carries the full generic map type that chapterProgressMap hands to Gson for decoding.
     */
    class ChapterProgressMapType : TypeToken<Map<String, ChapterProgress>>()


    /** The settings object itself, as callers that reach it through an instance read it. */
    val instance: AppSettings
        get() = this

    /** The API base URL, as [baseUrl]. */
    fun baseUrl(): String = baseUrl
}
