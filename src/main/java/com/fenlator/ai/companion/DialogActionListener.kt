/*
 * Routes a click from several dialogs to one of five actions, chosen by kind, with target and
 * payload cast to the types that action expects. Kind 0 deletes an AI companion session, 1 applies
 * a playback speed, 2 deletes a comic chapter's offline cache, 3 opens a second dialog to confirm
 * clearing one cache entry, and any other kind pauses caching of an asset. Callers must pair kind
 * with a matching target and payload, since a wrong pair fails at the cast with
 * ClassCastException.
 */
package com.fenlator.ai.companion

import android.content.DialogInterface
import com.fenlator.R
import com.fenlator.customer.service.v3.SupportDialogListener
import com.fenlator.mvc.comic.player.ComicOfflineDeleteResult
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.comic.player.ShowResultMessage
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.pauseCache
import com.fenlator.service.PlaybackCacheInfo
import com.fenlator.service.PlayerController
import com.blankj.utilcode.util.ToastUtils
import kotlinx.coroutines.launch
import speed.SpeedOption
import common.CoroutineScopes
import androidx.lifecycle.viewModelScope

/** Shared dialog click listener; [kind] selects the action run on [target] with [payload]. */
class DialogActionListener(
        @JvmField val target: Any,
        @JvmField val kind: Int,
        @JvmField val payload: Any?,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            0 -> {
                val activity = target as AiCompanionActivity
                val session = payload as AiCompanionSession
                // The delete runs inside a coroutine tied to the activity, so onClick returns at
                // once and the work stops with that scope.
                CoroutineScopes.scopeOf(activity).launch {
                    AiCompanionDeleteSessionCoroutine(activity, session).invokeSuspend()
                }
            }
            1 -> {
                val controller = target as PlayerController
                @Suppress("UNCHECKED_CAST")
                val options = payload as ArrayList<SpeedOption>
                // which is the tapped item's position, so options must be in the same order as the
                // dialog items; tapping the third item reads options[2].
                val speed = options[which].value
                controller.setSpeed(speed)
                dialog.dismiss()
            }
            2 -> {
                val fragment = target as ComicPlayerFragment
                // The dialog closes first, so it is gone whether or not a chapter is found.
                dialog.dismiss()
                val chapterId = fragment.resolveChapterId(payload as Int?)
                if (chapterId == null) {
                    ToastUtils.showShort(fragment.getString(R.string.str_chapter_not_found))
                } else {
                    val viewModel = fragment.viewModel
                    val onResult = ShowResultMessage(fragment)
                    val state = viewModel.uiState.value
                    // Both ids must be positive; a comicId of 0 or a chapterId of -1 skips the
                    // delete and reports an invalid-chapter result through the same callback.
                    if (chapterId > 0L && state.comicId > 0L) {
                        // The delete runs in the view model's scope, so its lifetime follows the
                        // view model rather than this dialog.
                        viewModel.viewModelScope.launch {
                            onResult.invoke(viewModel.deleteChapterCache(state.comicId, chapterId))
                        }
                    } else {
                        onResult.invoke(ComicOfflineDeleteResult("invalid chapter"))
                    }
                }
            }
            3 -> {
                val fragment = target as OfflineCacheFragment
                val cacheInfo = payload as PlaybackCacheInfo
                val size = OfflineCacheFragment.formatSize(cacheInfo.sizeBytes)
                fragment
                        .createDialogBuilder()
                        .setTitle(R.string.offline_cache_clear_this)
                        .setMessage(fragment.getString(R.string.offline_cache_clear_this_message, size))
                        .setNegativeButton(R.string.common_cancel, null)
                        .setPositiveButton(R.string.offline_cache_clear_this, SupportDialogListener(fragment, cacheInfo, 2))
                        .show()
            }
            else -> {
                val fragment = target as OfflineCacheFragment
                val assetKey = payload as OfflineAssetKey
                CoroutineScopes.scopeOf(fragment).launch {
                    pauseCache(assetKey, fragment)
                    // The reload waits in the same coroutine until pauseCache returns, so the list
                    // shows the paused state.
                    fragment.reloadItems()
                }
            }
        }
    }
}

/** The name the comic player uses for [DialogActionListener]. */
typealias DialogButtonListener = DialogActionListener
