/*
 * Resumable state for DiscoverViewModel.fetchRankingList. Each time invokeSuspend runs, it stores
 * the incoming result, sets the sign bit of label, and calls fetchRankingList again with this same
 * object, which carries both fields into the method.
 */
package com.fenlator.mvc.discover.home.viewmodel;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.discover.home.viewmodel.DiscoverViewModel", f = "DiscoverViewModel.kt", l = {137, 143}, m = "fetchEnhancedRankingList")
public final class DiscoverFetchRankingContinuation extends ContinuationImpl {
    final DiscoverViewModel viewModel;
    int label;
    Object result;
    public DiscoverFetchRankingContinuation(DiscoverViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }
    
    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return DiscoverViewModel.fetchRankingList(viewModel, this);
    }
}
