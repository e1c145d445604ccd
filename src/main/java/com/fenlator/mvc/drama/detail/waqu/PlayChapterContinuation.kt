/*
 * Starts playback of a chapter. It resolves a playable version first, and shows the buy popup if
 * that version is neither readable nor on trial. Otherwise it plays the whole catalog from that
 * chapter at its saved position, opens the playing screen, and closes this activity when
 * chapterSelection is true.
 */
package com.fenlator.mvc.drama.detail.waqu

import app.media2.MediaChapterBean
import app.route.Router
import app.settings.AppSettings
import com.fenlator.utils.MediaUtils
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.service.playList

internal suspend fun WaquV2DramaDetailActivity.playChapter(
    item: MediaChapterBean,
    chapterSelection: Boolean
) {
    // A null result stops here with no message.
    val itemBinding = resolvePlayableChapter(item) ?: return
    if (!itemBinding.isAllowRead && !itemBinding.trialStatus) {
        val playablePermission = itemBinding.permission
        showBuyPopup(
            permission = playablePermission,
            item = itemBinding
        )
        return
    }
    val playableList = catalogAdapter.chapters.toList()
    // Replace the stale entry with the resolved chapter
    val chapters = playableList.map { chapterBean ->
        if (chapterBean.chapterId == itemBinding.chapterId)
            itemBinding
        else chapterBean
    }
    val songs = chapters.map { MediaUtils.toSong(it) }
    val index = songs.indexOfFirst { MediaUtils.getChapterId(it) == itemBinding.chapterId }
    // If the resolved id matches no catalog entry, a toast is shown and nothing plays.
    if (index < 0) {
        ToastUtils.showShort(getString(2131953892))
        return
    }
    val casValue = AppSettings.getChapterProgress(
        itemBinding.businessId,
        itemBinding.chapterId
    )
    // Without saved progress, playback starts at 0 ms.
    playerController.playList(
        songs = songs,
        startSong = songs[index],
        startPositionMs = casValue?.progressMs ?: 0L
    )
    AppSettings.setCurrentBusinessId(
        businessId = itemBinding.businessId
    )
    Router.from(this)
        .url("/playing")
        .start()
    if (chapterSelection) {
        finish()
    }
}
