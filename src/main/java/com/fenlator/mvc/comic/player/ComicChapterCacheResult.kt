package com.fenlator.mvc.comic.player

/**
 * Outcome of a chapter cache request; only success must be given.
 */
data class ComicChapterCacheResult(
    val success: Boolean,
    val count: Int = 0,
    val queued: Boolean = false,
    val alreadyRunning: Boolean = false,
    val errorMessage: String? = null,
    val requiresMembershipNotice: Boolean = false,
    val grantType: String? = null,
) {
    /** A result with only its outcome and message. */
    constructor(success: Boolean, message: String?) : this(success, errorMessage = message)

    /** Takes the view model's names: started is [success], queuedCount [count], enqueued [queued], alreadyDownloading [alreadyRunning], message [errorMessage], needVipConfirm [requiresMembershipNotice]. */
    constructor(
        message: String? = null,
        started: Boolean = false,
        queuedCount: Int = 0,
        enqueued: Boolean = false,
        alreadyDownloading: Boolean = false,
        needVipConfirm: Boolean = false,
        grantType: String? = null,
    ) : this(started, queuedCount, enqueued, alreadyDownloading, message, needVipConfirm, grantType)

    /** The same as [requiresMembershipNotice]. */
    val needsLeaseNotice: Boolean
        get() = requiresMembershipNotice

    /** The same as [queued]. */
    val newlyCached: Boolean
        get() = queued

    /** The same as [alreadyRunning]. */
    val alreadyCached: Boolean
        get() = alreadyRunning

    /** The same as [errorMessage]. */
    val message: String?
        get() = errorMessage
}
