package app.offline.entity

/** Stored task states that the downloader writes (by name) into offline_task.status. */
enum class DownloadStatus {
    PENDING,
    DOWNLOADING,
    COMPLETED,
    FAILED,
}
