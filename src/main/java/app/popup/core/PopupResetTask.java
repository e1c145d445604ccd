/*
 * Animates a popup's content back to zero vertical translation over 100 ms, undoing a keyboard
 * shift. Position, attach and bubble-attach popups are left alone, as are full-screen popups whose
 * content has transient state. The popup is read from the ValueHolder each time the task runs.
 */
package app.popup.core;

import android.view.animation.LinearInterpolator;

import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;

import app.dispatch2.ValueHolder;

public final class PopupResetTask implements Runnable {
    public final ValueHolder holder;

    public PopupResetTask(ValueHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // The holder's value must be a BasePopupView; anything else fails this cast.
        final BasePopupView popupView = (BasePopupView) holder.getValue();
        if (popupView instanceof PositionPopupView
                || popupView instanceof AttachPopupView
                || popupView instanceof BubbleAttachPopupView
                || (popupView instanceof FullScreenPopupView && popupView.getPopupContentView().hasTransientState())) {
            return;
        }

        popupView.getPopupContentView().animate()
                .translationY(0)
                .setInterpolator(new LinearInterpolator())
                .setDuration(100)
                .start();
    }
}
