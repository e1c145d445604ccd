package com.fenlator.utils

import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import androidx.media3.common.MediaItem
import androidx.media3.common.MediaMetadata
import app.bundle.BundleFactory
import app.media2.MediaChapterBean
import app.media2.PlaylistSongItem
import app.offline.entity.SongEntity
import app.settings.AppSettings
import app.util.appendParam
import app.util.withDefaultParam
import java.io.File
import top.lanrolia.common.AppContainer

/**
 * 构建唯一标识ID
 *
 * @param businessType 业务类型
 * @param businessId 唯一业务ID
 */
fun buildMediaId(businessType: Int, businessId: Long): String {
    // For example, buildMediaId(1, 42) gives "1#42", which parseBusinessType reads as 1 and
    // parseBusinessId as 42.
    return "${businessType}#${businessId}"
}

/**
 * 从媒体元数据中获取基础封面地址
 *
 * @return 基础封面地址（可能为null）
 */
fun MediaMetadata.getBaseCover(): String? {
    // Reads the key written by setBaseCover; null when the extras or the key are absent.
    return this.extras?.getString("base_cover")
}

/**
 * 从媒体元数据中获取业务唯一ID
 *
 * @return 业务唯一ID（缺失时为0）
 */
fun MediaMetadata.getBusinessId(): Long {
    // Bundle.getLong already returns 0 for a missing key, so the elvis only covers a null extras
    // Bundle.
    return extras?.getLong("businessId") ?: 0L
}

/**
 * 从媒体元数据中获取业务类型
 *
 * @return 业务类型（缺失时为1）
 */
fun MediaMetadata.getBusinessType(): Int {
    // The default of 1 applies only when extras is null; if extras exist without the key,
    // Bundle.getInt returns 0, which is the case for items from programToMediaItem.
    return extras?.getInt("businessType") ?: 1
}

/**
 * 从媒体元数据中获取章节序号
 *
 * @return 章节序号（缺失时为0）
 */
fun MediaMetadata.getChapterNum(): Int {
    // Missing key and null extras both give 0.
    return extras?.getInt("chapter_num") ?: 0
}

/**
 * 从媒体元数据中获取音频播放时长
 *
 * @return 音频播放时长（缺失时为0）
 */
fun MediaMetadata.getDuration(): Long {
    return extras?.getLong("duration") ?: 0L
}

/**
 * 从媒体元数据中获取文件本地路径
 *
 * @return 文件本地路径（缺失时为空字符串）
 */
fun MediaMetadata.getFilePath(): String {
    // Null extras or a missing key give "" rather than null.
    return extras?.getString("file_path") ?: ""
}

/**
 * 从媒体元数据中获取是否允许播放
 *
 * @return 是否允许播放（缺失时为false）
 */
fun MediaMetadata.isAllowPlay(): Boolean {
    // Bundle.getBoolean yields false for a missing key, matching the null-extras default.
    return extras?.getBoolean("is_allow_play") ?: false
}

/**
 * 从媒体元数据中获取收听权限
 *
 * @return 收听权限（缺失时为0）
 */
fun MediaMetadata.getListenPermission(): Int {
    return extras?.getInt("listen_permission") ?: 0
}

/**
 * 从媒体元数据中获取价格
 *
 * @return 价格（缺失时为0.0）
 */
fun MediaMetadata.getPrice(): Double {
    // getDouble returns 0.0 for a missing key, so the result is never null.
    return extras?.getDouble("price") ?: 0.0
}

/**
 * 从媒体元数据中获取试听时长
 *
 * @return 试听时长（缺失时为0）
 */
fun MediaMetadata.getTryTime(): Long {
    return extras?.getLong("tryTime") ?: 0L
}

/**
 * 从媒体元数据中获取是否免费试听
 *
 * @return 是否免费试听（缺失时为false）
 */
fun MediaMetadata.isTrialStatus(): Boolean {
    return extras?.getBoolean("trialStatus") ?: false
}

/**
 * 设置封面原始地址
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param value 封面原始地址
 */
fun MediaMetadata.Builder.setBaseCover(value: String) {
    // Each setter reads the extras currently held by the builder via build(), or starts a new
    // Bundle, adds one key and sets the Bundle back, so successive setter calls accumulate keys
    // instead of replacing earlier ones.
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putString("base_cover", value)
    })
}

/**
 * 设置编号唯一标识
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param businessId 唯一业务ID
 */
private fun MediaMetadata.Builder.setBusinessId(businessId: Long) {
    // Private, so only the converters in this file write the business ID key.
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putLong("businessId", businessId)
    })
}

/**
 * 设置业务类型
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param businessType 业务类型
 */
private fun MediaMetadata.Builder.setBusinessType(businessType: Int) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putInt("businessType", businessType)
    })
}

/**
 * 设置章节序号
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param chapterNum 章节序号
 */
private fun MediaMetadata.Builder.setChapterNum(chapterNum: Int) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putInt("chapter_num", chapterNum)
    })
}

/**
 * 设置章节名称
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param chapterName 章节名称
 */
private fun MediaMetadata.Builder.setChapterName(chapterName: String) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putString("chapter_name", chapterName)
    })
}

/**
 * 设置收听权限
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param listenPermission 收听权限
 */
private fun MediaMetadata.Builder.setListenPermission(listenPermission: Int) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putInt("listen_permission", listenPermission)
    })
}

/**
 * 设置试听时长
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param tryTime 试听时长
 */
private fun MediaMetadata.Builder.setTryTime(tryTime: Long) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putLong("tryTime", tryTime)
    })
}

/**
 * 设置价格
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param price 价格
 */
private fun MediaMetadata.Builder.setPrice(price: Double) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putDouble("price", price)
    })
}

/**
 * 设置歌词地址
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param lrcUrl 歌词地址
 */
private fun MediaMetadata.Builder.setLrcUrl(lrcUrl: String) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putString("lrc_url", lrcUrl)
    })
}

/**
 * 设置音频播放时长
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param duration 音频播放时长
 */
fun MediaMetadata.Builder.setDuration(duration: Long) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putLong("duration", duration)
    })
}

/**
 * 设置文件名称
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param name 文件名称
 */
fun MediaMetadata.Builder.setFileName(name: String) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putString("file_name", name)
    })
}

/**
 * 设置文件本地路径
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param value 文件路径
 */
fun MediaMetadata.Builder.setFilePath(value: String) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putString("file_path", value)
    })
}

/**
 * 设置文件大小
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param fileSize 文件大小
 */
fun MediaMetadata.Builder.setFileSize(fileSize: Long) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putLong("file_size", fileSize)
    })
}

/**
 * 设置是否允许播放
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param allow 是否允许播放
 */
fun MediaMetadata.Builder.setAllowPlay(allow: Boolean) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putBoolean("is_allow_play", allow)
    })
}

/**
 * 设置音频原始地址
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param audioUrl 音频地址（可能为null）
 */
fun MediaMetadata.Builder.setAudioUrl(audioUrl: String?) {
    // A null address leaves the extras untouched; an existing "audio_url" is not removed.
    if (audioUrl != null) {
        val bundle = build().extras ?: BundleFactory.newEmptyBundle()
        this.setExtras(bundle.apply {
            putString("audio_url", audioUrl)
        })
    }
}

/**
 * 设置是否免费试听
 *
 * @receiver MediaMetadata.Builder 媒体元数据构建器
 *
 * @param trialStatus 是否免费试听
 */
fun MediaMetadata.Builder.setTrialStatus(trialStatus: Boolean) {
    val bundle = build().extras ?: BundleFactory.newEmptyBundle()
    this.setExtras(bundle.apply {
        putBoolean("trialStatus", trialStatus)
    })
}

/**
 * 将 [MediaItem] 转换为 [MediaChapterBean]
 *
 * @receiver MediaItem MediaItem
 *
 * @return MediaChapterBean
 */
fun MediaItem.toMediaChapterBean(): MediaChapterBean {
    // businessId comes from the extras, while chapterId is parsed from the media ID, so the two
    // can differ.
    val metadata = mediaMetadata
    val businessId = metadata.getBusinessId()
    val businessType = metadata.getBusinessType()
    val albumTitle = metadata.albumTitle?.toString()
    val chapterId = this.parseBusinessId()
    val extras = metadata.extras
    // The metadata title takes priority; the "chapter_name" extra is only used when the title is
    // null.
    val chapterName = metadata.title?.toString() ?: extras?.getString("chapter_name")
    val chapterNum = metadata.getChapterNum()
    val baseCover = metadata.getBaseCover().orEmpty()
    val duration = metadata.getDuration()
    val allowPlay = metadata.isAllowPlay()
    val listenPermission = metadata.getListenPermission()
    val price = metadata.getPrice()
    // Missing audio or lyric addresses become "" rather than null.
    val audioUrl = extras?.getString("audio_url").orEmpty()
    val lrcUrl = extras?.getString("lrc_url").orEmpty()
    val trialStatus = metadata.isTrialStatus()
    val tryTime = metadata.getTryTime()
    // Arguments are positional and must follow MediaChapterBean's constructor order; the literal
    // values are the same for every item.
    return MediaChapterBean(
        businessId, businessType, albumTitle, chapterId, chapterName, chapterNum, null, true,
        baseCover, duration, allowPlay, 1, listenPermission, null, price, audioUrl, lrcUrl,
        trialStatus, tryTime, false, false, 0.0, false, false
    )
}

/**
 * 将 [SongEntity] 转换为 [MediaItem]
 *
 * @receiver [SongEntity] 歌曲实体
 *
 * @return MediaItem
 */
fun SongEntity.toMediaItem(): MediaItem {
    val uriInEntity = uri.toUri()
    // A local file counts only if the path is non-blank and names a regular file with more than 0
    // bytes.
    val localFile = path.takeIf { it.isNotBlank() }
        ?.let(::File)
        ?.takeIf { it.isFile && it.length() > 0L }
    // Local mode is chosen when such a file exists or when the stored URI itself has the "file"
    // scheme.
    val shouldUseLocalMedia = localFile != null || uriInEntity.scheme == "file"
    // Type 0 uses the cover as stored; other types pass it through appendParam(800).
    val artworkUri = if (type == 0) {
        albumCover
    } else {
        albumCover.appendParam(800)
    }?.takeIf { uri -> !shouldUseLocalMedia || uri.isPlayableUri() }
    // Same filter for the base cover, with "" when it is missing or rejected.
    val safeAlbumCover = albumCover?.takeIf { uri -> !shouldUseLocalMedia || uri.isPlayableUri() }.orEmpty()
    // A missing, unparsable or non-positive ID falls back to AppSettings.currentBusinessId, never
    // to 0.
    val playbackBusinessId = uriInEntity.getQueryParameter("playback_business_id")
        ?.toLongOrNull()
        ?.takeIf { it > 0L }
        ?: AppSettings.currentBusinessId
    // A missing or unparsable type becomes 1; unlike the ID, 0 or negative values are kept.
    val playbackBusinessType = uriInEntity.getQueryParameter("playback_business_type")
        ?.toIntOrNull()
        ?: 1
    // toBooleanStrictOrNull accepts only exactly "true" or "false", so "1" or "TRUE" fall back to
    // false.
    val playbackAllowPlay = uriInEntity.getQueryParameter("playback_is_allow")
        ?.toBooleanStrictOrNull()
        ?: false
    val playbackTrialStatus = uriInEntity.getQueryParameter("playback_is_trial")
        ?.toBooleanStrictOrNull()
        ?: false
    // The media ID is the entity key, not buildMediaId output, so parseBusinessType and
    // parseBusinessId only yield values if the key has the "type#id" form.
    val mediaId = key
    val subtitle = artist
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(uriInEntity)
        .setMediaMetadata(
            MediaMetadata.Builder().apply {
                setTitle(title)
                setArtist(subtitle)
                setAlbumTitle(album)
                setAlbumArtist(subtitle)
                setArtworkUri(artworkUri?.toUri())
                setBaseCover(safeAlbumCover)
                setDuration(duration)
                setFilePath(path)
                setFileName(fileName)
                setFileSize(fileSize)
                setBusinessId(playbackBusinessId)
                setBusinessType(playbackBusinessType)
                setAllowPlay(playbackAllowPlay)
                setTrialStatus(playbackTrialStatus)
            }.build()
        )
        .build()
}

/**
 * 将 [MediaChapterBean] 转换为 [MediaItem]
 *
 * @receiver [MediaChapterBean] 音频项
 *
 * @return MediaItem
 */
fun MediaChapterBean.trackToMediaItem(): MediaItem {
    val chapterUri = Uri.Builder()
            .scheme("netease")
            .authority(
                AppContainer.getApplication().packageName
            )
            .appendQueryParameter("id", chapterId.toString())
            .build()
    // The media ID always uses type 1 with chapterId; the bean's own businessType is stored only
    // in the extras.
    val mediaId = buildMediaId(
        businessId  = chapterId,businessType = 1
    )
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(chapterUri)
        .setMediaMetadata(
            MediaMetadata.Builder().apply {
                setTitle(chapterName)
                setSubtitle("副标题")
                setArtist(name)
                setAlbumTitle(name)
                setAlbumArtist("歌手2")
                setArtworkUri(this@trackToMediaItem.coverImgUrl.toUri())
                setListenPermission(permission)
                setAllowPlay(isAllowRead)
                setBaseCover(coverImgUrl)
                setDuration(this@trackToMediaItem.duration)
                // Trial applies only when reading is not allowed; with isAllowRead true and
                // trialStatus true, trialStatus is stored as false.
                setTrialStatus(!isAllowRead && trialStatus)
                // Same condition, so allowed chapters always store a trial time of 0.
                setTryTime(if (isAllowRead.not() && trialStatus) tryListenTime else 0)
                setPrice(price)
                // A null subtitle address leaves "lrc_url" unset, so getLrcUrl returns null for
                // this item.
                srtUrl?.let {
                    setLrcUrl(it)
                }
                setAudioUrl(url)
                setBusinessId(businessId)
                setBusinessType(businessType)
                chapterName?.let {
                    setChapterName(it)
                }
                // A null chapter number is stored as 0, the same value getChapterNum returns when
                // the key is missing.
                setChapterNum(chapterNum ?: 0)
            }.build()
        )
        .build()
}

/**
 * 将 [PlaylistSongItem] 转换为 [MediaItem]
 *
 * @receiver [PlaylistSongItem] 歌曲项
 *
 * @return MediaItem
 */
fun PlaylistSongItem.programToMediaItem(): MediaItem {
    // Built the same way as in trackToMediaItem, using the song item's id.
    val chapterUri = Uri.Builder()
        .scheme("netease")
        .authority(
            AppContainer.getApplication().packageName
        )
        .appendQueryParameter("id", this@programToMediaItem.id.toString())
        .build()
    val mediaId = buildMediaId(
        businessId  = this@programToMediaItem.id,businessType = 1
    )
    // No business ID, type or permission keys are written, so these items read back business ID 0
    // and type 0, because the extras exist after setBaseCover.
    return MediaItem.Builder()
        .setMediaId(mediaId)
        .setUri(chapterUri)
        .setMediaMetadata(
            MediaMetadata.Builder().apply {
                setTitle(name)
                setSubtitle(song.album)
                setArtist(joinArtistNames())
                setAlbumTitle(song.album)
                setAlbumArtist(joinArtistNames())
                setArtworkUri(song.coverUrl.toUri())
                setBaseCover(song.baseCover)
                setDuration(this@programToMediaItem.duration)
                // Lyric address is only written when present.
                this@programToMediaItem.lrcUrl?.let {
                    setLrcUrl(it)
                }
            }.build()
        )
        .build()
}

/**
 * 将 [PlaylistSongItem] 的歌手列表名字拼接为字符串
 *
 * @receiver [PlaylistSongItem] 歌曲项
 *
 * @return 以"/"拼接的歌手名字
 */
fun PlaylistSongItem.joinArtistNames(): String {
   // For artists named "A" and "B" this gives "A/B"; an empty list gives "".
   return this.artists.joinToString("/") { it.name }
}
/**
 * 将 [MediaMetadata] 转换为 [PlaybackSnapshot]
 *
 * @receiver MediaMetadata 媒体元数据
 *
 * @return PlaybackSnapshot
 */
fun MediaMetadata.toMediaInfo(): PlaybackSnapshot {
    // Null title, album title and cover become "", and the other fields use the getters' defaults.
    return PlaybackSnapshot(
        title = title?.toString() ?: "",
        albumTitle = albumTitle?.toString() ?: "",
        cover = this.getBaseCover() ?: "",
        duration = this.getDuration(),
        isAllowPlay = isAllowPlay(),
        isTrial = isTrialStatus(),
        tryListenTime = getTryTime(),
        listenPermission = getListenPermission(),
        price = getPrice(),
    )
}

/**
 * 将 [MediaItem] 转换为 [SongEntity]
 *
 * @receiver MediaItem MediaItem
 *
 * @return SongEntity
 */
fun MediaItem.toDownloadInfo(): SongEntity {
    // Null when the item was built without a URI, which makes storedUri "".
    val itemUri = localConfiguration?.uri
    val metadata = mediaMetadata
    val businessId = metadata.getBusinessId()
    val businessType = metadata.getBusinessType()
    val allowPlay = metadata.isAllowPlay()
    val trialStatus = metadata.isTrialStatus()
    val scheme = itemUri?.scheme
    // Only URIs without a scheme or with the "netease" or "file" scheme get the playback
    // parameters; an https URI is stored unchanged.
    val canKeepRemoteUri = scheme == null || scheme == "netease" || scheme == "file" || scheme.isNullOrBlank()
    val queryParams = linkedMapOf<String, String>()
    // The ID and type are added only when positive, so they are omitted for items from
    // programToMediaItem; the two flags are always written.
    if (businessId > 0) queryParams["playback_business_id"] = businessId.toString()
    if (businessType > 0) queryParams["playback_business_type"] = businessType.toString()
    queryParams["playback_is_allow"] = allowPlay.toString()
    queryParams["playback_is_trial"] = trialStatus.toString()
    val storedUri = itemUri?.takeIf { canKeepRemoteUri }?.let {
        val builder = it.buildUpon().clearQuery()
        it.queryParameterNames.filterNot { name -> name in queryParams }.forEach { name ->
            it.getQueryParameters(name).forEach { value -> builder.appendQueryParameter(name, value) }
        }
        queryParams.forEach { (name, value) -> builder.appendQueryParameter(name, value) }
        builder.build().toString()
    } ?: itemUri?.toString().orEmpty()

    // The type and song ID come from the media ID, not the extras; a media ID without "#" gives
    // song ID 0.
    val safeBusinessType = this.parseBusinessType()
    val safeBusinessId = this.parseBusinessId()

    return SongEntity(
        type = safeBusinessType,
        songId = safeBusinessId,
        title = metadata.title?.toString().orEmpty(),
        artist = metadata.artist?.toString().orEmpty(),
        artistId = 0L,
        album = metadata.albumTitle?.toString().orEmpty(),
        albumId = 0L,
        albumCover = metadata.getBaseCover().orEmpty(),
        duration = metadata.getDuration(),
        uri = storedUri,
        path = metadata.getFilePath(),
        fileName = metadata.extras?.getString("file_name").orEmpty(),
        fileSize = metadata.extras?.getLong("file_size") ?: 0L
    )
}

/**
 * 获取歌词地址
 *
 * @return 歌词地址（可能为null）
 */
fun MediaItem.getLrcUrl(): String? {
    // Null when the item never had a lyric address set or has no extras.
    return this.mediaMetadata.extras?.getString("lrc_url")
}

/**
 * 获取封面地址
 *
 * @return 封面地址（缺失时为空字符串）
 */
fun MediaItem.getCoverUrl(): String {
    val metadata = mediaMetadata
    val coverUrl = metadata.getBaseCover()
    return when {
        // Items whose media ID type is 0, or that play from a non-empty local file, return the raw
        // cover; all others pass through withDefaultParam, and a missing cover gives "".
        hasNoBusinessType() || hasLocalFile() -> coverUrl.orEmpty()
        else -> coverUrl?.withDefaultParam().orEmpty()
    }
}

/**
 * 解析业务唯一ID
 *
 * @return 业务唯一ID
 */
fun MediaItem.parseBusinessId(): Long {
    // The second "#"-separated part is the ID: "1#42" gives 42, "1#42#9" also gives 42, and "42"
    // or "1#x" give 0.
    return mediaId.split("#").getOrNull(1)?.toLongOrNull() ?: 0L
}

/**
 * 解析业务类型
 *
 * @return 业务类型
 */
fun MediaItem.parseBusinessType(): Int {
    // The first part is always present after split: "3#7" gives 3, "3" gives 3, and "abc#5" gives
    // 0.
    return mediaId.split("#").firstOrNull()?.toIntOrNull() ?: 0
}

/**
 * 媒体ID中解析出的业务类型是否为0
 */
fun MediaItem.hasNoBusinessType(): Boolean = this.parseBusinessType() == 0

/**
 * 播放地址是否指向一个非空的本地文件
 */
fun MediaItem.hasLocalFile(): Boolean {
    // Items with no playback URI are never local.
    val itemUri = localConfiguration?.uri ?: return false
    val filePath = when (itemUri.scheme) {
        "file" -> itemUri.path.orEmpty()
        // A URI without a scheme is treated as a raw filesystem path.
        null, "" -> itemUri.toString()
        else -> ""
    }
    // Other schemes such as content or https map to "" and return false here.
    if (filePath.isBlank()) return false
    val file = File(filePath)
    // Empty files count as not local.
    return file.isFile && file.length() > 0L
}

/**
 * 复制媒体项，标记为允许播放、非试听，并移除音频原始地址
 */
fun resetPlaybackState(mediaItem: MediaItem): MediaItem {
    val metadata = mediaItem.mediaMetadata
    // Copies the extras into a new Bundle so the original item's metadata is not changed.
    val bundle = Bundle(metadata.extras ?: Bundle()).apply {
        putBoolean("trialStatus", false)
        putBoolean("is_allow_play", true)
        // With the address removed, toMediaChapterBean on the result yields an empty audio URL.
        remove("audio_url")
    }
    // Only the media ID, the URI and the listed metadata fields are carried over; other
    // MediaMetadata fields are not copied, while all extras except the three changed keys survive.
    return MediaItem.Builder()
        .setMediaId(mediaItem.mediaId)
        .let { builder ->
            mediaItem.localConfiguration?.uri?.let { builder.setUri(it) } ?: builder
        }
        .setMediaMetadata(
            MediaMetadata.Builder()
                .setTitle(metadata.title)
                .setSubtitle(metadata.subtitle)
                .setArtist(metadata.artist)
                .setAlbumTitle(metadata.albumTitle)
                .setAlbumArtist(metadata.albumArtist)
                .setArtworkUri(metadata.artworkUri)
                .setExtras(bundle)
                .build()
        )
        .build()
}

/**
 * 地址是否可在本地直接使用：content/android.resource 地址，或指向非空本地文件的地址
 */
fun String.isPlayableUri(): Boolean {
    // Blank strings are rejected before parsing.
    if (isBlank()) return false
    val uri = toUri()
    // content and android.resource addresses are accepted without checking that the target exists;
    // other schemes, such as https, return false.
    return when (uri.scheme) {
        "file" -> uri.path.orEmpty().let { path ->
            val file = File(path)
            file.isFile && file.length() > 0L
        }

        "content", "android.resource" -> true
        // A string without a scheme, such as an absolute path, is checked directly as a non-empty
        // regular file.
        null, "" -> File(this).let { file ->
            file.isFile && file.length() > 0L
        }

        else -> false
    }
}
