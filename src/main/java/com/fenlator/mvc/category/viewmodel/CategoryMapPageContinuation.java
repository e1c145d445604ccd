/*
 * Holds the suspended state of CategoryMapViewModel.loadPage. invokeSuspend records the resumed
 * result and calls loadPage again, passing this object so that work continues from the state
 * recorded in label.
 */
package com.fenlator.mvc.category.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.viewmodel.CategoryViewModel", f = "CategoryViewModel.kt",
               l = {71},
               m = "loadData")
public final class CategoryMapPageContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    Object result;

    int savedInt;

    Object savedObject;

    final CategoryMapViewModel categoryMapViewModel;

    public CategoryMapPageContinuation(CategoryMapViewModel compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.categoryMapViewModel = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit distinguishes this resumption from a first call.
        this.label |= Integer.MIN_VALUE;
        return categoryMapViewModel.loadPage( 0, null, 0, 0, this);
    }
}
