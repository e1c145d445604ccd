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
}
