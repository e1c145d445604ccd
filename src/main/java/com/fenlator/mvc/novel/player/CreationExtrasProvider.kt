/*
 * Supplies view model creation extras: a set extras producer wins, otherwise the owner's default
 * extras if it has a default factory, else empty extras.
 */
package com.fenlator.mvc.novel.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class CreationExtrasProvider(
    private val owner: Lazy<ViewModelStoreOwner>
) : Function0<CreationExtras> {
    private val extrasProducer: Function0<CreationExtras>? = null

    override fun invoke(): CreationExtras {
        val producer = extrasProducer
        if (producer != null) return producer.invoke()
        // Reading owner.value resolves the lazy owner on first use.
        val resolved = owner.value
        return if (resolved is HasDefaultViewModelProviderFactory) {
            resolved.defaultViewModelCreationExtras
        } else {
            CreationExtras.Empty
        }
    }
}
