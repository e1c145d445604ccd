/*
 * Turns a fragment producer into a ViewModelStoreOwner producer by calling it on each invoke, so
 * the fragment itself serves as the owner.
 */
package com.fenlator.mvc.comic.player

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStoreOwner

internal class StoreOwnerProducer(
    private val ownerProducer: () -> Fragment,
) : () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
