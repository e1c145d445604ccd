/*
 * Holds the paused state of NetCache.getString. When the awaited work finishes, the Kotlin runtime
 * calls invokeSuspend, which passes the outcome back by calling getString again with this object.
 */
package com.fenlator.net;

/**
 * NetCache.getString 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.net.NetCache", f = "NetCache.kt", l = 17, m = "getString")
public final class NetCacheGetStringContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    final NetCache client;

    public NetCacheGetStringContinuation(NetCache client, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label, which is the usual Kotlin flag for a resumed call. Without
        // it, getString would take this object as the caller of a new call.
        this.label |= Integer.MIN_VALUE;
        return this.client.getString(null, this);
    }
}
