package com.fenlator.mvc.comic.player

/**
 * The catalogue's "continue reading" action: goes back to the chapter being read.
 */
internal class ContinueReadingAction(private val fragment: ComicPlayerFragment) : () -> Unit {
    override fun invoke() {
        fragment.navigateToChapter(fragment.viewModel.state.value.currentChapterIndex, false)
    }
}
