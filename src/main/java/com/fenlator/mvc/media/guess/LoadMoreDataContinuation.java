/*
 * Holds the resume state for the suspending loadMoreData call in GuessFragment. When resumed, it
 * stores the value it was handed in result and calls loadMoreData again, passing itself as the
 * continuation.
 */
package com.fenlator.mvc.media.guess;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.media.guess.GuessFragment", f = "GuessFragment.kt", l = {224}, m = "loadMoreData")
public final class LoadMoreDataContinuation extends ContinuationImpl {
    int label;
    Object result;
    final GuessFragment this$0;

    public LoadMoreDataContinuation(GuessFragment guessFragment, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = guessFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the top bit of label while keeping its lower bits, then re-enters loadMoreData. On
        // this path the int argument is always 0.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.loadMoreData(0, this);
    }
}
