package task

/**
 * A download handed to the system DownloadManager, kept by DownloadReceiver under the id that
 * DownloadManager.enqueue returned.
 */
class DownloadTask(val id: Long)
