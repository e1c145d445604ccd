package com.fenlator.customer.service.v3

/**
 * The receiver string is passed as the first argument to sendVerificationCode.
 */
internal suspend fun String.recoverByCode(repository: CustomerServiceRepository, method: RecoveryMethod,
                                code: String): CustomerServiceRecoveryResult =
    repository.sendVerificationCode(this, method, code)
