package com.fenlator.utils

import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.media2.MediaChapterBean
import app.media2.PlaylistSongItem
import app.offline.entity.SongEntity

/**
 * The media helpers of MediaUtils.kt under the object name and the several names the callers use.
 * A media item's id is "<businessType>#<id>", the id being the chapter's; the metadata extras hold
 * the business (drama, novel, comic) id and type, price, trial and file fields.
 */
object MediaUtils {
    @JvmStatic fun buildMediaId(businessType: Int, businessId: Long): String = com.fenlator.utils.buildMediaId(businessType, businessId)

    /** The song key of the download table: the media id. */
    @JvmStatic fun buildSongKey(businessType: Int, id: Long): String = com.fenlator.utils.buildMediaId(businessType, id)

    // ----- the chapter (id part of the media id) -----
    @JvmStatic fun getChapterId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun chapterId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun chapterIdOf(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun songId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun getSongId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun songChapterId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun getSongChapterId(item: MediaItem): Long = item.parseBusinessId()
    @JvmStatic fun getMediaId(item: MediaItem): String = item.mediaId

    // ----- metadata extras -----
    @JvmStatic fun getBusinessId(metadata: MediaMetadata): Long = metadata.getBusinessId()
    @JvmStatic fun businessIdOf(metadata: MediaMetadata): Long = metadata.getBusinessId()
    /** The title (businessId) [item] belongs to, from its metadata. */
    @JvmStatic fun businessIdOf(item: MediaItem): Long = item.mediaMetadata.getBusinessId()
    /** The title (drama, novel, comic) a playing chapter belongs to: the feed's row key (not the chapter of the media id). */
    @JvmStatic fun mediaChapterId(metadata: MediaMetadata): Long = metadata.getBusinessId()
    @JvmStatic fun getDramaId(metadata: MediaMetadata): Long = metadata.getBusinessId()
    @JvmStatic fun getBusinessType(metadata: MediaMetadata): Int = metadata.getBusinessType()
    @JvmStatic fun getChapterNum(metadata: MediaMetadata): Int = metadata.getChapterNum()
    @JvmStatic fun chapterNumOf(metadata: MediaMetadata): Int = metadata.getChapterNum()
    /** The chapter number of [item], from its metadata. */
    @JvmStatic fun chapterNumOf(item: MediaItem): Int = item.mediaMetadata.getChapterNum()
    @JvmStatic fun episodeNumber(metadata: MediaMetadata): Int = metadata.getChapterNum()
    @JvmStatic fun getDuration(metadata: MediaMetadata): Long = metadata.getDuration()
    @JvmStatic fun duration(metadata: MediaMetadata): Long = metadata.getDuration()
    @JvmStatic fun durationOf(metadata: MediaMetadata): Long = metadata.getDuration()
    @JvmStatic fun getDurationMs(metadata: MediaMetadata): Long = metadata.getDuration()
    /** The duration of a [media.Song]'s metadata (as for the player's metadata). */
    @JvmStatic fun getDurationMs(metadata: media.MediaMetadata): Long = metadata.metadata.getDuration()
    @JvmStatic fun getFilePath(metadata: MediaMetadata): String = metadata.getFilePath()
    @JvmStatic fun getLocalPath(metadata: MediaMetadata): String = metadata.getFilePath()
    @JvmStatic fun localPath(metadata: MediaMetadata): String = metadata.getFilePath()
    /** Whether the metadata's file path names a file that is on the device. */
    @JvmStatic fun isFileAvailable(metadata: MediaMetadata): Boolean = metadata.getFilePath().let { it.isNotBlank() && java.io.File(it).isFile }
    @JvmStatic fun getPrice(metadata: MediaMetadata): Double = metadata.getPrice()
    @JvmStatic fun price(metadata: MediaMetadata): Double = metadata.getPrice()
    @JvmStatic fun getTryTime(metadata: MediaMetadata): Long = metadata.getTryTime()
    @JvmStatic fun trialDurationOf(metadata: MediaMetadata): Long = metadata.getTryTime()
    @JvmStatic fun trialDurationMs(metadata: MediaMetadata): Long = trialDurationOf(metadata)
    @JvmStatic fun isTrial(metadata: MediaMetadata): Boolean = metadata.isTrialStatus()
    @JvmStatic fun isTrialAccess(metadata: MediaMetadata): Boolean = metadata.isTrialStatus()
    @JvmStatic fun isAvailable(metadata: MediaMetadata): Boolean = metadata.isAllowPlay()
    @JvmStatic fun isPlayable(metadata: MediaMetadata): Boolean = metadata.isAllowPlay()
    @JvmStatic fun isUnlocked(metadata: MediaMetadata): Boolean = metadata.isAllowPlay()
    @JvmStatic fun isCoinUnlocked(metadata: MediaMetadata): Boolean = isUnlocked(metadata)
    /** The listen permission a chapter needs (1 member, 2 SVIP). */
    @JvmStatic fun chapterType(metadata: MediaMetadata): Int = metadata.getListenPermission()
    @JvmStatic fun requiredVipType(metadata: MediaMetadata): Int = metadata.getListenPermission()

    /** Allowed to play in full: allowed and not a trial. */
    @JvmStatic fun isFullAccess(metadata: MediaMetadata): Boolean = metadata.isAllowPlay() && !metadata.isTrialStatus()
    /** The downloaded file's size in bytes (extras "file_size"), 0 when unknown. */
    @JvmStatic fun getFileSize(metadata: MediaMetadata): Long = metadata.extras?.getLong("file_size") ?: 0L
    /** The download state (extras "download_state"): 1 is downloaded, 0 when unset. */
    @JvmStatic fun getDownloadState(metadata: MediaMetadata): Int = metadata.extras?.getInt("download_state") ?: 0

    // ----- metadata builder -----
    @JvmStatic fun setFileName(builder: MediaMetadata.Builder, value: String) = builder.setFileName(value)
    @JvmStatic fun setFilePath(builder: MediaMetadata.Builder, value: String) = builder.setFilePath(value)
    @JvmStatic fun setLocalPath(builder: MediaMetadata.Builder, value: String) = builder.setFilePath(value)
    @JvmStatic fun setAbsolutePath(builder: MediaMetadata.Builder, value: String) = builder.setFilePath(value)
    @JvmStatic fun setFileSize(builder: MediaMetadata.Builder, value: Long) = builder.setFileSize(value)
    @JvmStatic fun setTrial(builder: MediaMetadata.Builder, value: Boolean) = builder.setTrialStatus(value)
    @JvmStatic fun setFullTrack(builder: MediaMetadata.Builder, value: Boolean) = builder.setAllowPlay(value)
    @JvmStatic fun putFileName(builder: MediaMetadata.Builder, value: String) = builder.setFileName(value)
    @JvmStatic fun putCoverPath(builder: MediaMetadata.Builder, value: String) = builder.setBaseCover(value)
    @JvmStatic fun putFilePath(builder: MediaMetadata.Builder, value: String) = builder.setFilePath(value)
    @JvmStatic fun putLocalPath(builder: MediaMetadata.Builder, value: String) = builder.setFilePath(value)
    @JvmStatic fun putFileSize(builder: MediaMetadata.Builder, value: Long) = builder.setFileSize(value)
    @JvmStatic fun putTrial(builder: MediaMetadata.Builder, value: Boolean) = builder.setTrialStatus(value)
    @JvmStatic fun putFullAccess(builder: MediaMetadata.Builder, value: Boolean) = builder.setAllowPlay(value)
    /** The position (ms) the item was left at, kept in the extras like the other fields. */
    @JvmStatic fun setPlayPosition(builder: MediaMetadata.Builder, value: Long) {
        builder.setExtras((builder.build().extras ?: android.os.Bundle()).apply { putLong("play_position", value) })
    }

    /** The position (ms) the item was left at (extras "play_position", as [setPlayPosition] keeps it), 0 when unset. */
    @JvmStatic fun progressOf(metadata: MediaMetadata): Long = metadata.extras?.getLong("play_position") ?: 0L

    // ----- media items -----
    @JvmStatic fun isLocalSong(item: MediaItem): Boolean = item.hasLocalFile()
    @JvmStatic fun getCoverUrl(item: MediaItem): String = item.getCoverUrl()
    @JvmStatic fun lyricPath(item: MediaItem): String? = item.getLrcUrl()
    @JvmStatic fun localLrcPath(item: MediaItem): String? = lyricPath(item)
    /** Items without a business type are not backend chapters, so no subtitle can be requested for them. */
    @JvmStatic fun isSubtitleUnavailable(item: MediaItem): Boolean = item.hasNoBusinessType()
    @JvmStatic fun toMediaChapter(item: MediaItem): MediaChapterBean = item.toMediaChapterBean()
    @JvmStatic fun toChapter(item: MediaItem): MediaChapterBean = item.toMediaChapterBean()
    @JvmStatic fun chapterInfo(item: MediaItem): MediaChapterBean = toChapter(item)
    @JvmStatic fun toDownloadItem(item: MediaItem): SongEntity = item.toDownloadInfo()
    @JvmStatic fun toSnapshot(metadata: MediaMetadata): PlaybackSnapshot = metadata.toMediaInfo()
    @JvmStatic fun unlockedCopy(item: MediaItem): MediaItem = resetPlaybackState(item)
    @JvmStatic fun toMediaItem(song: SongEntity): MediaItem = song.toMediaItem()
    @JvmStatic fun toMediaItem(chapter: MediaChapterBean): MediaItem = chapter.trackToMediaItem()
    @JvmStatic fun toSong(chapter: MediaChapterBean): MediaItem = chapter.trackToMediaItem()
    @JvmStatic fun chapterToSong(chapter: MediaChapterBean): MediaItem = chapter.trackToMediaItem()
    @JvmStatic fun toPlayerItem(chapter: MediaChapterBean): MediaItem = chapter.trackToMediaItem()
    /** The chapter as a row of the feed page: a row of its title that holds this chapter alone. */
    @JvmStatic fun toBinderItem(chapter: MediaChapterBean): app.media2.MediaBean = app.media2.MediaBean(
        businessId = chapter.businessId, name = chapter.name, authorName = null, businessType = chapter.businessType,
        categoryId = null, categoryName = null, coverImgOssId = null, coverImgUrl = chapter.coverImgUrl,
        isRelease = chapter.isRelease, labelList = null, lastChapterVo = null, lastPlayedChapterVo = null,
        permission = chapter.permission, permissionDisplay = null, progress = null, rankLabelVo = null,
        synopsis = chapter.chapterName, totalChapterNum = null, updateStatus = 0, isCollect = null, isLike = null,
        collectNum = null, likeCount = null, playNum = 0L, subscribed = false, commentCount = null,
        chapterList = listOf(chapter), chaptersLoading = false, chaptersLoaded = true, isPlaying = chapter.isPlaying,
        currentPlayProgress = 0L, actionBusy = false,
    )
    @JvmStatic fun toMediaItem(song: PlaylistSongItem): MediaItem = song.programToMediaItem()
    @JvmStatic fun toSong(song: PlaylistSongItem): MediaItem = song.programToMediaItem()

    // The keys of the chapter progress store (AppSettings.getChapterProgress): the business id and
    // the chapter id.
    @JvmStatic fun progressKey(metadata: MediaMetadata): Long = metadata.getBusinessId()
    @JvmStatic fun chapterKey(item: MediaItem): Long = item.parseBusinessId()

    /** Items that may be played need no lock badge. */
    @JvmStatic fun shouldHideBadge(metadata: MediaMetadata): Boolean = metadata.isAllowPlay()

    @JvmStatic fun getSubtitle(metadata: MediaMetadata): CharSequence? = metadata.subtitle

    // The ids the listening-progress report sends: the business (resource) id and the chapter id.
    @JvmStatic fun resourceIdOf(metadata: MediaMetadata): Long = metadata.getBusinessId()
    @JvmStatic fun sizeOf(item: MediaItem): Long = item.parseBusinessId()

    /** The chapter the item plays, as the purchase popups read it. */
    @JvmStatic fun toEpisode(item: MediaItem): MediaChapterBean = item.toMediaChapterBean()
    /** The list price before any discount; the price itself when the extras hold none. */
    @JvmStatic fun getOriginalPrice(metadata: MediaMetadata): Double =
        metadata.extras?.takeIf { it.containsKey("original_price") }?.getDouble("original_price") ?: metadata.getPrice()
    /** The title of the album (drama, book) the item belongs to; empty when it has none. */
    @JvmStatic fun getAlbumTitle(item: MediaItem): String = item.mediaMetadata.albumTitle?.toString().orEmpty()
    /** A one-line description of the item for the log: its id and title. */
    @JvmStatic fun describe(item: MediaItem): String = "${item.mediaId} ${item.mediaMetadata.title ?: ""}"
    /** Where playback of the item resumes: the stored play position (0 when none is stored). */
    @JvmStatic fun getPlayableDuration(metadata: MediaMetadata): Long = progressOf(metadata)
    /** The item may be played in full now (it is unlocked). */
    @JvmStatic fun isMediaReady(metadata: MediaMetadata): Boolean = metadata.isAllowPlay()
    /** The key of the item's row in the lists: its business id. */
    @JvmStatic fun mediaIdOf(metadata: MediaMetadata): Long = metadata.getBusinessId()

    /** A chapter as a row of the catalogue popup (its player item). */
    @JvmStatic fun toCatalogItem(chapter: MediaChapterBean): MediaItem = chapter.trackToMediaItem()

    /** The path of the item's audio file (its metadata's file path), as the lyric search beside it reads it. */
    @JvmStatic fun sourcePath(metadata: MediaMetadata): String = metadata.getFilePath()
}
