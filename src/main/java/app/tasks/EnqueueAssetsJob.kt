package app.tasks

/** A deferred job that enqueues asset work when invoked. */
fun interface EnqueueAssetsJob {
    fun invoke()
}
