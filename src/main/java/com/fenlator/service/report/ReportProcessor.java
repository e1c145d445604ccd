package com.fenlator.service.report;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public interface ReportProcessor {

     void init();

     /**
      * Suspends; the result arrives through the continuation when it is not returned directly.
      */
     Object report(
            long songId,
            long durationMs,
            long playedMs,
            float progress,
            String sessionId,
            String title,
            ContinuationImpl continuation);

}
