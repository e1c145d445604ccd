/*
 * Kotlin coroutine continuation for TokenManager.isTokenValid. It keeps the spilled locals, the
 * state-machine label and the resumed result, and on resume re-enters isTokenValid with itself.
 */
package com.fenlator.common.manager;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.common.manager.TokenManager", f = "TokenManager.kt", l = {17, 28}, m = "isTokenValid")
public final class IsTokenValidContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long savedLong;
    Object savedObject0;
    Object savedObject1;
    int label;
    Object result;
    final TokenManager owner;

    public IsTokenValidContinuation(TokenManager tokenManager, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = tokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this continuation as resumed, so isTokenValid reuses it
        // rather than creating a new one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isTokenValid(this);
    }
}
