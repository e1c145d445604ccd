/*
 * Runs one of several dialog-confirm actions, chosen by kind, on the fragment given as owner, with
 * payload cast to the type that action needs. Kind 0 recalls a chat message, 1 launches a lottery
 * draw, 2 deletes local cache entries, 3 jumps to a novel chapter, and any other value opens a
 * cached offline task. Each branch casts owner and payload, so a mismatched pair throws
 * ClassCastException.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.mvc.activity.ActivityLotteryPoolBean
import com.fenlator.mvc.activity.LotteryDrawCoroutine
import com.fenlator.mvc.mine.local.DeleteLocalCacheJob
import com.fenlator.mvc.mine.local.LocalMusicFragment2
import com.fenlator.mvc.mine.local.MineLocalCacheItem
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.offline.AssetKind
import com.fenlator.offline.ClockReader
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.openCachedTask
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref
import app.offline.entity.OfflineTaskEntity
import java.util.ArrayList
import java.util.HashSet

class MultiActionDialogListener(private val owner: Fragment, private val payload: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i1: Int) {
        // Shared empty list, used as the fallback key list in kind 2 and passed to openCachedTask
        // in the default branch.
        val c: List<Nothing> = emptyList()
        when (kind) {
            0 -> {
                val e: CustomerServiceConversationV3Fragment = owner as CustomerServiceConversationV3Fragment
                // The payload must be a String here.
                e.viewModel.recallMessage(payload as String)
                return
            }
            1 -> {
                val a: ActivityCenterFragment = owner as ActivityCenterFragment
                val bean: ActivityLotteryPoolBean = payload as ActivityLotteryPoolBean
                // If poolCode is null, nothing is launched and the click only closes the dialog.
                bean.poolCode?.let {
                    a.lifecycleScope.launch(block = LotteryDrawCoroutine(a, it, bean, null))
                }
                return
            }
            2 -> {
                val l: LocalMusicFragment2 = owner as LocalMusicFragment2
                val item: MineLocalCacheItem = payload as MineLocalCacheItem
                // Tasks for which toAssetKey returns null are dropped, so keys can be shorter than
                // item.tasks.
                val keys: MutableList<OfflineAssetKey> = ArrayList()
                val list: List<OfflineTaskEntity> = item.tasks
                val iterator: Iterator<OfflineTaskEntity> = list.iterator()
                while (iterator.hasNext()) {
                    val taskKey: OfflineAssetKey? = LocalMusicFragment2.toAssetKey(iterator.next())
                    if (taskKey != null) {
                        keys.add(taskKey)
                    }
                }
                var legacyKeys: List<OfflineAssetKey> = keys
                if (keys.isEmpty()) {
                    // No task maps to a key: fall back to a single key of the kind whose code is empty.
                    val legacyMusicKind: AssetKind? = AssetKind.values().firstOrNull { it.code == "" }
                    val legacyKey: OfflineAssetKey? = if (legacyMusicKind == null) {
                        null
                    } else {
                        val first: OfflineTaskEntity? = list.firstOrNull()
                        // The first task's ownerUserId is used when there is one, otherwise
                        // ClockReader.now(); with no tasks the clock value is always used.
                        val timestamp: Long = first?.ownerUserId ?: ClockReader.now()
                        OfflineAssetKey(timestamp, item.businessType, item.businessId, 0L, legacyMusicKind)
                    }
                    // If no AssetKind has an empty code, the list ends up empty and the toast
                    // below is shown.
                    legacyKeys = if (legacyKey != null) listOf(legacyKey) else c
                }
                // Removes entries whose key string repeats, keeping the first in order; e.g. tasks
                // A, B, C where B has no key and C shares A's key give keys [A, C] and deletable
                // [A].
                val seen: MutableSet<String> = HashSet()
                val deletable: MutableList<OfflineAssetKey> = ArrayList()
                for (candidate in legacyKeys) {
                    if (seen.add(candidate.key)) {
                        deletable.add(candidate)
                    }
                }
                if (deletable.isEmpty()) {
                    Toast.makeText(l.requireContext(), 2131953173, Toast.LENGTH_SHORT).show()
                    return
                } else {
                    // Runs in the view lifecycle scope, so the delete job is cancelled if the
                    // fragment's view is destroyed first.
                    l.viewLifecycleOwner.lifecycleScope.launch { DeleteLocalCacheJob(deletable, l).run() }
                    return
                }
            }
            3 -> {
                val s: NovelPlayerFragment = owner as NovelPlayerFragment
                val target: Ref.IntRef = payload as Ref.IntRef
                // The dialog is dismissed before the jump, so it is gone when the chapter changes.
                di.dismiss()
                s.jumpToChapter(target.element)
                return
            }
        }
        // Reached for any kind other than 0 to 3; owner must then be an OfflineCacheFragment and
        // payload an OfflineTaskEntity.
        val i: OfflineCacheFragment = owner as OfflineCacheFragment
        i.lifecycleScope.launch { openCachedTask(i, payload as OfflineTaskEntity, c) }
    }
}
