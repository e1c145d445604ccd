/*
 * Binds a drama detail activity's screen to its view model and player while the activity is at
 * least STARTED. The suspend observe method runs four collectors side by side. Detail data fills
 * the header, ranking, membership and comment-tab views. The episode list refills the catalog
 * adapter and may ask for one further load. Song and playback-state changes both update the
 * catalog's selected chapter and its alternate icon. All state it reads and writes lives on the
 * activity (binding, adapters, seqId, hasLoaded).
 */
package com.fenlator.mvc.drama.detail.waqu

import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.asFlow
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.R
import com.fenlator.service.PlaybackState
import com.fenlator.utils.MediaUtils
import common.CoroutineScopes
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.text.TextStyler

class WaquDetailObserveState(private val activity: WaquV2DramaDetailActivity) {
    suspend fun observe() {
        // repeatOnLifecycle cancels the four child coroutines when the activity drops below
        // STARTED and relaunches them on each return, so every collector starts again and redoes
        // its view updates. The call suspends until the activity is destroyed.
        activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Observe detail data
            launch {
                // collectLatest drops an unfinished block when newer detail arrives. A null
                // emission leaves every view as it was.
                activity.viewModel.detailFlow.collectLatest { data ->
                    data ?: return@collectLatest
                    activity.binding.infoCover.setDataSource(data.coverImgUrl)
                    activity.binding.infoName.text = data.name ?: ""
                    // updateStatus 1 picks the completed text; any other value picks the update
                    // text. Both are formatted with the chapter count, and a null count becomes
                    // "0".
                    activity.binding.infoUpdate.text = activity.getString(
                        when (data.updateStatus) {
                            1 -> R.string.completed
                            else -> R.string.update_status
                        }, (data.totalChapterNum ?: 0).toString()
                    )

                    val shrinkText = activity.binding.infoShrinkText
                    shrinkText.setContent(shrinkText.shrinkState, data.synopsis ?: "")
                    activity.updateTagAdapter.setTags(data.labelList)
                    // The guess section is reloaded only when businessId differs from the
                    // activity's seqId, so repeat emissions for the same drama, such as after a
                    // lifecycle restart, do not fetch it again.
                    if (activity.seqId != data.businessId) {
                        activity.seqId = data.businessId
                        activity.binding.infoGuess.setGuessData(1, data.businessId, data.categoryId)
                    }

                    val rankLabel = data.rankLabelVo
                    // The ranking row shows only when rank is non-null. When it is hidden, its
                    // text views keep their previous values.
                    activity.binding.infoRanking.visibility = if (rankLabel?.rank != null) View.VISIBLE else View.GONE
                    if (rankLabel?.rank != null) {
                        activity.binding.infoRankingText.text = rankLabel.label ?: ""
                        activity.binding.infoRankingNum.text = activity.getString(R.string.toplist_rank, rankLabel.rank)
                    }

                    // Permission level of the drama, 0 when absent
                    val perm = data.permission ?: 0
                    activity.binding.infoPermission.visibility =
                        if (perm > 0) View.VISIBLE else View.GONE

                    if (perm > 0) {
                        // Level 1 gets the membership icon, and level 2 or higher gets the premium
                        // icon.
                        activity.binding.infoPermission.setImageResource(if (perm >= 2) R.drawable.baseline_workspace_premium_24 else R.drawable.baseline_card_membership_24)
                    }

                    activity.binding.infoTips.visibility = if (perm > 0) View.VISIBLE else View.GONE
                    // Only levels 1 and 2 get a gradient header. A level of 3 or more still shows
                    // the tips and premium icon but clears the background.
                    when (perm) {
                        1 -> activity.binding.infoBack.setBackgroundResource(R.drawable.gradient_header_vip)
                        2 -> activity.binding.infoBack.setBackgroundResource(R.drawable.gradient_header_svip)
                        else -> activity.binding.infoBack.background = null
                    }

                    if (perm > 0) {
                        val role = activity.getString(if (perm >= 2) R.string.member_svip else R.string.member_vip)
                        activity.binding.infoColorText.text = activity.getString(R.string.member_tips, role)
                        activity.binding.infoBuy.text = activity.getString(R.string.member_buy, role)
                        // Highlights the role name inside the tips text, using the first color for
                        // level 1 and the second for level 2 and above.
                        TextStyler.applyColor(activity.binding.infoColorText,
                            role,
                            "#FF2EC9B8".takeIf { perm < 2 } ?: "#FFBDA6FF")
                    }
                    activity.setCollectState(data.subscribed)
                    activity.binding.infoPlayer.setText(if (data.lastPlayedChapterVo?.lastPlayedChapterId != null) R.string.continue_listen else R.string.listen_now)

                    // Tab index 1 is the comment tab. A null or zero count shows the no-comments
                    // text instead of a number.
                    val tab = activity.binding.infoTab.getTabAt(1)
                    tab?.text = if ((data.commentCount ?: 0) > 0) {
                        activity.getString(R.string.comment_title, data.commentCount ?: 0)
                    } else {
                        activity.getString(R.string.not_comment_yet)
                    }
                }
            }
            // Observe episode data
            launch {
                activity.viewModel.episodesFlow.collectLatest { newChapters ->
                    activity.catalogAdapter.chapters.let {
                        it.clear()
                        // Duplicate chapterIds are dropped, keeping the first one. The whole list
                        // is then rebound.
                        it.addAll(newChapters.distinctBy { i -> i.chapterId })
                        activity.catalogAdapter.notifyDataSetChanged()
                        // Reads the detail's current value, so if detail has not arrived yet the
                        // total is 0 and no load happens. For example, 120 total chapters against
                        // 50 received, with hasLoaded false, triggers loadEpisodes(1) once. The
                        // comparison uses the size before duplicates are removed.
                        val totalChapter = activity.viewModel.detailFlow.value?.totalChapterNum ?: 0
                        if (newChapters.isNotEmpty() && totalChapter > newChapters.size) {
                            if (!activity.hasLoaded) {
                                activity.hasLoaded = true
                                // Launched outside this collector, so collectLatest does not
                                // cancel the load when the result it produces is emitted.
                                CoroutineScopes.scopeOf(activity).launch {
                                    activity.viewModel.loadEpisodes(1)
                                }
                            }
                        }
                    }
                }
            }
            // Observe player
            launch { // Observe current song changes (chapter selected)
                activity.playerController.currentSong.asFlow().collectLatest { maxiSong ->
                    val currentChapterId = maxiSong?.let { MediaUtils.getChapterId(it) }
                    // The alternate icon is shown while playback is stopped. Both player
                    // collectors compute the same pair of values, so the adapter reflects the
                    // latest song and state whichever one changes. The inequality check skips
                    // needless rebinds.
                    val showPlay = activity.playerController.playState.value is PlaybackState.StoppedState
                    if (activity.catalogAdapter.selectedChapterId != currentChapterId || activity.catalogAdapter.useAltIcon != showPlay) {
                        activity.catalogAdapter.selectedChapterId = currentChapterId
                        activity.catalogAdapter.useAltIcon = showPlay
                        activity.catalogAdapter.notifyDataSetChanged()
                    }
                }
            }
            launch { // Observe playbackState (play/stop)
                activity.playerController.playState.collectLatest { state ->
                    val maxiSong = activity.playerController.currentSong.value
                    // This collector fires only on state changes, so it reads the current song
                    // directly.
                    val currentChapterId = maxiSong?.let { MediaUtils.getChapterId(it) }
                    val showPlay = state is PlaybackState.StoppedState

                    if (activity.catalogAdapter.selectedChapterId != currentChapterId || activity.catalogAdapter.useAltIcon != showPlay) {
                        activity.catalogAdapter.selectedChapterId = currentChapterId
                        activity.catalogAdapter.useAltIcon = showPlay
                        activity.catalogAdapter.notifyDataSetChanged()
                    }
                }
            }
        }
    }
}
