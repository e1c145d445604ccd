/*
 * Rewrites a media item before passing it down the interceptor chain, so that playback uses a
 * local audio file when one is allowed and usable, and a cache-keyed streaming item otherwise.
 * findCompleteFile first asks the offline authorizer. It then tries the item's own local uri, then
 * the completed-file source, and buildLocalMediaItem points the item at the chosen file and
 * rewrites its metadata. When playback fails, release adds the item's offline key to resolvedUris,
 * and later resolutions of that item skip local files entirely.
 */
package com.fenlator.service

import android.net.Uri
import androidx.media3.common.MediaItem
import app.bundle.BundleFactory
import com.fenlator.utils.MediaUtils
import app.common.CommonUtils.Companion.toPlaybackIdentity
import top.lanrolia.common.AppContainer
import java.io.File

internal class MediaItemResolver(
    private val remoteSource: CompletedAudioFileResolver = CompletedAudioFileResolver(),
    private val localSource: OfflineAuthorizer = AssetStatusChecker(),
) : OfflineAudioSourceStore {

    /**
     * Offline keys of items whose local playback failed. A key here forces the streaming path.
     * This class only adds entries and never removes them.
     */
    private val resolvedUris = LinkedHashSet<String>()

    override suspend fun intercept(item: MediaItem, chain: InterceptorChain): Any? = findCompleteFile(item, chain)

    override fun onPlaybackError(item: MediaItem) = release(item)

    override suspend fun findCompleteFile(mediaItem: MediaItem, chain: InterceptorChain): Any? {
        val playbackInfo = mediaItem.toPlaybackIdentity()
        if (!playbackInfo.isValid) {
            return chain.proceed(mediaItem)
        }
        val identity = playbackInfo.toOfflineIdentity()
        // Local files are tried only if this key has not failed before and the authorizer agrees.
        // An exception from authorize counts as a refusal.
        val useLocal =
            !resolvedUris.contains(identity.buildKey()) &&
                runCatching { localSource.authorize(identity) }.getOrDefault(false)
        var localFile: File? = null
        if (useLocal) {
            localFile = localFileOf(mediaItem)
            if (localFile != null) {
                return chain.proceed(
                    buildLocalMediaItem(
                        mediaItem = mediaItem,
                        file = localFile,
                        trial = playbackInfo.accessScope == "trial",
                    )
                )
            }
            // The item's own uri gave no usable file, so the completed-file lookup is tried. If it
            // throws, the result is null, which leads to the streaming path below.
            localFile = runCatching {
                remoteSource.findCompletedAudioFile(identity)
            }.getOrNull()
        }
        // Reached when local use was refused or when both local lookups found nothing.
        if (localFile == null) {
            // A local uri without a usable file is replaced by an app-internal one keyed by the chapter id
            val remoteItem = if (mediaItem.localConfiguration?.uri?.isLocalUri() == true) {
                mediaItem.buildUpon().apply {
                    setUri(Uri.Builder()
                        .scheme("netease")
                        .authority(AppContainer.getApplication().packageName)
                        .appendQueryParameter("id", playbackInfo.chapterId.toString())
                        .build())
                }.build()
            } else {
                mediaItem
            }
            return chain.proceed(
                remoteItem.buildUpon().apply {
                    // Tags the streamed item with the identity's cache key. buildLocalMediaItem
                    // clears this key again for local files.
                    setCustomCacheKey(playbackInfo.cacheKey())
                }.build()
            )
        }
        return chain.proceed(
            buildLocalMediaItem(
                mediaItem = mediaItem,
                file = localFile,
                trial = playbackInfo.accessScope == "trial",
            )
        )
    }

    /**
     * Records a failure only for valid items that were playing from a file or scheme-less uri, so
     * a failing remote stream never blocks later local use.
     */
    override fun release(mediaItem: MediaItem) {
        val playbackInfo = mediaItem.toPlaybackIdentity()
        if (!playbackInfo.isValid) {
            return
        }
        if (mediaItem.localConfiguration?.uri?.isLocalUri() != true) {
            return
        }
        resolvedUris.add(playbackInfo.toOfflineIdentity().buildKey())
    }

    private fun localFileOf(mediaItem: MediaItem): File? {
        val uri = mediaItem.localConfiguration?.uri ?: return null
        if (!uri.isLocalUri()) return null
        val filePath = when (uri.scheme) {
            null, "" -> uri.toString()
            "file" -> uri.path
            else -> null
        } ?: ""
        if (filePath.isBlank()) {
            return null
        }
        val file = File(filePath)
        // Missing or zero-length files count as unusable, which sends findCompleteFile on to the
        // next source.
        return file.takeIf { it.isFile && it.length() > 0 }
    }

    /**
     * Treats both file uris and uris with a null or blank scheme as local paths.
     */
    private fun Uri.isLocalUri(): Boolean =
        scheme == "file" || scheme.isNullOrBlank()

    private fun buildLocalMediaItem(
        mediaItem: MediaItem,
        file: File,
        trial: Boolean,
    ): MediaItem {
        val metadata = mediaItem.mediaMetadata
        // The artwork path from metadata is kept only if it contains a slash and names a non-empty
        // file. Otherwise the artwork uri is cleared and the local path is set to an empty string.
        val localPath = MediaUtils.getLocalPath(metadata)
            ?.takeIf { it.contains("/") }
            ?.let(::File)
            ?.takeIf { it.isFile && it.length() > 0 }
        return mediaItem.buildUpon().apply {
            setUri(Uri.fromFile(file))
            // Drops any streaming cache key so the local item is not tied to cached stream data.
            setCustomCacheKey(null)
            setMediaMetadata(metadata.buildUpon().apply {
                setArtworkUri(localPath?.let { Uri.fromFile(it) })
                MediaUtils.setLocalPath(this, localPath?.absolutePath.orEmpty())
                MediaUtils.setFilePath(this, file.absolutePath)
                MediaUtils.setAbsolutePath(this, file.absolutePath)
                MediaUtils.setFileName(this, file.name)
                MediaUtils.setFileSize(this, file.length())
                MediaUtils.setFullTrack(this, !trial)
                MediaUtils.setTrial(this, trial)
                // Non-trial items get a try time of 0, while trial items keep the try time read
                // from the original metadata.
                val tryTime = if (trial) MediaUtils.getTryTime(metadata) else 0L
                // Reuses the extras already present on this builder, or a new bundle when there
                // are none.
                val extrasBundle = build().extras ?: BundleFactory.create()
                extrasBundle.putLong(TRY_TIME_KEY, tryTime)
                setExtras(extrasBundle)
            }.build())
        }.build()
    }

    companion object {
        private const val TRY_TIME_KEY = "tryTime"
    }
}
