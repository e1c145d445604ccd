/*
 * Saves the suspended state of AppStorageManager.read across its two listed suspension points,
 * keeping seven object slots, L$0 to L$6, alive between them.
 */
package com.fenlator.storage;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.fenlator.storage.AppStorageManager", f = "AppStorageManager.kt", l = {35, 37}, m = "read")
public final class AppStorageReadContinuation extends ContinuationImpl {
    Object L$0;
    Object L$1;
    Object L$2;
    Object L$3;
    Object L$4;
    Object L$5;
    Object L$6;
    int label;
    Object result;
    final AppStorageManager this$0;

    public AppStorageReadContinuation(AppStorageManager manager, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = manager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit marks a resumption, so read continues from label with this object and
        // result.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.read(null, this);
    }
}
