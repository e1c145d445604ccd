package com.fenlator.customer.service.v3

/** Creates the default [CustomerServiceV3Repository] instance. */
val defaultRepositoryFactory: () -> CustomerServiceV3Repository = { CustomerServiceV3Repository(0) }
