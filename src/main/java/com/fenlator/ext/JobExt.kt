package com.fenlator.ext

import kotlinx.coroutines.Job

/** Drops the pending task [job]: a running one is cancelled; none pending is a no-op. */
fun reset(job: Job?) {
    job?.cancel()
}

/** Cancels [this] job if there is one; a null job is a no-op. */
fun Job?.cancelSafely() {
    this?.cancel()
}
