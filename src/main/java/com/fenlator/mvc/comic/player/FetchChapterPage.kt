package com.fenlator.mvc.comic.player

private suspend fun ComicPlayerViewModel.fetchChapterPage(
    snapshot: ComicPlayerUiState,
    chapterBusinessId: Long,
    chapterId: Long,
    pageNum: Int,
) {
    val result = runCatching {
        apiService.fetchPageData(
            businessType = snapshot.businessType,
            businessId = chapterBusinessId,
            chapterId = chapterId,
            pageNum = pageNum,
            pageSize = 30
        )
    }

    // Drop the result if the comic changed during the request, so stale pages never reach the new
    // state.
    if (!isSameComic(snapshot)) return
    if (result.isFailure) {
        val chapter = snapshot.chapters.firstOrNull { it.chapterId == chapterId }
        // Unreadable chapters are queued rather than refreshed; a missing chapter (null) goes to
        // the refresh path.
        if (chapter?.isAllowRead == false) {
            markChapterQueued(chapterId, snapshot.chapters.first { it.chapterId == chapterId })
            return
        }
        refreshChapterImages(chapterId, snapshot, result.exceptionOrNull()?.message, recover = true)
        return
    }

    val response = result.getOrThrow()
    if (!response.isOk) {
        val chapter = snapshot.chapters.firstOrNull { it.chapterId == chapterId }
        if (chapter?.isAllowRead == false) {
            markChapterQueued(chapterId, snapshot.chapters.first { it.chapterId == chapterId })
            return
        }
        refreshChapterImages(chapterId, snapshot, response.msgText, recover = true)
        return
    }

    val content = response.payload
    var needsRefresh = false
    if (offlineMode || content.isAllowRead == false) {
        needsRefresh = checkChapterDownloaded(snapshot, chapterId)
    }

    if (needsRefresh) {
        val refreshed = refreshChapterImages(
            chapterId = chapterId,
            snapshot = snapshot,
            errorMessage = null,
            recover = false
        )
        // When the refresh succeeded, the fetched page is not saved as the manifest.
        if (refreshed) return
    }

    saveChapterManifest(chapterId, pageNum, content)
}
