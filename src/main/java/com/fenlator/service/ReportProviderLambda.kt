package com.fenlator.service

import com.fenlator.service.report.ReportProvider
import com.fenlator.service.report.ReportRepository
import top.lanrolia.common.AppContainer

object ReportProviderLambda : () -> ReportRepository {
    /**
     * create() runs on every invoke. This object keeps no repository between calls.
     */
    override fun invoke(): ReportRepository = C8.b_2.n(
        AppContainer.getApplication(),
        ReportProvider::class.java,
    ).create()
}
