/*
 * Saves the suspension state of a MineViewModel coroutine whose metadata lists two suspension
 * points; resuming re-enters loadMemberInfo on the view model with this object.
 */
package com.fenlator.mvc.mine.home.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.home.viewmodel.MineViewModel",
   f = "MineViewModel.kt",
   l = {220, 236},
   m = "loadQqGroupConfig"
)
public final class LoadQqGroupConfigContinuation extends ContinuationImpl {
   Object local0;
   int label;
   Object result;
   final MineViewModel viewModel;

   public LoadQqGroupConfigContinuation(MineViewModel viewModel, ContinuationImpl $completion) {
      super($completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Flagging the sign bit tells the re-entered method this is a resume, not a fresh call.
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.loadMemberInfo(this);
   }
}
