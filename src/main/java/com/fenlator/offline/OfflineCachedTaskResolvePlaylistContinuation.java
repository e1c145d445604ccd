/*
 * Pause state for OfflineCachedTaskOpener.resolveDramaPlaylistTasks. It needs only one saved
 * Object slot besides result and label.
 */
package com.fenlator.offline;

/**
 * OfflineCachedTaskOpener.resolveDramaPlaylistTasks 的协程续体。
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.offline.OfflineCachedTaskOpener", f = "OfflineCachedTaskOpener.kt", l = 102, m = "resolveDramaPlaylistTasks")
public final class OfflineCachedTaskResolvePlaylistContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    Object result;
    int label;
    /**
     * The single value that resolveDramaPlaylistTasks keeps across its one pause.
     */
    Object local0;
    final OfflineCachedTaskOpener opener;

    public OfflineCachedTaskResolvePlaylistContinuation(OfflineCachedTaskOpener opener, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.opener = opener;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Sets the resume flag before re-entering. Without it, the method would take this object
        // as the caller of a fresh call.
        this.label |= Integer.MIN_VALUE;
        OfflineCachedTaskOpener owner = this.opener;
        OfflineCachedTaskOpener companion = OfflineCachedTaskOpener.INSTANCE;
        // The nulls do not matter here. After resuming, the method works only from this
        // continuation.
        return owner.resolveDramaPlaylistTasks(null, null, null, this);
    }
}
