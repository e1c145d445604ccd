package com.fenlator.service

import com.fenlator.service.report.ReportProcessor
import kotlinx.coroutines.CoroutineScope
import java.util.UUID

class PlaybackProgressReporter(
    val reportProcessor: ReportProcessor,
    val scope: CoroutineScope
) {
    /**
     * Each reporter instance starts with its own random session id.
     */
    var sessionId: String = UUID.randomUUID().toString()
    var lastReportedPosition: Long = 0L
    var accessMode: String? = null
    val reportIntervalMs: Long = 5000L

    /** The media id of the session in progress; a new id starts a new session. */
    var lastMediaId: String? = null

    /** When the last upload was launched (0 before the first of a session). */
    var lastReportTime: Long = 0L

    /** Uploads one listening-progress report (POST /v2/i/listen/history/report) for this session. */
    suspend fun uploadProgress(resourceId: Long, songId: Long, position: Long, percent: Float, accessType: String) {
        lastReportedPosition = position
        accessMode = accessType
        reportProcessor.report(resourceId, songId, position, percent, accessType, sessionId)
    }
}
