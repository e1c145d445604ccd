/*
 * Resumable state for PlaylistViewModel.collect. On each resume, invokeSuspend stores the incoming
 * result, sets the sign bit of label, and re-enters collect with this same object, which carries
 * those fields back into the method.
 */
package com.fenlator.mvc.discover.playlist.detail.viewmodel;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.discover.playlist.detail.viewmodel.PlaylistViewModel", f = "PlaylistViewModel.kt", l = {141, 142}, m = "collect")
public final class PlaylistCollectContinuation extends ContinuationImpl {
    final PlaylistViewModel viewModel;
    int label;
    Object result;
    Object spill1;
    Object spill0;
    public PlaylistCollectContinuation(PlaylistViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }
    
    @Override 
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= 0x80000000;
        return viewModel.collect(this);
    }
}
