/*
 * Carries the suspended state of CategoryViewModel.loadPage. When resumed, invokeSuspend stores
 * the result and re-enters loadPage with this continuation, so loadPage continues from the point
 * recorded in label.
 */
package com.fenlator.mvc.category.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.viewmodel.CategoryChildViewModel", f = "CategoryChildViewModel.kt",
               l = {120}, m = "loadData")
public final class CategoryPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    Object result;

    int savedInt;

    Object savedObject;

    final CategoryViewModel categoryViewModel;

    public CategoryPageContinuation(CategoryViewModel compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.categoryViewModel = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return categoryViewModel.loadPage(0, null, 0, 0, this);
    }
}
