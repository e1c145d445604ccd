/*
 * Keeps NetUtils.requestDataWithAuth alive across its pauses. The three Object slots and label
 * hold its progress, and invokeSuspend calls the function again once a pause ends.
 */
package com.fenlator.net;

/**
 * NetUtils.requestDataWithAuth 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.net.NetUtils", f = "NetUtils.kt", l = {136, 75}, m = "requestDataWithAuth")
public final class NetUtilsRequestDataContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    final NetUtils helper;

    public NetUtilsRequestDataContinuation(NetUtils helper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign-bit flag on label tells requestDataWithAuth that this is a resumption and not a
        // new request.
        this.label |= Integer.MIN_VALUE;
        // The null arguments are ignored on resumption. Only this continuation carries meaningful
        // state.
        return this.helper.requestDataWithAuth(null, null, null, this);
    }
}
