/*
 * Empties the offline manifest table that holds the stored media queue.
 */
package com.fenlator.service

fun MediaQueueManager.clearStoredQueue() {
    database.offlineManifestDao().clear()
}
