/*
 * Adapts two WaquV2AnswerInfoActivity handlers to a single Kotlin one-argument function, and the
 * kind given at construction chooses which handler runs.
 */
package com.fenlator.mvc.mine.message.waqu;

import com.fenlator.mvc.home.bean.HomeInfoBean;

import model.CommentItem;

import kotlin.jvm.functions.Function1;

public final class AnswerInfoCallback implements Function1 {
   public final int kind;
   public final WaquV2AnswerInfoActivity activity;

   public AnswerInfoCallback(WaquV2AnswerInfoActivity activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object value) {
      Object result;
      // Kind 0 expects a CommentItem and every other kind expects a HomeInfoBean; a value of the
      // other type fails the cast with ClassCastException.
      switch (this.kind) {
         case 0:
            result = WaquV2AnswerInfoActivity.onCommentLoaded(this.activity, (CommentItem)value);
            break;
         default:
            result = WaquV2AnswerInfoActivity.bindHomeInfo(this.activity, (HomeInfoBean)value);
      }

      return result;
   }
}
