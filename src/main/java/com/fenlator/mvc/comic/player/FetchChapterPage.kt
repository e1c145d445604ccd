/*
 * Fetches one page of a chapter and stores it, falling back to the offline copy on failure and
 * marking chapters not allowed to be read as lacking permission; results for a comic no longer
 * shown are discarded.
 */
package com.fenlator.mvc.comic.player

private suspend fun ComicPlayerViewModel.fetchChapterPage(
    snapshot: ComicPlayerState,
    chapterBusinessId: Long,
    chapterId: Long,
    pageNum: Int,
) {
    val result = runCatching {
        api.getChapterPage(
            snapshot.businessType,
            chapterBusinessId,
            chapterId,
            pageNum,
            30
        )
    }

    // Checked after the call returns, since the reader may have switched comics meanwhile.
    if (!isSameBook(snapshot)) return
    if (result.isFailure) {
        val chapter = snapshot.chapters.firstOrNull { it.chapterId == chapterId }
        // Chapters not allowed to be read skip the offline fallback.
        if (chapter?.isAllowRead == false) {
            markChapterNoPermission(chapterId, snapshot.chapters.first { it.chapterId == chapterId })
            return
        }
        loadOfflineChapter(chapterId, snapshot, result.exceptionOrNull()?.message, true)
        return
    }

    val response = result.getOrThrow()
    if (!response.isSuccess()) {
        val chapter = snapshot.chapters.firstOrNull { it.chapterId == chapterId }
        if (chapter?.isAllowRead == false) {
            markChapterNoPermission(chapterId, snapshot.chapters.first { it.chapterId == chapterId })
            return
        }
        loadOfflineChapter(chapterId, snapshot, response.msg, true)
        return
    }

    val content = response.getResponseData()
    var needsRefresh = false
    // In offline mode, or when the server denies reading, a downloaded copy wins; the fetched page
    // is stored only if nothing is downloaded or that reload fails.
    if (offlineMode || content.isAllowRead == false) {
        needsRefresh = isChapterDownloaded(snapshot, chapterId)
    }

    if (needsRefresh) {
        val refreshed = loadOfflineChapter(
            chapterId,
            snapshot,
            null,
            false
        )
        if (refreshed) return
    }

    putChapterPage(chapterId, pageNum, content)
}
