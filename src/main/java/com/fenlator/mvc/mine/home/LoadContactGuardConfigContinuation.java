/*
 * Keeps the paused state of the static MineFragment.loadContactGuardConfig and reenters it with
 * the stored fragment and this object on resume.
 */
package com.fenlator.mvc.mine.home;

/**
 * MineFragment.loadContactGuardConfig 挂起函数的续体
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.fenlator.mvc.mine.home.MineFragment", f = "MineFragment.kt", l = {319, 327}, m = "loadContactGuardConfig")
public final class LoadContactGuardConfigContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    // L$0 keeps one object local alive across suspensions, and label records where to resume.
    Object L$0;
    int label;
    Object result;
    final /* synthetic */ MineFragment this$0;

    public LoadContactGuardConfigContinuation(MineFragment mineFragment, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = mineFragment;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit lets loadContactGuardConfig recognize and reuse this object rather than
        // wrap it again.
        this.label |= Integer.MIN_VALUE;
        return MineFragment.loadContactGuardConfig(this.this$0, this);
    }
}
