/*
 * Carries the suspended state of HomeShellViewModel.requestHotKeywords: the view model, the label
 * and the latest result. invokeSuspend stores the result and re-enters through
 * access$requestHotKeywords with this continuation.
 */
package com.fenlator.mvc.home.v2;

import coroutines.ContinuationImpl;
import coroutines.DebugMetadata;

@DebugMetadata(c = "com.fenlator.mvc.home.v2.WaquV2HomeShellViewModel", f = "WaquV2HomeShellViewModel.kt", l = 65, m = "requestHotKeywords")
public final class RequestHotKeywordsContinuation extends ContinuationImpl {
    int label;
    Object result;
    final HomeShellViewModel this$0;

    public RequestHotKeywordsContinuation(HomeShellViewModel homeShellViewModel, ContinuationImpl continuation2) {
        super(continuation2);
        this.this$0 = homeShellViewModel;
    }

    @Override
    public final Object invokeSuspend(Object object) {
        this.result = object;
        // The sign bit on the label signals a resumption rather than a fresh call.
        this.label |= -2147483648;
        return HomeShellViewModel.access$requestHotKeywords(this.this$0, this);
    }
}
