/*
 * Returns the ViewModelStore of a lazily resolved owner. The first invoke triggers the owner
 * lookup, and later calls reuse it.
 */
package com.fenlator.mvc.home.v3

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

private class StoreProvider(
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return ownerDelegate.value.viewModelStore
    }
}
