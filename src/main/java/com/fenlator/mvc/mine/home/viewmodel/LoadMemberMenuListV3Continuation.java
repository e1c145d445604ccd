/*
 * Saves the suspension state of a MineViewModel coroutine so that resuming re-enters
 * MineViewModel.loadMenuRows with this object instead of making a fresh call.
 */
package com.fenlator.mvc.mine.home.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.home.viewmodel.MineViewModel",
   f = "MineViewModel.kt",
   l = {189},
   m = "loadMemberMenuListV3"
)
public final class LoadMemberMenuListV3Continuation extends ContinuationImpl {
   Object local0;
   int label;
   Object result;
   final MineViewModel viewModel;

   public LoadMemberMenuListV3Continuation(MineViewModel viewModel, kotlin.coroutines.Continuation<? super LoadMemberMenuListV3Continuation> $completion) {
      super((kotlin.coroutines.Continuation)$completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // The sign bit marks this call as a resume, letting the re-entered method tell it apart from
      // a fresh call and reuse this object.
      this.label |= Integer.MIN_VALUE;
      return MineViewModel.loadMenuRows(this.viewModel, this);
   }
}
