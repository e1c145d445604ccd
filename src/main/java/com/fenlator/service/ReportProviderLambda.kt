/*
 * Supplies a ReportProcessor on every call by looking up the ReportProvider Hilt entry point on
 * the application and calling its create method.
 */
package com.fenlator.service

import com.fenlator.service.report.ReportProcessor
import com.fenlator.service.report.ReportProvider
import dagger.hilt.android.EntryPointAccessors
import top.lanrolia.common.AppContainer

object ReportProviderLambda : () -> ReportProcessor {
    override fun invoke(): ReportProcessor = EntryPointAccessors.fromApplication(
        AppContainer.getApplication(),
        ReportProvider::class.java,
    ).create()
}
