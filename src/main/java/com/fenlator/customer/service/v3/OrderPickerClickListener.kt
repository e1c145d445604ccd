package com.fenlator.customer.service.v3

import android.content.DialogInterface
import androidx.fragment.app.Fragment
import com.fenlator.offline.clearImageCacheCoroutine
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.storage.StorageDirectoryInfo
import kotlinx.coroutines.launch
import common.CoroutineScopes

// kind selects which dialog item action this listener performs
class OrderPickerClickListener(
    val fragment: Fragment,
    val data: Any?,
    val kind: Int
) : DialogInterface.OnClickListener {
    /**
     * Kind 0 sends an order card for the tapped row. Any other kind clears the image cache, whose size
     * before clearing the directory info carries.
     */
    override fun onClick(dialog: DialogInterface, which: Int) {
        when (kind) {
            // The tapped index matches the order list index because the dialog labels were built
            // from this same list in the same order.
            0 -> (fragment as CustomerServiceConversationV3Fragment).viewModel
                .sendOrderCard(((data as List<*>)[which] as CustomerServiceOrderOption).orderId)
            else -> {
                val cacheFragment = fragment as OfflineCacheFragment
                val info = data as StorageDirectoryInfo
                CoroutineScopes.scopeOf(cacheFragment)
                    .launch { clearImageCacheCoroutine(cacheFragment, info.sizeBytes) }
            }
        }
    }
}
