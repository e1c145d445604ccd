/*
 * Clears the fragment's busy flag when a download result arrives, ignoring the result itself.
 */
package com.fenlator.offline

class AutoResumeCoroutine(
    private val fragment: OfflineCacheFragment
) {
    suspend operator fun invoke(result: OfflineDownloadResult) {
        fragment.setBusy(false)
    }
}
