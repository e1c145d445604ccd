/*
 * Adapts ParentFragmentProvider into a ViewModelStoreOwner supplier that returns the parent
 * fragment it produces.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class ParentOwnerProvider(private val ownerProducer: ParentFragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
