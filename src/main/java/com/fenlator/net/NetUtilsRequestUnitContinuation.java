/*
 * Resumes NetUtils.requestUnitWithAuth after each pause. It stores the result, flags label, and
 * calls the method again on the helper given at construction.
 */
package com.fenlator.net;

/**
 * NetUtils.requestUnitWithAuth 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.net.NetUtils", f = "NetUtils.kt", l = {136, 91}, m = "requestUnitWithAuth")
public final class NetUtilsRequestUnitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    // local0 to local2 are the slots that requestUnitWithAuth fills before it pauses, and they are
    // read back when it resumes.
    Object local2;
    final NetUtils helper;

    public NetUtilsRequestUnitContinuation(NetUtils helper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Every argument except this continuation is null, so any value the method needs must come
        // from this object's fields.
        return this.helper.requestUnitWithAuth(null, null, null, this);
    }
}
