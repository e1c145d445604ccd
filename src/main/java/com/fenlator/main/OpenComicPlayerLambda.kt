/*
 * Opens the comic player at a saved reading progress when invoked. The record's businessId goes
 * out as both "id" and "businessId" and chapterId as "chapterId", with businessType fixed at 3,
 * the same request DrawerItemAction builds for continue_comic.
 */
package com.fenlator.main

import com.fenlator.mvc.comic.player.ComicReaderLatestProgressRecord
import app.route.Router

class OpenComicPlayerLambda(
    private val activity: MainActivity,
    private val progress: ComicReaderLatestProgressRecord
) : () -> Unit {
    override fun invoke() {
        val request = Router.build(activity)
        request.setPath("/comic/player")
        request.intent.putExtra("id", progress.businessId)
        request.intent.putExtra("businessId", progress.businessId)
        request.intent.putExtra("businessType", 3)
        request.intent.putExtra("chapterId", progress.chapterId)
        request.navigate()
    }
}
