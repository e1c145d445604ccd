/*
 * Routes a view's scroll changes to one of two activity handlers, chosen by kind at construction,
 * and passes along the view and both the new and old scroll offsets unchanged.
 */
package com.fenlator.mvc.mine.message.waqu;

import android.view.View;

import com.fenlator.base.v2.BaseActivityV2;

public final class ScrollChangeDispatcher implements View.OnScrollChangeListener {
   public final int kind;
   public final BaseActivityV2 activity;

   public ScrollChangeDispatcher(BaseActivityV2 activity, int kind) {
      this.kind = kind;
      this.activity = activity;
   }

   @Override
   public final void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
      // Kind 0 requires a WaquV2AnswerActivity and any other kind requires a
      // WaquV2AnswerInfoActivity; a mismatched activity fails the cast.
      switch (this.kind) {
         case 0:
            WaquV2AnswerActivity.onScrollChanged((WaquV2AnswerActivity)this.activity, view, scrollX, scrollY, oldScrollX, oldScrollY);
            break;
         default:
            WaquV2AnswerInfoActivity.onReplyScrollChanged((WaquV2AnswerInfoActivity)this.activity, view, scrollX, scrollY, oldScrollX, oldScrollY);
      }

   }
}
