/*
 * Sends one progress report for the reporter's current session, clamping negative positions to
 * zero and swallowing ordinary failures while letting cancellation through.
 */
package com.fenlator.service

import kotlin.coroutines.cancellation.CancellationException

suspend fun PlaybackProgressReporter.maybeReport(
    businessId: Long,
    chapterId: Long,
    position: Long,
    progress: Float,
    accessMode: String
) {
    try {
        // A position of -200 is sent as 0.
        reportProcessor.report(
            businessId,
            chapterId,
            position.coerceAtLeast(0L),
            progress,
            accessMode,
            sessionId
        )
    } catch (cancellation: CancellationException) {
        // This is rethrown so the calling coroutine still cancels; the broader Exception catch
        // below would otherwise absorb it.
        throw cancellation
    } catch (throwable: Exception) {
        throwable.localizedMessage
    }
}
