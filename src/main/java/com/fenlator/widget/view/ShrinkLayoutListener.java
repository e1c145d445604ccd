package com.fenlator.widget.view;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenlator.databinding.ViewShrinkTextBinding;

/**
 * Runs once after the text is laid out: text that needs more lines than the collapsed count is
 * collapsed and the toggle is shown.
 */
public class ShrinkLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final ShrinkTextView view;
    public final int maxLines;

    public ShrinkLayoutListener(ShrinkTextView view, int maxLines) {
        this.view = view;
        this.maxLines = maxLines;
    }

    @Override
    public void onGlobalLayout() {
        ViewShrinkTextBinding binding = (ViewShrinkTextBinding) view.binding;
        TextView text = binding.shrinkText;
        text.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (text.getLineCount() > view.collapsedLines + 1) {
            view.expanded = false;
            text.setMaxLines(view.collapsedLines + 1);
            binding.shrinkClick.setVisibility(View.VISIBLE);
        }
    }
}
