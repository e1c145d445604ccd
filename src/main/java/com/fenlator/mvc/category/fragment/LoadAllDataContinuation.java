/*
 * Holds the suspended state of ProductListFragment.loadAllData between suspension points.
 * invokeSuspend records the resumed result and re-enters loadAllData with this object so work
 * continues where label says it stopped.
 */
package com.fenlator.mvc.category.fragment;

/**
 * l has two entries because loadAllData has two suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.category.fragment.CategoryItemFragment", f = "CategoryItemFragment.kt", l = {338, 181},
               m = "loadAllData")
public final class LoadAllDataContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    int label;

    Object savedObject0;

    Object result;

    Object savedObject1;

    Object savedObject2;

    final ProductListFragment productListFragment;

    public LoadAllDataContinuation(ProductListFragment compositional, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.productListFragment = compositional;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells the re-entered function that this is a resume, not a new call.
        this.label |= Integer.MIN_VALUE;
        return productListFragment.loadAllData(this);
    }
}
