/*
 * Set up with init, then send progress reports through suspending report calls keyed by business
 * and chapter ids, each yielding an ApiResult of Unit.
 */
package com.fenlator.service.report;

import apiresult.ApiResult;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface ReportProcessor {

     void init();

     Object report(
            long businessId,
            long chapterId,
            long numerator,
            float progress,
            String accessMode,
            String playSessionId,
            Continuation<? super ApiResult<Unit>> continuation);

}
