/*
 * Stores the suspended state of CategoryViewModel.loadCategories. On resume, invokeSuspend keeps
 * the incoming result and calls loadCategories again with this object, so execution continues from
 * the point recorded in label.
 */
package com.fenlator.mvc.category.viewmodel;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.viewmodel.CategoryChildViewModel", f = "CategoryChildViewModel.kt",
               l = {148}, m = "loadFilterData")
public final class CategoryListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    long savedLong;

    Object result;

    Object savedObject;

    final CategoryViewModel categoryViewModel;

    public CategoryListContinuation(CategoryViewModel compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.categoryViewModel = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the re-entry as a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return categoryViewModel.loadCategories(this);
    }
}
