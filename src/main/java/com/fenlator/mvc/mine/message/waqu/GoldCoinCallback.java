/*
 * Kotlin one-argument callback that either forwards a Boolean to WaquV2AnswerInfoActivity's finish
 * handler or, for any other kind, fills a GoldCoinBuyPopup from a HomeInfoBean. The popup path
 * writes selectedCount before choosing the status text, because the branch for types other than 1
 * reads that field back.
 */
package com.fenlator.mvc.mine.message.waqu;

import android.widget.TextView;

import com.fenlator.common.popup.GoldCoinBuyPopup;
import com.fenlator.databinding.PopupGoldCoinBuyBinding;
import com.fenlator.mvc.home.bean.HomeInfoBean;

import kotlin.jvm.functions.Function1;

import app.text.TextStyler;

public final class GoldCoinCallback implements Function1 {
   public final int kind;
   public final Object target;

   public GoldCoinCallback(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke(Object value) {
      Object target = this.target;
      Object result = null;
      HomeInfoBean bean;
      switch (this.kind) {
         case 0:
            result = WaquV2AnswerInfoActivity.onFinishRequested((WaquV2AnswerInfoActivity)target, (Boolean)value);
            break;
         default:
            // The popup path leaves result null; only kind 0 returns the activity handler's
            // result.
            bean = (HomeInfoBean)value;
            int defaultValue = GoldCoinBuyPopup.defaultValue;
            GoldCoinBuyPopup popup = (GoldCoinBuyPopup)target;
            popup.getClass();
            int updateStatus = bean.getUpdateStatus();
            popup.selectedCount = updateStatus;
            // Popup type 1 hands the update status and total chapter count to TextStyler; other
            // types pick one of two string resources.
            if (popup.popupType == 1) {
               TextStyler.bindUpdateStatus(((PopupGoldCoinBuyBinding)popup.binding).goldStatus, updateStatus, bean.getTotalChapterNum());
            } else {
               TextView statusView = ((PopupGoldCoinBuyBinding)popup.binding).goldStatus;
               int textRes;
               // An update status of 0 selects the first resource and any other value selects the
               // second; both are formatted with the total chapter number.
               if (popup.selectedCount == 0) {
                  textRes = com.fenlator.R.string.xs_subscript_freePrimaryTextColor;
               } else {
                  textRes = com.fenlator.R.string.xs_subscript_chooseNumText;
               }

               statusView.setText(popup.getContext().getString(textRes, new Object[]{bean.getTotalChapterNum()}));
            }

            ((PopupGoldCoinBuyBinding)popup.binding).goldCover.setDataSource(bean.getCoverImgUrl());
            ((PopupGoldCoinBuyBinding)popup.binding).goldTitle.setText(bean.getBusinessName());
      }

      return result;
   }
}
