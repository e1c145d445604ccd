/*
 * Saved state for the view model's mark-all-read operation. On resume it stores the result and
 * re-enters markAllRead with itself, while savedState keeps a value across the suspension.
 */
package com.fenlator.mvc.mine.message.waqu;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.mine.message.waqu.WaquV2NewsViewModel",
   f = "WaquV2NewsViewModel.kt",
   l = {57},
   m = "markAllRead"
)
public final class MarkAllReadContinuation extends ContinuationImpl {
   int label;
   Object result;
   Object savedState;
   final WaquV2NewsViewModel viewModel;

   public MarkAllReadContinuation(WaquV2NewsViewModel viewModel, ContinuationImpl completion) {
      super(completion);
      this.viewModel = viewModel;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit flags this object as a resumed continuation, so markAllRead can reuse it.
      this.label |= Integer.MIN_VALUE;
      result = this.viewModel.markAllRead(this);
      return result;
   }
}
