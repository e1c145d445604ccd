/*
 * Supplies creation extras for a view model from a lazily resolved store owner, and leaves that
 * owner untouched until extras are first requested.
 */
package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default creation extras when it provides them, otherwise CreationExtras.Empty.
 */
internal class ParentCreationExtrasProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {
    private val extrasProducer: (() -> CreationExtras)? = null

    /**
     * Lazy caches the owner, so every later call consults the owner found on the first call.
     */
    override fun invoke(): CreationExtras =
        extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: CreationExtras.Empty
}
