/*
 * Kotlin coroutine continuation for TokenManager.refreshTokenIfNeeded. It keeps one long and one
 * object local, the label and the result, and on resume re-enters refreshTokenIfNeeded with
 * itself.
 */
package com.fenlator.common.manager;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.common.manager.TokenManager", f = "TokenManager.kt", l = {109, 59}, m = "refreshTokenIfNeeded")
public final class RefreshTokenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    long savedLong;
    Object savedObject;
    int label;
    Object result;
    final TokenManager owner;

    public RefreshTokenContinuation(TokenManager tokenManager, kotlin.coroutines.Continuation<Object> continuation) {
        super(continuation);
        this.owner = tokenManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resume, so refreshTokenIfNeeded reuses this continuation instead of
        // creating one.
        this.label |= Integer.MIN_VALUE;
        return this.owner.refreshTokenIfNeeded(this);
    }
}
