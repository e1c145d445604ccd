/*
 * Saves the suspension state of a LocalMusicFragment2 coroutine whose metadata lists two
 * suspension points; resuming re-enters the static resolveGroupTitle with this object.
 */
package com.fenlator.mvc.mine.local;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.local.MineLocalFragment",
   f = "MineLocalFragment.kt",
   l = {522, 529},
   m = "resolveGroupTitle"
)
public final class ResolveGroupTitleContinuation extends ContinuationImpl {
   // int and long values survive suspension in primitive fields; the object slots hold the rest.
   int intLocal0;
   long longLocal0;
   Object local0;
   Object local1;
   Object local2;
   int label;
   Object result;
   final LocalMusicFragment2 fragment;

   public ResolveGroupTitleContinuation(LocalMusicFragment2 fragment, ContinuationImpl $completion) {
      super($completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return LocalMusicFragment2.resolveGroupTitle(this.fragment, 0, 0L, null, this);
   }
}
