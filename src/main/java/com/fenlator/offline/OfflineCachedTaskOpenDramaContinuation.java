/*
 * Lets OfflineCachedTaskOpener.openDrama pause and resume. Five Object slots hold its progress,
 * and label records how far it has run.
 */
package com.fenlator.offline;

/**
 * OfflineCachedTaskOpener.openDrama 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCachedTaskOpener", f = "OfflineCachedTaskOpener.kt", l = {82, 83}, m = "openDrama")
public final class OfflineCachedTaskOpenDramaContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    Object local0;
    Object local1;
    Object local2;
    Object local3;
    Object local4;
    // The opener instance that the resumed openDrama call is made on.
    final OfflineCachedTaskOpener opener;

    public OfflineCachedTaskOpenDramaContinuation(OfflineCachedTaskOpener opener, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.opener = opener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the sign bit of label so that openDrama reads this call as a resumption. If it were
        // missing, the call would run from the start with null inputs.
        this.label |= Integer.MIN_VALUE;
        OfflineCachedTaskOpener owner = this.opener;
        OfflineCachedTaskOpener companion = OfflineCachedTaskOpener.INSTANCE;
        // This continuation is the only argument that matters. The four nulls are not used after
        // resuming.
        return owner.openDrama(null, null, null, null, this);
    }
}
