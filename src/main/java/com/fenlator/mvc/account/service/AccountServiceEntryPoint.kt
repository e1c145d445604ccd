package com.fenlator.mvc.account.service

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Reaches the app's UserService from classes that Hilt does not inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface AccountServiceEntryPoint {
    fun accountService(): UserService
}
