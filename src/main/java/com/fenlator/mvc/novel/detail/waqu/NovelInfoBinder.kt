/*
 * Copies one MediaBean into the detail header views and their adapters, hiding optional rows when
 * their data is blank or missing. It also sets selectedIndex, which decides the reading button's
 * label. It stores the subscribed flag in the collect button's tag.
 */
package com.fenlator.mvc.novel.detail.waqu

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import com.fenlator.R
import app.media2.MediaBean
import app.text.TextStyler

internal fun WaquV2NovelDetailActivity.bindNovelInfo(media: MediaBean?) {
    // A null detail leaves every view as it was.
    if (media == null) return
    binding.novelInfoTitle.text = media.name.orEmpty()
    binding.novelInfoCover.setDataSource(media.coverImgUrl)
    binding.novelInfoShrink.setText(binding.novelInfoShrink.shrinkState, media.synopsis.orEmpty())
    tagAdapter.setItems(media.labelList)
    binding.novelInfoGuess.loadRecommend(2, media.businessId, media.categoryId)
    // The author row is hidden for a null or blank name, and its text is only set when a name
    // exists.
    binding.novelInfoAuthor.visibility = if (media.authorName.isNullOrBlank()) View.GONE else View.VISIBLE
    if (!media.authorName.isNullOrBlank()) {
        binding.novelInfoAuthor.text = getString(
            com.fenlator.utils.R.string.mc_set_author_name,
            media.authorName,
        )
    }
    // updateStatus 1 picks the finished wording; any other value, null included, picks the
    // updating wording, and a null chapter count shows as 0.
    val updateText = if (media.updateStatus == 1) {
        getString(com.fenlator.utils.R.string.mc_end_, media.totalChapterNum ?: 0)
    } else {
        getString(com.fenlator.utils.R.string.mc_update_to, media.totalChapterNum ?: 0)
    }
    binding.novelInfoState.text = getString(
        com.fenlator.utils.R.string.mc_current_classify,
        media.categoryName.orEmpty(),
        updateText,
    )
    val rankLabelVo = media.rankLabelVo
    // The rank row needs both rankId and rank to show, but its text is set whenever rank alone is
    // present.
    binding.novelRanking.visibility =
        if (rankLabelVo?.rankId == null || rankLabelVo.rank == null) View.GONE else View.VISIBLE
    if (rankLabelVo?.rank != null) {
        binding.novelInfoRanking.text = getString(
            com.fenlator.utils.R.string.mc_label_rank,
            rankLabelVo.label.orEmpty(),
            rankLabelVo.rank,
        )
    }
    // A missing permission becomes 0, and the tag shows only when permissionDisplay is exactly
    // true.
    val permission = media.permission ?: 0
    val permissionDisplay = media.permissionDisplay == true
    binding.novelTag.visibility = if (permissionDisplay) View.VISIBLE else View.GONE
    if (permissionDisplay) TextStyler.applyPermissionTag(permission, binding.novelTag)

    val item = media.lastPlayedChapterVo
    // Turns the one-based last played chapter number into a zero-based index, so 5 becomes 4; null
    // counts as 1 and anything below 1 clamps to 0. An unplayed book gives -1.
    selectedIndex = if (item?.played == true) {
        ((item.lastPlayedChapterNum ?: 1) - 1).coerceAtLeast(0)
    } else {
        -1
    }
    // An index of -1 shows the start-reading label; any index of 0 or more shows continue.
    binding.novelReading.setText(if (selectedIndex >= 0) R.string.mc_continue_read else R.string.read_the_book_and_knock)
    val subscribe = media.subscribed
    // The tag carries the current subscribed state; the text, text colour and background tint all
    // switch on that same flag.
    binding.novelCollect.tag = subscribe
    binding.novelCollectIcon.visibility = if (subscribe) View.VISIBLE else View.GONE
    binding.novelCollectText.setText(if (subscribe) R.string.collected else R.string.collection)
    binding.novelCollectText.setTextColor(Color.parseColor(if (subscribe) "#FFAFE5DF" else "#FF669692"))
    binding.novelCollect.backgroundTintList =
        ColorStateList.valueOf(Color.parseColor(if (subscribe) "#9946495A" else "#FF46495A"))
    // The second tab shows the comment count when it is above zero, otherwise the plain comments
    // label.
    binding.novelInfoTab.getTabAt(1)?.setText(
        if ((media.commentCount ?: 0) > 0) {
            getString(com.fenlator.utils.R.string.mc_comments_count, media.commentCount ?: 0)
        } else {
            getString(R.string.mc_comments)
        },
    )
}
