package com.fenlator.offline;

/**
 * OfflineCacheFragment.resolveGroupTitle 的协程续体。
 */
@b9.e_2(c = "com.fenlator.offline.OfflineCacheFragment", f = "OfflineCacheFragment.kt", l = {527, 534}, m = "resolveGroupTitle")
public final class ResolveGroupTitleContinuation extends b9.c_2 {

    Object result;
    int label;
    // Primitive locals get typed fields of their own; together with the objects below they survive
    // each suspension.
    long longLocal0;
    int intLocal0;
    Object local0;
    Object local1;
    Object local2;
    final OfflineCacheFragment fragment;

    public ResolveGroupTitleContinuation(OfflineCacheFragment fragment, b9.c_2 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption; resolveGroupTitle clears it before reading label.
        this.label |= Integer.MIN_VALUE;
        OfflineCacheFragment owner = this.fragment;
        int i = OfflineCacheFragment.initFlag;
        return owner.resolveGroupTitle(0, 0L, null, this);
    }
}
