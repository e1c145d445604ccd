package com.fenlator.mvc.comic.player

/** Told by ComicPageAdapter when the retry button of a page that failed to load is tapped. */
fun interface EnqueueTextAssetJob {
    fun onRetry(position: Int)
}
