package com.fenlator.service

fun MediaQueueManager.restoreFromDatabaseContinuation2() {
    // Only clears the stored queue; nothing is read back here.
    database.offlineManifestDao().clear()
}
