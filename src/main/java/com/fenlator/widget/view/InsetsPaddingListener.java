package com.fenlator.widget.view;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.fenlator.databinding.ViewMenuBarBinding;

/**
 * Keeps a title bar below the status bar: its top padding is the status bar's height, its bottom
 * padding the one it was inflated with.
 */
public class InsetsPaddingListener implements OnApplyWindowInsetsListener {
    public final int paddingBottom;
    public final MenuBarView menuBar;

    public InsetsPaddingListener(int paddingBottom, MenuBarView menuBar) {
        this.paddingBottom = paddingBottom;
        this.menuBar = menuBar;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.statusBars());
        View main = ((ViewMenuBarBinding) menuBar.binding).menuMain;
        main.setPadding(main.getPaddingLeft(), bars.top, main.getPaddingRight(), paddingBottom);
        return insets;
    }
}
