package app.util

import app.settings.AppSettings
import com.fenlator.ai.companion.AiCompanionCampaignTarget
import com.fenlator.utils.PlaybackSnapshot
import com.fenlator.utils.PlaybackSnapshotMergeResult

/**
 * Shared checks and merges that the callers name through this object.
 */
object Preconditions {
    /**
     * The AI companion a banner opens: its redirect object id is the bot id, the banner is the
     * source. A missing or non-numeric bot id gives null (no companion to open).
     */
    @JvmStatic
    fun buildCampaignTarget(botId: String?, bannerId: Long?): AiCompanionCampaignTarget? {
        val id = botId?.toLongOrNull() ?: return null
        return AiCompanionCampaignTarget(id, sourceId = bannerId?.toString().orEmpty())
    }

    /**
     * Merges a fresh snapshot of a queued item into the current one: blank or missing display
     * fields keep the current value; price and permission fields come from the fresh snapshot.
     * The stored audio URL is dropped when the access (allowed or trial) changed, since it was
     * resolved for the old access.
     */
    @JvmStatic
    fun mergeSnapshots(current: PlaybackSnapshot, fresh: PlaybackSnapshot): PlaybackSnapshotMergeResult {
        val merged = PlaybackSnapshot(
            title = fresh.title.ifBlank { current.title },
            albumTitle = fresh.albumTitle.ifBlank { current.albumTitle },
            cover = fresh.cover.ifBlank { current.cover },
            duration = fresh.duration.takeIf { it > 0L } ?: current.duration,
            isAllowPlay = fresh.isAllowPlay,
            isTrial = fresh.isTrial,
            tryListenTime = fresh.tryListenTime,
            listenPermission = fresh.listenPermission,
            price = fresh.price,
        )
        val accessChanged = merged.isAllowPlay != current.isAllowPlay || merged.isTrial != current.isTrial
        return PlaybackSnapshotMergeResult(merged, accessChanged)
    }

    /** Whether the site config (/v3/config/app, v3PayMethod) offers the pay method ("wxpay", "alipay"). */
    @JvmStatic
    fun isPayChannelEnabled(payMethod: String): Boolean =
        AppSettings.v3PayMethods.orEmpty().any { it.payMethod == payMethod }

    /** The pay method selected first: the first one the site config lists, or null when it lists none. */
    @JvmStatic
    fun getDefaultPayChannel(): String? =
        AppSettings.v3PayMethods.orEmpty().firstNotNullOfOrNull { it.payMethod }

    /** Throws [IllegalArgumentException] when [value] is negative; [role] names it in the message. */
    @JvmStatic
    fun checkNonNegative(value: Long, role: String): Long {
        if (value < 0) throw IllegalArgumentException("$role ($value) must be >= 0")
        return value
    }

    /** A point in time (epoch milliseconds) as the valid-until labels show it: date and minute. */
    fun formatTime(time: Long): String =
        java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.getDefault()).format(java.util.Date(time))

    /**
     * The lyrics the item carries itself: its lyric path (metadata extras "lrc_url"), which the
     * feed row loads when it names a file on the device; null when the item has none.
     */
    @JvmStatic
    fun lyricText(song: androidx.media3.common.MediaItem): String? = com.fenlator.utils.MediaUtils.lyricPath(song)
}
