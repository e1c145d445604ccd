package com.fenlator.mvc.comic.player

import com.fenlator.offline.OfflineDownloadQueue
import kotlin.coroutines.cancellation.CancellationException

private suspend fun deleteChapterCacheCoroutine(
    viewModel: ComicPlayerViewModel,
    snapshot: ComicPlayerState,
    chapterId: Long,
    onResult: (ComicOfflineDeleteResult) -> Unit
) {
    // Any exception other than cancellation becomes a failed result carrying its message, so
    // onResult runs exactly once on every path that is not cancelled.
    val result = try {
        val taskKey = viewModel.createTaskKey(
            snapshot.businessType,
            snapshot.businessId,
            chapterId
        )
        // Cancel first so the queue stops working on the job whose files are being deleted.
        OfflineDownloadQueue.cancelTask(taskKey)
        val deleteResult = viewModel.offlineRepository.deleteJob(taskKey)
        // State is edited only if it still shows the snapshot's comic; otherwise another comic's
        // caches would be trimmed.
        if (deleteResult.success && viewModel.isSameBook(snapshot)) {
            // Drop the deleted chapter from the cached state, retrying until the update wins.
            while (true) {
                val current = viewModel.state.value
                val updated = current
                    .copy(
                        contentCache = current.contentCache - chapterId,
                        chapterOfflineCache = current.chapterOfflineCache - chapterId
                    )
                if (viewModel.state.compareAndSet(current, updated)) {
                    break
                }
            }
            // The open chapter's content was just dropped, so it is reloaded.
            if (chapterId == viewModel.state.value.currentChapterId) {
                viewModel.loadChapterIfMissing(chapterId)
            }
            viewModel.refreshDownloadStates(snapshot)
        }
        ComicOfflineDeleteResult(
            success = deleteResult.success,
            deletedFiles = deleteResult.deletedFiles,
            deletedBytes = deleteResult.deletedBytes,
            errorMessage = deleteResult.errorMessage
        )
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        ComicOfflineDeleteResult(e.message)
    }
    onResult(result)
}
