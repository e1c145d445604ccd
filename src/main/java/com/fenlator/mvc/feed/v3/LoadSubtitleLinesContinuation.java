/*
 * Holds the suspended state of FeedV3Fragment.loadSubtitleLines: the fragment, one saved object,
 * the label and the latest result. invokeSuspend records the result and calls
 * access$loadSubtitleLines again with a null argument and this continuation.
 */
package com.fenlator.mvc.feed.v3;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

import java.io.IOException;

@DebugMetadata(c = "com.fenlator.mvc.feed.v3.FeedV3Fragment", f = "FeedV3Fragment.kt", l = 1360, m = "loadSubtitleLines")
public final class LoadSubtitleLinesContinuation extends ContinuationImpl {
    final FeedV3Fragment fragment;
    Object savedObject;
    int label;
    Object result;

    public LoadSubtitleLinesContinuation(FeedV3Fragment feedv3Fragment, ContinuationImpl continuation2) {
        super(continuation2);
        this.fragment = feedv3Fragment;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // Marks the re-entry by setting the label's sign bit.
        this.label |= -2147483648;
        return FeedV3Fragment.access$loadSubtitleLines(this.fragment, null, this);
    }
}
