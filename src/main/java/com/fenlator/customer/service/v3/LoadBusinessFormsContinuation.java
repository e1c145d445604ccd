/*
 * Carries the state of CustomerServiceV3ViewModel.loadBusinessForms across its two recorded
 * suspension points, with L$0 holding a saved local and label tracking progress; invokeSuspend
 * resumes by calling loadBusinessForms with this object.
 */
package com.fenlator.customer.service.v3;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.customer.service.v3.CustomerServiceV3ViewModel", f = "CustomerServiceV3ViewModel.kt", l = {305, 307}, m = "loadBusinessForms")
public final class LoadBusinessFormsContinuation extends ContinuationImpl {
    Object L$0;
    int label;
    Object result;
    final CustomerServiceV3ViewModel viewModel;

    public LoadBusinessFormsContinuation(CustomerServiceV3ViewModel viewModel, ContinuationImpl completion) {
        super(completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The set sign bit tells loadBusinessForms it is being resumed.
        this.label |= Integer.MIN_VALUE;
        return this.viewModel.loadBusinessForms(this);
    }
}
