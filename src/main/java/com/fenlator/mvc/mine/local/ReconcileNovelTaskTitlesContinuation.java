/*
 * Saves the suspension state of a LocalMusicFragment2 coroutine; resuming hands this object back
 * to the static reconcileNovelTaskTitles with the fragment.
 */
package com.fenlator.mvc.mine.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.local.MineLocalFragment",
   f = "MineLocalFragment.kt",
   l = {621},
   m = "reconcileNovelTaskTitles"
)
public final class ReconcileNovelTaskTitlesContinuation extends ContinuationImpl {
   // local0 to local5 are slots for values the re-entered method needs after resuming; nothing
   // here writes them.
   Object local0;
   Object local1;
   Object local2;
   Object local3;
   Object local4;
   Object local5;
   int label;
   Object result;
   final LocalMusicFragment2 fragment;

   public ReconcileNovelTaskTitlesContinuation(LocalMusicFragment2 fragment, ContinuationImpl $completion) {
      super($completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return LocalMusicFragment2.reconcileNovelTaskTitles(this.fragment, null, this);
   }
}
