/*
 * Suspended state for the notice detail fragment's mark-read operation, which can suspend at two
 * points. On resume it stores the result, flags itself as resumed and re-enters the operation
 * through the fragment's static accessor.
 */
package com.fenlator.mvc.notice;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.fenlator.mvc.notice.NoticeDetailFragment",
   f = "NoticeDetailFragment.kt",
   l = {92, 95},
   m = "markNoticeRead"
)
public final class MarkNoticeReadContinuation extends ContinuationImpl {
   // savedInt, savedLong and savedObject keep local values alive across a suspension.
   int savedInt;
   int label;
   long savedLong;
   Object result;
   Object savedObject;
   final NoticeDetailFragment fragment;

   public MarkNoticeReadContinuation(NoticeDetailFragment fragment, ContinuationImpl completion) {
      super(completion);
      this.fragment = fragment;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.label |= Integer.MIN_VALUE;
      result = NoticeDetailFragment.accessMarkNoticeRead(this.fragment, 0L, this);
      return result;
   }
}
