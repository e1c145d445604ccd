package com.fenlator.mvc.drama.detail.fragment

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

/**
 * Uses the owner's default creation extras when it provides them, otherwise h0.a_2.a_3.b.
 */
internal class FragmentCreationExtrasProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>,
) : () -> h0.a_2 {
    private val extrasProducer: (() -> h0.a_2)? = null

    override fun invoke(): h0.a_2 =
        extrasProducer?.invoke() ?: (ownerLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
            ?: h0.a_2.a_3.b
}
