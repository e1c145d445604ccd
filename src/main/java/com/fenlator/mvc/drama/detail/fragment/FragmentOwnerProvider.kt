/*
 * Adapts a FragmentProvider into a ViewModelStoreOwner supplier by returning the fragment it
 * produces.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.ViewModelStoreOwner

internal class FragmentOwnerProvider(private val ownerProducer: FragmentProvider) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
