package com.fenlator.service

import com.fenlator.ext.logInfo
import com.fenlator.net.manager.NetworkStateManager
import com.fenlator.utils.MediaUtils
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import top.lanrolia.common.AppContainer

internal fun PlayerControllerImpl.reportPlaybackTick(tick: PlaybackProgressTick) {
    // A position check that closes the session flushes it before the new position is published.
    // The tick's own position goes first: a trial ends on a move back from its last second (its one item
    // repeats) or at its length, not a second before it while it still plays.
    if (sessionState.checkPosition(tick.position, tick.previousPosition, tick.isPlaying)) {
        tag.logInfo()
        flushSession()
    }
    if (tick.positionChanged) {
        positionFlow.value = tick.position
    }
    val reporter = playbackReporter
    val media = currentMedia.value
    if (tick.isPlaying && (media == null || !MediaUtils.isLocalSong(media)) &&
        NetworkStateManager.getInstance(AppContainer.getApplication()).isNetworkAvailable()
    ) {
        // A new media id starts a fresh session id and zeroes lastReportTime, so its first
        // eligible tick reports immediately.
        if (media?.mediaId != reporter.lastMediaId) {
            reporter.lastMediaId = media?.mediaId
            reporter.lastReportTime = 0L
            reporter.sessionId = UUID.randomUUID().toString()
        }
        val now = System.currentTimeMillis()
        // lastReportTime moves only when an upload is launched, so items with invalid ids are
        // rechecked on every later tick.
        if (now - reporter.lastReportTime > reporter.reportIntervalMs && media != null) {
            val metadata = media.mediaMetadata
            val resourceId = MediaUtils.resourceIdOf(metadata)
            val songId = MediaUtils.sizeOf(media)
            val duration = MediaUtils.durationOf(metadata)
            if (resourceId > 0 && songId > 0 && duration > 0) {
                val accessType = if (MediaUtils.isFullAccess(metadata)) {
                    "FULL"
                } else if (MediaUtils.isTrialAccess(metadata)) {
                    "TRIAL"
                } else {
                    "UNKNOWN"
                }
                // For example, position 45000 of duration 180000 gives 0.2500 × 100 = 25.0.
                // Negative positions count as 0 for the percentage, but the raw position is
                // uploaded.
                val position = tick.position
                // Played percentage, capped at 100.
                val percent = BigDecimal(position.coerceAtLeast(0L))
                    .divide(BigDecimal(duration), 4, RoundingMode.HALF_UP)
                    .multiply(BigDecimal("100"))
                    .min(BigDecimal("100"))
                    .toFloat()
                reporter.lastReportTime = now
                reporter.scope.launch(Dispatchers.IO) {
                    reporter.uploadProgress(resourceId, songId, position, percent, accessType)
                }
            }
        }
    }
}
