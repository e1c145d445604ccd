/*
 * Turns player callbacks into controller state: it maps player states onto playStateFlow and holds
 * trial-limited items at their stored length instead of letting a transition move on. It also
 * retries failing items a limited number of times before reporting the error and stopping. The
 * shared state lives on the controller. sessionState holds the trial length and the fire flags,
 * and skipNextTransition marks a seek made here so the next transition is only tracked.
 * resultCodes counts retries per media id. onMediaItemTransition judges nearness to the end from
 * positionFlow, which tick reporting publishes.
 */
package com.fenlator.service

import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.fenlator.ext.logInfo
import com.fenlator.ext.showToast
import com.fenlator.utils.MediaUtils
import app.crashreport.CrashReporter
import com.fenlator.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class PlayerEventListener(
    private val controller: PlayerControllerImpl,
) : Player.Listener {
    override fun onPlaybackStateChanged(state: Int) {
        with(controller) {
            when (state) {
                // In state 1, keepPausedOnIdle decides whether positionFlow is reset to 0, and the
                // index flow returns to 0 either way.
                1 -> {
                    tag.logInfo()
                    val targetState =
                        if (keepPausedOnIdle) PlaybackState.PausedState.INSTANCE
                        else {
                            positionFlow.value = 0L
                            PlaybackState.PlayingState.INSTANCE
                        }
                    playStateFlow.value = targetState
                    currentIndexFlow.value = 0
                }

                2 -> {
                    tag.logInfo()
                    // Buffering clears keepPausedOnIdle, so a later state 1 resets the position
                    // unless the flag is set again first.
                    keepPausedOnIdle = false
                    playStateFlow.value = PlaybackState.BufferingState.INSTANCE
                }

                3 -> {
                    tag.logInfo()
                    val current = player.currentMediaItem
                    // Reaching state 3 drops this item's retry count, so a later error on it
                    // starts a fresh round of retries; blank ids are skipped.
                    current?.mediaId?.takeIf { it.isNotBlank() }?.let { resultCodes.entries.remove(it) }
                    val dur = player.duration
                    // Only a positive, known length is used; 0 and the excluded sentinel skip the
                    // trial setup and the trial-end scheduling.
                    if (dur > 0 && dur != -9223372036854775807L) {
                        val cachedDur = sessionState.durationMs
                        val metadata = lastMedia?.mediaMetadata
                        val isTrial = metadata != null &&
                                !MediaUtils.isFullAccess(metadata) && MediaUtils.isTrialAccess(metadata)
                        // First trial length: with nothing stored and metadata that is trial but
                        // not full access, the player's length is stored, the fire flags are
                        // cleared, and repeat mode 1 with shuffle off keeps the one item
                        // repeating.
                        if (cachedDur <= 0 && isTrial) {
                            sessionState.durationMs = dur
                            sessionState.alreadyFired = false
                            sessionState.suppressed = false
                            player.repeatMode = 1
                            player.shuffleModeEnabled = false
                            tag.logInfo()
                        } else if (cachedDur > 0 && dur in 1 until cachedDur) {
                            sessionState.durationMs = dur
                            sessionState.alreadyFired = false
                            sessionState.suppressed = false
                            player.repeatMode = 1
                            player.shuffleModeEnabled = false
                            tag.logInfo()
                        }
                        tag.logInfo()
                        // Every ready item with a known length publishes it here, trial or not,
                        // before scheduleTrialEnd runs.
                        lastPositionFlow.value = dur
                        scheduleTrialEnd(null)
                    }
                    // This reads the controller's own playWhenReady, as last stored by
                    // onPlayWhenReadyChanged or cleared by the trial guard.
                    if (playWhenReady) {
                        player.play()
                        playStateFlow.value = PlaybackState.StoppedState.INSTANCE
                    } else {
                        playStateFlow.value = PlaybackState.PausedState.INSTANCE
                    }
                }

                4 -> {
                    tag.logInfo()
                    playStateFlow.value = PlaybackState.IdleState.INSTANCE
                    resetPlayback(this)
                }
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        with(controller) {
            // Reason 5 with playWhenReady false tears playback down the same way as state 4 and
            // leaves the stored flag as it was.
            if (!playWhenReady && reason == 5) {
                tag.logInfo()
                playStateFlow.value = PlaybackState.IdleState.INSTANCE
                resetPlayback(this)
                return
            }
            // After the early return, reason 5 can only arrive here with true, so the stored flag
            // always ends equal to the argument.
            this.playWhenReady = if (playWhenReady) true else if (reason != 5) false else this.playWhenReady
        }
    }

    override fun onMediaItemTransition(song: MediaItem?, reason: Int) {
        if (song == null) return
        with(controller) {
            applySong(song)

            // The player has already moved when this callback runs, so this is the index of song.
            val oldIndex = player.currentMediaItemIndex
            lastPositionFlow.value = 0L

            // A transition caused by this listener's own seek only records and prepares the item,
            // and clearing the flag lets the next transition be judged normally.
            if (skipNextTransition) {
                skipNextTransition = false
                lastIndex = oldIndex
                lastMedia = song
                prepareSong(song)
                queue.setCurrentSong(song)
                return
            }

            // The trial length comes from sessionState when positive, otherwise from the previous
            // item's trial metadata if it is trial but not full access; 0 or less counts as none
            // and turns the guard off.
            val cachedSong = lastMedia ?: queue.currentSong.value
            val cachedDur = sessionState.durationMs.takeIf { it > 0 }
                ?: cachedSong?.let {
                    if (!MediaUtils.isFullAccess(it.mediaMetadata) && MediaUtils.isTrialAccess(it.mediaMetadata)) {
                        it.mediaMetadata.let(MediaUtils::trialDurationOf)
                    } else {
                        null
                    }
                }?.takeIf { it > 0 }

            val idChanged = cachedSong != null && MediaUtils.getMediaId(cachedSong) != MediaUtils.getMediaId(song)
            // With a 30000 ms length, positions from 29000 on count as near the end; a length
            // under 1000 makes any position count.
            val nearEnd = cachedDur != null && positionFlow.value >= (cachedDur - 1000L).coerceAtLeast(0L)

            // A trial-limited item may be held at its end instead of moving on.
            val shouldGuard = cachedDur != null && when (reason) {
                0, 1 -> true
                2 -> false
                else -> idChanged && nearEnd
            }

            fun updateTrackingState(targetIdx: Int, targetSong: MediaItem) {
                lastIndex = targetIdx
                lastMedia = targetSong
                queue.setCurrentSong(targetSong)
            }

            // Unguarded moves are accepted, and clearing the fire flags lets the new item's own
            // trial end fire later.
            if (!shouldGuard) {
                updateTrackingState(oldIndex, song)
                tag.logInfo()
                sessionState.alreadyFired = false
                sessionState.suppressed = false
                prepareSong(song)
                return
            }

            val totalDur = cachedDur!!
            // A length known only from metadata is stored once, so tryTriggerEnd and the seek
            // below work from it.
            if (sessionState.durationMs <= 0) {
                sessionState.durationMs = totalDur
                sessionState.alreadyFired = false
                sessionState.suppressed = false
            }
            // If the end neither triggers now nor fired before, the move is allowed without
            // preparing the item; only lastIndex and the queue entry change.
            val endReached = sessionState.tryTriggerEnd()
            if (!endReached && !sessionState.alreadyFired) {
                lastIndex = oldIndex
                queue.setCurrentSong(song)
                return
            }

            // The previous item is located in the queue by media id, and a missing id or no
            // previous item falls back to lastIndex.
            val idx = when {
                cachedSong == null -> lastIndex
                else -> queue.indexOfMediaId(cachedSong.mediaId).takeIf { it >= 0 } ?: lastIndex
            }

            val restoreSong = cachedSong ?: queue.getSongAt(idx)

            val safeDur = sessionState.durationMs

            // Pausing and clearing playWhenReady before the seek keeps the restored item stopped
            // at its end.
            playWhenReady = false
            player.pause()

            // The seek only happens for an index below mediaItemCount. It lands 1 ms before the stored
            // length, for example 30000 becomes 29999, never below 0.
            if (idx >= 0 && idx < player.mediaItemCount) {
                // The flag is set before seekTo because the seek back raises its own transition,
                // which the branch above then only tracks.
                skipNextTransition = true
                player.seekTo(idx, (safeDur - 1).coerceAtLeast(0L))
                if (restoreSong != null) {
                    queue.setCurrentSong(restoreSong)
                }
                lastIndex = idx
            }

            // positionFlow shows the full stored length while the player sits 1 ms before it.
            positionFlow.value = safeDur
            playStateFlow.value = PlaybackState.PausedState.INSTANCE

            tag.logInfo()
            // Listeners hear only of an end that tryTriggerEnd newly reported, not of one that had
            // already fired.
            if (endReached) sessionState.notifyListeners(tag)
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        with(controller) {
            if (player.playbackState == 3) {
                playStateFlow.value = if (isPlaying) PlaybackState.StoppedState.INSTANCE else PlaybackState.PausedState.INSTANCE
            }
            // The trial-end job exists only while playing: it is rescheduled on each start and
            // cancelled on each stop.
            if (isPlaying) scheduleTrialEnd(null) else {
                trialEndJob?.cancel()
                trialEndJob = null
            }
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        with(controller) {
            // A negative index, an index past the wrapped player's items, no current item or a
            // blank id each skip retrying and fall through to reporting.
            val cachedSock = player.currentMediaItemIndex
            run state@{
                if (cachedSock < 0) return@state
                val wrappedPlayer = player.wrappedPlayer
                    .takeIf { it.mediaItemCount > cachedSock } ?: return@state
                val targetMedia = wrappedPlayer.currentMediaItem ?: return@state
                val type = error.errorCode

                val mediaId = targetMedia.mediaId.takeIf { it.isNotBlank() } ?: return@state
                // Only code 1004 and codes in ResultCodes.VALID_CODE_RANGE are retried.
                if (type != 1004 && type !in ResultCodes.VALID_CODE_RANGE) return@state

                val currentRetry = resultCodes.entries[mediaId] ?: 0
                // resultCodes.version caps retries per id, e.g. a version of 2 allows two retries,
                // and a third error is reported and stops playback.
                if (currentRetry < resultCodes.version) {
                    resultCodes.entries[mediaId] = currentRetry + 1
                    // Resume from the later of the player's position and positionFlow, never below
                    // 0.
                    val resumePos = wrappedPlayer.currentPosition.coerceAtLeast(positionFlow.value).coerceAtLeast(0L)
                    tag.logInfo()
                    // Recovery is launched on the main dispatcher and the method returns at once,
                    // so a retried error is tracked as an event but not recorded as non-fatal.
                    launch(Dispatchers.Main.immediate) {
                        recoverPlaybackError(cachedSock, targetMedia, error, resumePos)
                    }
                    CrashReporter.trackEvent(
                        category = "player",
                        action = "playback_error_retry",
                        params = mapOf("errorCode" to error.errorCodeName),
                    )
                    return
                }
            }

            // Reached when no retry applies: the error is recorded, playback stops, and the toast
            // shows the code name and the message, or an empty string when there is none.
            CrashReporter.recordNonFatal(
                throwable = error,
                errorCode = "PLAYER_${error.errorCodeName}",
                extra = buildReportParams("playback", error.errorCode.toString()),
            )
            stop()
            showToast(controller.getString(R.string.playback_error_detail, error.errorCodeName, error.localizedMessage ?: ""))
        }
    }
}
