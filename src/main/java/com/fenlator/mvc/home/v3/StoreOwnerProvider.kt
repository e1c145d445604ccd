/*
 * Wraps a ViewModelStoreOwner producer as a function object. Each invoke calls the producer again,
 * without caching.
 */
package com.fenlator.mvc.home.v3

import androidx.lifecycle.ViewModelStoreOwner

private class StoreOwnerProvider(
    private val ownerProducer: () -> ViewModelStoreOwner
) : () -> ViewModelStoreOwner {
    override fun invoke(): ViewModelStoreOwner {
        return ownerProducer()
    }
}
