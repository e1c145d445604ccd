/*
 * Deferred click action for SeekingPopup. When invoked, it reports a click at position 0 to the
 * popup's click listener and passes the captured anchor view and search info.
 */
package com.fenlator.mvc.mine.popup;

import android.view.View;

import com.fenlator.common.popup.BaseCenterPopup;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.popup.core.OnPopupClickListener;

import menu.SeekSearchInfoBean;

public final class SeekingPopupAction implements Function0<Unit> {
   public final SeekingPopup holder;
   public final View anchorView;
   public final SeekSearchInfoBean payload;

   public SeekingPopupAction(SeekingPopup holder, View anchorView, SeekSearchInfoBean payload) {
      this.holder = holder;
      this.anchorView = anchorView;
      this.payload = payload;
   }

   @Override
   public final Unit invoke() {
      View anchorView = this.anchorView;
      SeekSearchInfoBean payload = this.payload;
      BaseCenterPopup popup = this.holder;
      OnPopupClickListener listener = popup.popupClickListener;
      // With no listener set, the action does nothing but still returns Unit, so callers can run
      // it unconditionally.
      if (listener != null) {
         listener.onPopupClick(popup, 0, anchorView, payload);
      }

      return Unit.INSTANCE;
   }
}
