/*
 * Routes a list-dialog click for one of two fragments, chosen by owner. For owner 0 the fragment
 * is a ComicPlayerFragment, and item 0 or 1 sends commonList or warnList to showDownloadConfirm,
 * while any other item does nothing. Any other owner treats the fragment as an
 * OfflineCacheFragment and starts PrioritizeCacheCoroutine with the task and asset key.
 */
package com.fenlator.mvc.comic.player

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.offline.entity.OfflineTaskEntity
import com.fenlator.common.BaseFragment2
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.PrioritizeCacheCoroutine
import kotlinx.coroutines.launch

class MultiChoiceClickListener(
    private val fragment: BaseFragment2, // 对应 ComicPlayerFragment 或 OfflineCacheFragment
    private val commonList: Any?,        // ComicPlayerFragment 时为 commonList，否则为离线任务
    private val warnList: Any?,          // ComicPlayerFragment 时为 warnList，否则为离线资源键
    private val owner: Int               // 0 为 ComicPlayerFragment，其余为 OfflineCacheFragment
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The owner value must match the fragment's real type and the argument types, or these
        // casts throw ClassCastException.
        if (owner == 0) {
            val f = fragment as ComicPlayerFragment
            when (which) {
                0 -> f.showDownloadConfirm(commonList as ArrayList<Long>)
                1 -> f.showDownloadConfirm(warnList as ArrayList<Long>)
            }
        } else {
            val f = fragment as OfflineCacheFragment
            val assetKey = warnList as OfflineAssetKey
            val task = commonList as OfflineTaskEntity
            // The coroutine runs in lifecycleScope, so it is cancelled when the fragment's
            // lifecycle is destroyed.
            f.lifecycleScope.launch(block = PrioritizeCacheCoroutine(task, assetKey, f))
        }
    }
}
