/*
 * Holds the suspended state of ComicPlayerViewModel.querySubscribeStatus, which suspends at one
 * point and keeps one boolean across it. invokeSuspend stores the resumed value, sets the sign bit
 * of label to mark a resumption, and re-enters the method with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {725},
    m = "querySubscribeStatus",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class QuerySubscribeStatusContinuation extends ContinuationImpl {
    boolean Z$0;
    int label;
    Object result;
    final ComicPlayerViewModel viewModel;

    public QuerySubscribeStatusContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.querySubscribeStatus(0, 0L, false, this);
    }
}
