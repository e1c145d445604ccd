/*
 * Passes the ticket and password to the repository's password recovery and returns its result
 * directly; exceptions reach the caller.
 */
package com.fenlator.customer.service.v3

private suspend fun CustomerServiceV3ViewModel.recoverByPassword(ticket: String, password: String): CustomerServiceRecoverySyncResult {
    return repository.recoverByPassword(ticket, password)
}
