/*
 * Holds the suspended state of FeedV3Fragment.loadChapterPage: the fragment, the latest result,
 * one saved int and the label. On resume it calls access$loadChapterPage again with null and zero
 * arguments plus this object.
 */
package com.fenlator.mvc.feed.v3;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.feed.v3.FeedV3Fragment", f = "FeedV3Fragment.kt", l = 913, m = "loadChapterPage")
public final class LoadChapterPageContinuation extends ContinuationImpl {
    final FeedV3Fragment fragment;
    Object result;
    int savedInt;
    int label;

    public LoadChapterPageContinuation(FeedV3Fragment feedv3Fragment, ContinuationImpl continuation2) {
        super(continuation2);
        this.fragment = feedv3Fragment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit flags the call as a resumption.
        this.label |= -2147483648;
        return FeedV3Fragment.access$loadChapterPage(this.fragment, null, 0L, 0, this);
    }
}
