/*
 * Saves the suspension state of a MineViewModel coroutine; resuming hands this object back to
 * loadUserInfo on the view model.
 */
package com.fenlator.mvc.mine.home.viewmodel;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.home.viewmodel.MineViewModel",
   f = "MineViewModel.kt",
   l = {108},
   m = "v2MemberInfo"
)
public final class V2MemberInfoContinuation extends ContinuationImpl {
   Object local0;
   int label;
   Object result;
   final MineViewModel viewModel;

   public V2MemberInfoContinuation(MineViewModel viewModel, ContinuationImpl $completion) {
      super($completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      // result keeps the resumed value or failure for loadUserInfo to read once it re-enters.
      this.result = $result;
      this.label |= Integer.MIN_VALUE;
      return this.viewModel.loadUserInfo(this);
   }
}
