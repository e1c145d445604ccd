/*
 * Supplies CreationExtras for a lazily resolved ViewModel owner: the owner's default extras when
 * it provides a default factory, otherwise empty extras.
 */
package com.fenlator.mvc.comic.player

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

internal class CreationExtrasProducer(
    private val owner: Lazy<ViewModelStoreOwner>,
) : () -> CreationExtras {

    /**
     * Always null, so invoke always falls through to the owner's extras.
     */
    private val extrasProducer: (() -> CreationExtras)? = null

    override fun invoke(): CreationExtras {

        val extras = extrasProducer?.invoke()

        return extras ?: run {

            val ownerValue = owner.value

            if (ownerValue is HasDefaultViewModelProviderFactory) {
                ownerValue.defaultViewModelCreationExtras
            } else {
                CreationExtras.Empty
            }
        }
    }
}
