/*
 * Maps each offline-open name onto an OfflineOpener function: a yes/no check, a detailed decision,
 * starting playback, finding the matching playlist tasks, and building one media item. Every call
 * takes the repository and the task, and all but the media-item call also take the list of cached
 * tasks.
 */
package com.fenlator.offline

import android.content.Context
import androidx.media3.common.MediaItem
import app.offline.entity.OfflineTaskEntity

/**
 * The name the offline continuations use for [OfflineOpener]: each member forwards to the one of
 * [OfflineOpener] that takes the same arguments.
 */
object OfflineCachedTaskOpener {

    /**
     * Gives only a Boolean; openWithResult returns the fuller OfflineCachedOpenResult for the same
     * inputs.
     */
    suspend fun open(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): Boolean = OfflineOpener.canOpenOffline(context, repo, task, cachedTasks)

    suspend fun openWithResult(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): OfflineCachedOpenResult = OfflineOpener.decideOfflineOpen(context, repo, task, cachedTasks)

    suspend fun openDrama(
        context: Context,
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): Boolean = OfflineOpener.startOfflinePlayback(context, repo, task, cachedTasks)

    suspend fun resolveDramaPlaylistTasks(
        repo: OfflineRepository,
        task: OfflineTaskEntity,
        cachedTasks: List<OfflineTaskEntity>,
    ): List<OfflineTaskEntity> = OfflineOpener.findMatchingTasks(repo, task, cachedTasks)

    /**
     * A null from resolveOfflineSource is passed on unchanged.
     */
    suspend fun buildOfflineDramaMediaItem(repo: OfflineRepository, task: OfflineTaskEntity): MediaItem? =
        OfflineOpener.resolveOfflineSource(repo, task)
}
