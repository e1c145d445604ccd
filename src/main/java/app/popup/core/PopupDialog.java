/*
 * Dialog window that hosts a popup when it is not attached to the decor view. PopupAttachTask sets
 * the popup field and then shows the dialog. onCreate makes the window transparent, full-size and
 * resize-on-keyboard, applies focusability and immersive settings, then sets the popup as content.
 * onWindowFocusChanged reapplies immersive mode and, when focus returns to a shown popup that has
 * moved up, refocuses it and brings the soft keyboard back.
 */
package app.popup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.lxj.xpopup.core.BasePopupView;

import enums.PopupState;

import settings.PopupSettings;

import util.KeyboardHelper;

public final class PopupDialog extends Dialog {
    /**
     * Must be set before the dialog is shown; onCreate sets no content when it or its popupInfo is
     * null.
     */
    public BasePopupView popup;

    /**
     * Unless fullScreenImmersive is TRUE, hides the navigation bar background view among the decor
     * view's direct children and adds the hide-navigation and sticky-immersive flags.
     */
    public void applyImmersiveMode() {
        if (!Boolean.TRUE.equals(popup.popupInfo.fullScreenImmersive)) {
            ViewGroup content = (ViewGroup) getWindow().getDecorView();
            for (int i = 0; i < content.getChildCount(); i++) {
                View view = content.getChildAt(i);
                int id = view.getId();
                // View.NO_ID is -1, so views without an id are skipped.
                if (id != -1) {
                    String resName = "";
                    // resName stays empty when the lookup throws, so such views never match the
                    // comparison below.
                    try {
                        resName = getContext().getResources().getResourceEntryName(id);
                    } catch (Exception e) {
                        // ids without a resource entry are skipped
                    }
                    if ("navigationBarBackground".equals(resName)) {
                        view.setVisibility(View.INVISIBLE);
                    }
                }
            }
            content.setSystemUiVisibility(content.getSystemUiVisibility() |
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        int statusBarColor = PopupSettings.statusBarColor;
    }

    /**
     * Sets or clears the given bits in the window's layout flags, then writes the attributes back
     * so the change takes effect.
     */
    public void setWindowFlag(final int winFlag, boolean on) {
        final WindowManager.LayoutParams winParams = getWindow().getAttributes();
        if (on) {
            winParams.flags |= winFlag;
        } else {
            winParams.flags &= ~winFlag;
        }
        getWindow().setAttributes(winParams);
    }

    public PopupDialog(Context context, int resId) {
        super(context, resId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a window, popup or popupInfo the dialog keeps the default window setup and no
        // content.
        if (getWindow() == null || popup == null || popup.popupInfo == null) return;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().getAttributes().format = PixelFormat.TRANSPARENT;
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The window fills its parent in both directions, and the layout flags let content extend
        // under the status bar.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        getWindow().setBackgroundDrawable(null);
        // The translucent status and navigation flags are cleared before the status bar is made
        // transparent.
        setWindowFlag(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        int statusBarColor = PopupSettings.statusBarColor;
        getWindow().addFlags(Integer.MIN_VALUE);

        // Non-focusable popups get FLAG_NOT_FOCUSABLE, so their window does not take focus or key
        // input.
        if (!popup.popupInfo.focusable) {
            setWindowFlag(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, true);
        }

        applyImmersiveMode();

        // The popup becomes the content only after all window settings above are applied.
        setContentView(popup);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        int statusBarColor = PopupSettings.statusBarColor;
        applyImmersiveMode();
        final BasePopupView popup;
        // The keyboard is brought back only when focus returns while the popup is shown and has
        // been moved up for it.
        if (hasFocus
                && (popup = this.popup) != null
                && popup.hasMoveUp
                && popup.popupStatus == PopupState.Show) {
            this.popup.focusAndProcessBackPress();
            View v = this.popup;
            SparseArray<ViewTreeObserver.OnGlobalLayoutListener> listeners = KeyboardHelper.listeners;
            if (v != null) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    v.setFocusable(true);
                    v.setFocusableInTouchMode(true);
                    v.requestFocus();

                    Context c = v.getContext();
                    ResultReceiver resultReceiver = new KeyboardHelper.InputResultReceiver(new Handler());
                    ((KeyboardHelper.InputResultReceiver) resultReceiver).context = c;
                    // The result of showSoftInput goes to an InputResultReceiver holding the
                    // view's context; a forced toggle is then issued as well.
                    imm.showSoftInput(v, 0, resultReceiver);

                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
                }
            }
        }
    }
}
