/*
 * Runs one of two popup jobs, chosen by kind. Kind 0 attaches a popup: it checks popupInfo,
 * registers the popup with the activity lifecycle, places it in the decor view or in a reused
 * PopupDialog, then installs a keyboard layout listener on the host window and records it in
 * KeyboardHelper.listeners. Any other kind shifts the popup's content up so a focused text field
 * stays visible above the keyboard. The distance depends on the popup type, and the move is
 * animated.
 */
package app.popup.core;

import android.app.Activity;
import android.util.SparseArray;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.fenlator.R;
import com.lxj.xpopup.core.AttachPopupView;
import com.lxj.xpopup.core.BasePopupView;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.core.BubbleAttachPopupView;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.core.DrawerPopupView;
import com.lxj.xpopup.core.PositionPopupView;
import com.lxj.xpopup.impl.FullScreenPopupView;
import com.lxj.xpopup.impl.PartShadowPopupView;

import app.dispatch2.ValueHolder;

import interpolator.EaseInterpolator;

import java.util.ArrayList;

import util.KeyboardHelper;
import util.KeyboardLayoutListener;
import util.ScreenUtils;

public final class PopupAttachTask implements Runnable {
    public final int kind;
    public final BasePopupView popup;

    public PopupAttachTask(BasePopupView popup, int kind) {
        this.kind = kind;
        this.popup = popup;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0: {
                // A null popupInfo ends the attach with an IllegalArgumentException before
                // anything is added.
                if (popup.popupInfo == null) {
                    throw new IllegalArgumentException("如果弹窗对象是复用的，则不要设置isDestroyOnDismiss(true)");
                }

                if (popup.getContext() instanceof FragmentActivity) {
                    ((FragmentActivity) popup.getContext()).getLifecycle().a(popup);
                }

                popup.h();

                // With attachToDecor the popup goes straight into the activity's decor view.
                // Otherwise it is hosted in a PopupDialog, which is created once and reused on
                // later runs.
                if (popup.popupInfo.attachToDecor) {
                    ViewGroup decorView = (ViewGroup) popup.getActivity().getWindow().getDecorView();
                    // A view can have only one parent, and addView throws IllegalStateException if
                    // it already has one, so any earlier parent releases it first.
                    if (popup.getParent() != null) {
                        ((ViewGroup) popup.getParent()).removeView(popup);
                    }

                    decorView.addView(popup, popup.getLayoutParams());
                } else {
                    if (popup.dialog == null) {
                        final PopupDialog dialog = new PopupDialog(popup.getContext(), R.style.xpopup_Fadeout_dialog);
                        if (popup.getParent() != null) {
                            ((ViewGroup) popup.getParent()).removeView(popup);
                        }

                        dialog.popup = popup;
                        popup.dialog = dialog;
                    }

                    final Activity activity = popup.getActivity();
                    // Nothing is shown for a missing or finishing activity, and a dialog already
                    // showing is not shown again.
                    if (activity != null && !activity.isFinishing()) {
                        if (!popup.dialog.isShowing()) {
                            popup.dialog.show();
                        }
                    }
                }

                final Window window = popup.getHostWindow();
                final ValueHolder holder = new ValueHolder(popup);
                SparseArray<ViewTreeObserver.OnGlobalLayoutListener> listeners = KeyboardHelper.listeners;
                if ((window.getAttributes().flags & 512) != 0) {
                    window.clearFlags(512);
                }

                FrameLayout contentView = window.findViewById(android.R.id.content);
                // The window's invisible height at install time is kept in a one-element array
                // that is handed to the listener.
                final int[] viewDrawHeight = new int[]{KeyboardHelper.getInvisibleHeight(window)};
                final KeyboardLayoutListener onGlobalLayoutListener = new KeyboardLayoutListener(window, viewDrawHeight, holder);
                contentView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
                // The listener is filed under the popup's view id, so one entry is kept per popup
                // id.
                KeyboardHelper.listeners.append(popup.getId(), onGlobalLayoutListener);
            }
            break;
            default: {
                final int screenHeight = ScreenUtils.screenHeight;
                int popupHeight;
                int translationY = 0;
                // The shift happens only when adjustForKeyboard is TRUE (null counts as off) and
                // the popup is not a position, attach or bubble-attach popup.
                if (popup.popupInfo != null
                        && Boolean.TRUE.equals(popup.popupInfo.adjustForKeyboard)
                        && !(popup instanceof PositionPopupView)
                        && !(popup instanceof AttachPopupView)
                        && !(popup instanceof BubbleAttachPopupView)) {
                    final ArrayList<EditText> editTextList = new ArrayList<>();
                    ScreenUtils.findAllEditText(editTextList, popup);
                    EditText focusEt = null;
                    // The first focused EditText is the one kept visible; with none focused,
                    // hasToMoveHeight stays 0.
                    for (EditText editText : editTextList) {
                        if (editText.isFocused()) {
                            focusEt = editText;
                            break;
                        }
                    }
                    popupHeight = popup.getPopupContentView().getHeight();
                    int popupWidth = popup.getPopupContentView().getWidth();
                    if (popup.getPopupImplView() != null) {
                        // Content size is capped by the implementation view's measured size when
                        // one exists.
                        popupHeight = Math.min(popupHeight, popup.getPopupImplView().getMeasuredHeight());
                        popupWidth = Math.min(popupWidth, popup.getPopupImplView().getMeasuredWidth());
                    }

                    final int visibleHeight = popup.getMeasuredHeight();
                    int hasToMoveHeight = 0;

                    if (focusEt != null) {
                        final int[] location = new int[2];
                        focusEt.getLocationInWindow(location);
                        // hasToMoveHeight is the bottom edge of the focused field in window
                        // coordinates.
                        hasToMoveHeight = location[1] + focusEt.getMeasuredHeight();
                    }
                    //目标高度，自适应
                    if (popup instanceof FullScreenPopupView || popup instanceof DrawerPopupView) {
                        //全屏Popup和Drawer始终跟随输入框
                        translationY = (int) (hasToMoveHeight + screenHeight - visibleHeight - popup.getPopupContentView().getTranslationY());
                        //判断: 如果输入框没被遮住，需要臊回原点
                        if (focusEt == null || translationY <= 0) {
                            // For example, field bottom 1500, screenHeight 2000, visible height
                            // 1800 and no current translation give 1500 + 2000 - 1800 = 1700; no
                            // focused field or a result of 0 or less gives no shift.
                            translationY = 0;
                        }
                    } else if (popup instanceof CenterPopupView) {
                        //中间类型弹窗，只有被遮住才上移
                        translationY = Math.max(0, (popupHeight + visibleHeight) / 2 + screenHeight - visibleHeight);
                    } else if (popup instanceof BottomPopupView) {
                        //底部弹窗整体上移
                        translationY = screenHeight;
                    } else if (popup instanceof PartShadowPopupView) {
                        // Same rule as full-screen popups: shift by how far the field's bottom
                        // lies below the visible area, or not at all.
                        translationY = (int) (hasToMoveHeight + screenHeight - visibleHeight - popup.getPopupContentView().getTranslationY());
                        //判断: 如果输入框没被遮住，需要臊回原点
                        if (focusEt == null || translationY <= 0) {
                            translationY = 0;
                        }
                    }

                    // Popup types not matched above keep translationY 0, so this animates their
                    // content back to rest; the others move up by translationY over 180 ms.
                    popup.getPopupContentView().animate()
                            .translationY(-translationY)
                            .setDuration(180)
                            .setInterpolator(new EaseInterpolator())
                            .start();
                }
            }
        }
    }
}
