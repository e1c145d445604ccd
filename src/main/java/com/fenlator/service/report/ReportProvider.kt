package com.fenlator.service.report

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/** Entry point through which the player obtains the app's ReportProcessor. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface ReportProvider {
    fun create(): ReportProcessor
}
