/*
 * Holds the suspended state of the fragment's station identity lookup and, when resumed, re-enters
 * that lookup through the fragment's static accessor.
 */
package com.fenlator.mvc.mine.message;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.message.MineStationMessageFragment",
   f = "MineStationMessageFragment.kt",
   l = {129},
   m = "resolveStationIdentityId"
)
public final class ResolveStationIdentityIdContinuation extends ContinuationImpl {
   int label;
   Object result;
   final MineStationMessageFragment fragment;

   public ResolveStationIdentityIdContinuation(MineStationMessageFragment fragment, ContinuationImpl completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit of label flags this object as being resumed, so the lookup can reuse
      // it and continue from its stored label.
      this.label |= Integer.MIN_VALUE;
      result = MineStationMessageFragment.accessResolveStationIdentityId(this.fragment, null, this);
      return result;
   }
}
