package com.fenlator.customer.service.v3

/**
 * The receiver string is passed as the first argument to recoverByCode.
 */
internal suspend fun String.recoverByCode(repository: CustomerServiceV3Repository, method: RecoveryMethod,
                                code: String): CustomerServiceRecoverySyncResult =
    repository.recoverByCode(this, method, code)
