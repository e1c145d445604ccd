/*
 * Binds view-model and user state to the comic detail screen while it is at least STARTED, using
 * three concurrent collectors. Detail data fills the header, author, resume button, subscribe
 * button and comment tab; the episode list feeds the catalog adapter; and the user state drives
 * the membership banner. repeatOnLifecycle cancels the collectors on stop and restarts them on
 * start, and collectLatest drops an unfinished render when a newer value arrives.
 */
package com.fenlator.mvc.comic.detail.waqu

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal suspend fun WaquV2ComicDetailActivity.observeState() {
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        launch {
            getViewModel().detailFlow.collectLatest { detail ->
                if (detail == null) return@collectLatest
                binding.comicCover.setDataSource(detail.coverImgUrl)
                binding.comicTitle.text = detail.name.orEmpty()
                binding.comicSynopsis.setShrinkText(binding.comicSynopsis.shrinkState, detail.synopsis.orEmpty())
                tagAdapter.setItems(detail.labelList)
                binding.comicInfoGuess.bind(3, detail.businessId, detail.categoryId)

                val author = detail.authorName
                binding.comicAuthor.visibility = if (author.isNullOrBlank()) View.GONE else View.VISIBLE
                if (!author.isNullOrBlank()) {
                    binding.comicAuthor.text = getString(R.string.author_with_label, author)
                }

                val lastPlayed = detail.lastPlayedChapterVo
                // currentEpisodeIndex is zero-based: a played chapter 5 gives index 4, a missing
                // number gives 0, and a number of 0 or less is clamped to 0.
                currentEpisodeIndex = if (lastPlayed?.played == true) {
                    ((lastPlayed.lastPlayedChapterNum ?: 1) - 1).coerceAtLeast(0)
                } else {
                    0
                }
                binding.comicPlayerText.text = if (lastPlayed?.played == true) {
                    getString(R.string.last_play_episode, lastPlayed.lastPlayedChapterNum ?: 1)
                } else {
                    getString(R.string.player)
                }

                val collected = detail.subscribed
                // The view's tag holds the current subscription flag alongside its rendered look.
                binding.comicCollect.tag = collected
                binding.comicCollectIcon.visibility = if (collected) View.VISIBLE else View.GONE
                binding.comicCollectText.setText(
                    if (collected) R.string.collect_action_has else R.string.collect_action_no
                )
                binding.comicCollectText.setTextColor(Color.parseColor(if (collected) "#FFAFE5DF" else "#FF669692"))
                binding.comicCollect.backgroundTintList = ColorStateList.valueOf(
                    Color.parseColor(if (collected) "#9946495A" else "#FF46495A")
                )
                // Tab 1 shows the comment count only when it is above zero; a null count shows the
                // plain comments label.
                binding.comicInfoTab.getTabAt(1)?.text = if ((detail.commentCount ?: 0) > 0) {
                    getString(R.string.comment_count, detail.commentCount ?: 0)
                } else {
                    getString(R.string.comments)
                }
            }
        }
        launch {
            getViewModel().episodesFlow.collectLatest { catalogAdapter.setItems(it) }
        }
        launch {
            userService.currentUserState().collectLatest { renderMembershipBanner(it) }
        }
    }
}
