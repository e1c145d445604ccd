/*
 * Lets NetUtils.handleResponse pause and carry on later. invokeSuspend stores what the awaited
 * step produced, flags label and calls handleResponse again.
 */
package com.fenlator.net;

/**
 * NetUtils.handleResponse 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.net.NetUtils", f = "NetUtils.kt", l = {111, 118}, m = "handleResponse")
public final class NetUtilsHandleResponseContinuation<T> extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    // Set and read by handleResponse between its pauses. This class never writes it.
    Object local0;
    final NetUtils helper;

    public NetUtilsHandleResponseContinuation(NetUtils helper, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.helper = helper;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        NetUtils owner = this.helper;
        NetUtils companion = NetUtils.INSTANCE;
        // All three data arguments are null. After resuming, handleResponse can only use what was
        // saved on this object.
        return owner.handleResponse(null, null, null, this);
    }
}
