package com.fenlator.customer.service.v3

/** Creates the default [CustomerServiceRepository] instance. */
val defaultRepositoryFactory: () -> CustomerServiceRepository = { CustomerServiceRepository(0) }
