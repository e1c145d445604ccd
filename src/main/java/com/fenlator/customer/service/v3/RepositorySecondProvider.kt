package com.fenlator.customer.service.v3

/**
 * Supplier that reads the adapter's peerReadUpToSequence afresh on each call.
 */
class RepositorySecondProvider(private val adapter: CustomerMessageAdapter) : () -> Any? {
    override fun invoke(): Any? = adapter.peerReadUpToSequence
}
