/*
 * Holds the suspended state of ComicPlayerViewModel.loadInitial, which has eleven suspension
 * points. Between them it keeps six object slots, two ints, a boolean and a long. invokeSuspend
 * stores the resumed value, sets the sign bit of label to mark a resumption, and re-enters
 * loadInitial with itself.
 */
package com.fenlator.mvc.comic.player;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
    f = "ComicPlayerViewModel.kt",
    l = {600, 609, 612, 615, 622, 631, 646, 672, 678, 700, 701},
    m = "loadInitial",
    c = "com.fenlator.mvc.comic.player.ComicPlayerViewModel"
)
public final class LoadInitialContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    int I$0;
    int I$1;
    boolean Z$0;
    int label;
    long J$0;
    Object result;
    final ComicPlayerViewModel viewModel;

    public LoadInitialContinuation(ComicPlayerViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadInitial(null, 0, false, null, this);
    }
}
