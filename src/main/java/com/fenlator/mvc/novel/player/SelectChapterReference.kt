package com.fenlator.mvc.novel.player

/**
 * Passes the chosen chapter position straight to moveToChapter.
 */
internal class SelectChapterReference(private val receiver: NovelPlayerFragment) : (Int) -> Unit {
    override fun invoke(p1: Int) = receiver.moveToChapter(p1)
}
