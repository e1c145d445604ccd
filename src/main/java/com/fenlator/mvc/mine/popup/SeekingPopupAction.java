package com.fenlator.mvc.mine.popup;

import android.view.View;

import com.fenlator.common.popup.BaseCenterPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.popup.core.OnPopupClickListener;

import menu.SeekSearchInfo;

/**
 * Deferred click that reports the payload to the owning popup's click listener.
 */
public final class SeekingPopupAction implements Function0 {
   public final SeekingPopup.SeekItemAdapter holder;
   public final View anchorView;
   public final SeekSearchInfo payload;

   public SeekingPopupAction(SeekingPopup.SeekItemAdapter holder, View anchorView, SeekSearchInfo payload) {
      this.holder = holder;
      this.anchorView = anchorView;
      this.payload = payload;
   }

   @Override
   public final Object invoke() {
      SeekingPopup.SeekItemAdapter holder = this.holder;
      View anchorView = this.anchorView;
      SeekSearchInfo payload = this.payload;
      // Throws here if the holder is null, before the listener is looked up.
      holder.getClass();
      int defaultValue = SeekingPopup.defaultValue;
      BaseCenterPopup popup = holder.this$0;
      OnPopupClickListener listener = popup.popupClickListener;
      // With no listener set, the click does nothing. Unit is returned either way.
      if (listener != null) {
         // Always reports position 0, together with the anchor view and the payload.
         listener.onItemClick(popup, 0, anchorView, payload);
      }

      return Unit.INSTANCE;
   }
}
