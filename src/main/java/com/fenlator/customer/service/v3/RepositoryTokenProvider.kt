package com.fenlator.customer.service.v3

/**
 * Supplier that reads the adapter's recallEnabled flag afresh on each call.
 */
class RepositoryTokenProvider(private val adapter: CustomerMessageAdapter) : () -> Any? {
    override fun invoke(): Any? = adapter.recallEnabled
}
