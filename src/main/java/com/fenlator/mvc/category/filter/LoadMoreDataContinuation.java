/*
 * Holds the suspended state of FilterFragment.loadMoreData. On resume, invokeSuspend stores the
 * incoming result and calls loadMoreData again with this object, so the call continues from the
 * point recorded in label.
 */
package com.fenlator.mvc.category.filter;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.filter.FilterFragment", f = "FilterFragment.kt", l = {242},
               m = "loadMoreData")
public final class LoadMoreDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    Object result;

    final FilterFragment filterFragment;

    public LoadMoreDataContinuation(FilterFragment compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.filterFragment = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks this call as a resumption rather than a fresh invocation.
        this.label |= Integer.MIN_VALUE;
        return filterFragment.loadMoreData(0, this);
    }
}
