package com.fenlator.mvc.novel.player

/** Plays (opens) a chapter of the reader by its id. */
internal object PlayChapterByIdCoroutine {
    /**
     * Opens the chapter [chapterId] of [fragment]'s chapter list through loadChapterAt (a locked
     * chapter brings up the member buy popup). An id not in the list opens nothing.
     */
    suspend fun run(chapterId: Long, fragment: NovelPlayerFragment) {
        val index = fragment.viewModel.state.value.chapters.indexOfFirst { it.chapterId == chapterId }
        if (index >= 0) fragment.loadChapterAt(index)
    }
}
