package util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;

/** Soft keyboard helpers for popups: the layout listeners they register and the window's hidden height. */
public final class KeyboardHelper {
    private KeyboardHelper() {
    }

    /** The keyboard layout listener each shown popup registered, under the popup's view id. */
    public static final SparseArray<ViewTreeObserver.OnGlobalLayoutListener> listeners = new SparseArray<>();

    /** How many pixels at the bottom of the window's decor view are not visible (covered by the keyboard). */
    public static int getInvisibleHeight(Window window) {
        View decor = window.getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        return Math.max(0, decor.getBottom() - visible.bottom);
    }

    /**
     * Receives the answer to a request to show the keyboard; when the keyboard stayed or went
     * hidden, it asks the input method of {@link #context} to show it again.
     */
    public static final class InputResultReceiver extends ResultReceiver {
        public Context context;

        public InputResultReceiver(Handler handler) {
            super(handler);
        }

        @Override
        protected void onReceiveResult(int resultCode, Bundle resultData) {
            if ((resultCode == InputMethodManager.RESULT_UNCHANGED_HIDDEN
                    || resultCode == InputMethodManager.RESULT_HIDDEN) && context != null) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                }
            }
        }
    }
}
