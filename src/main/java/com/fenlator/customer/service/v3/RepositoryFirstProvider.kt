package com.fenlator.customer.service.v3

/**
 * Supplier that reads the adapter's peerDeliveredUpToSequence afresh on each call.
 */
class RepositoryFirstProvider(private val adapter: CustomerMessageAdapter) : () -> Any? {
    override fun invoke(): Any? = adapter.peerDeliveredUpToSequence
}
