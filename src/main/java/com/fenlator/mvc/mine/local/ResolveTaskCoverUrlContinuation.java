/*
 * Saves the suspension state of a LocalMusicFragment2 coroutine; resuming re-enters the static
 * resolveTaskCoverUrl with the fragment and this object.
 */
package com.fenlator.mvc.mine.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.local.MineLocalFragment",
   f = "MineLocalFragment.kt",
   l = {499},
   m = "resolveTaskCoverUrl"
)
public final class ResolveTaskCoverUrlContinuation extends ContinuationImpl {
   Object local0;
   Object local1;
   int label;
   // Holds the value or failure the coroutine resumed with, read by resolveTaskCoverUrl after
   // re-entry.
   Object result;
   final LocalMusicFragment2 fragment;

   public ResolveTaskCoverUrlContinuation(LocalMusicFragment2 fragment, ContinuationImpl $completion) {
      super($completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return LocalMusicFragment2.resolveTaskCoverUrl(this.fragment, null, this);
   }
}
