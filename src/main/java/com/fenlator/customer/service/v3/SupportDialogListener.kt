/*
 * Handles a dialog item click according to type: 0 opens the editor for the chosen form, 1 starts
 * a chapter download, 2 clears the playback cache, and any other value deletes one offline cache
 * entry. The owner and param must match the type, because each branch casts them and a mismatch
 * throws.
 */
package com.fenlator.customer.service.v3

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.offline.clearPlaybackCacheCoroutine
import com.fenlator.offline.deleteCacheCoroutine
import com.fenlator.service.PlaybackCacheInfo
import kotlinx.coroutines.launch

class SupportDialogListener(val owner: Fragment, val param: Any?, val type: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (type) {
            0 -> {
                val form = (param as List<*>)[which] as CustomerServiceFormDefinition
                val fragment = owner as CustomerServiceConversationV3Fragment
                // Launched in the view lifecycle scope, so the editor coroutine is cancelled if
                // the fragment's view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.showFormEditorCoroutine(form) }
            }
            1 -> {
                dialog.dismiss()
                (owner as ComicPlayerFragment).downloadChapter(param as Int?, false)
            }
            2 -> {
                val fragment = owner as OfflineCacheFragment
                val info = param as PlaybackCacheInfo
                // Only the cache size from the info object is passed on.
                fragment.lifecycleScope.launch { clearPlaybackCacheCoroutine(fragment, info.sizeBytes) }
            }
            else -> {
                val fragment = owner as OfflineCacheFragment
                val key = param as OfflineAssetKey
                fragment.lifecycleScope.launch { deleteCacheCoroutine(fragment, key) }
            }
        }
    }
}
