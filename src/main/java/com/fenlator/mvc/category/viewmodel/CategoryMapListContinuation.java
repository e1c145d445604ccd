/*
 * Keeps the suspended state of CategoryMapViewModel.loadCategories. When resumed, invokeSuspend
 * saves the result and re-enters loadCategories with this continuation, which picks up from the
 * state stored in label.
 */
package com.fenlator.mvc.category.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.viewmodel.CategoryViewModel", f = "CategoryViewModel.kt",
               l = {117},
               m = "loadFilterData")
public final class CategoryMapListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    long savedLong;

    Object result;

    Object savedObject;

    final CategoryMapViewModel categoryMapViewModel;

    public CategoryMapListContinuation(CategoryMapViewModel compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.categoryMapViewModel = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging the sign bit tells the callee that this is a resume, not a fresh invocation.
        this.label |= Integer.MIN_VALUE;
        return categoryMapViewModel.loadCategories(this);
    }


}
