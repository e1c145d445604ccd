package com.fenlator.net;

/**
 * NetCache.getString 的协程续体。
 */
@b9.e_2(c = "com.fenlator.net.NetCache", f = "NetCache.kt", l = 17, m = "getString")
public final class NetCacheGetStringContinuation extends b9.c_2 {

    Object result;
    int label;
    final NetCache client;

    public NetCacheGetStringContinuation(NetCache client, b9.c_2 completion) {
        super(completion);
        this.client = client;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks this call as a resumption; getString clears it before using label as
        // its state.
        this.label |= Integer.MIN_VALUE;
        return this.client.getString(null, this);
    }
}
