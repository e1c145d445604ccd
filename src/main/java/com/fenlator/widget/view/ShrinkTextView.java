package com.fenlator.widget.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import base.BindingLayout;
import com.fenlator.databinding.ViewShrinkTextBinding;

/**
 * Text that toggles between a short and a full line count when shrinkClick is tapped.
 */
public class ShrinkTextView extends BindingLayout<ViewShrinkTextBinding, Object> implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;
    public int     collapsedLines = 0;
    public int     expandedLines  = 2;
    public boolean expanded       = false;

    public ShrinkTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void initView() {
        ((ViewShrinkTextBinding) binding).shrinkClick.setOnClickListener(this);
    }

    /**
     * Sets the text and the maximum line count.
     *
     * @param targetMaxLines maximum line count
     * @param text text to show, trailing line breaks are removed
     */
    public final void setText(int targetMaxLines, String text) {
        this.expandedLines = targetMaxLines;
        // Only trailing runs of \r and \n are removed, and null shows as empty. The toggle stays
        // hidden until the layout listener added below runs with targetMaxLines.
        String cleanText = text != null ? text.replaceAll("[\\r\\n]+$", "") : "";

        ((ViewShrinkTextBinding) binding).shrinkText.setText(cleanText);

        ((ViewShrinkTextBinding) binding).shrinkClick.setVisibility(GONE);
        ((ViewShrinkTextBinding) binding).shrinkText.getViewTreeObserver().addOnGlobalLayoutListener(new ShrinkLayoutListener(this, targetMaxLines));
    }

    /**
     * Sets one color for the title, the text and the toggle.
     *
     * @param textColor color
     */
    public final void setTextColor(Integer textColor) {
        ((ViewShrinkTextBinding) binding).shrinkText.setTextColor(textColor);
        ((ViewShrinkTextBinding) binding).chrinkTitle.setTextColor(textColor);
        ((ViewShrinkTextBinding) binding).shrinkClick.setTextColor(textColor);
    }

    /** [setTextColor] under the name the detail header uses: one color for the whole block. */
    public final void setContentTextColor(int textColor) {
        setTextColor(textColor);
    }

    /**
     * Colors apply in order to the title, the body text and the toggle.
     */
    public final void setColors(int writeColor, int addedSpace, int newLength) {
        ((ViewShrinkTextBinding) binding).chrinkTitle.setTextColor(writeColor);
        ((ViewShrinkTextBinding) binding).shrinkText.setTextColor(addedSpace);
        ((ViewShrinkTextBinding) binding).shrinkClick.setTextColor(newLength);
    }

    @Override
    public final void onClick(View v) {
        if (expanded) {
            // Collapsing shows collapsedLines + 1 lines, which is one line with the default of 0.
            // Expanding shows expandedLines, as set by setText.
            expanded = false;
            ((ViewShrinkTextBinding) binding).shrinkText.setMaxLines(collapsedLines + 1);
            ((ViewShrinkTextBinding) binding).shrinkClick.setText(2131951880);
        } else {
            expanded = true;
            ((ViewShrinkTextBinding) binding).shrinkText.setMaxLines(expandedLines);
            ((ViewShrinkTextBinding) binding).shrinkClick.setText(2131952533);
        }
    }

    /** Whether the text is shown expanded. */
    public final boolean getShrinkState() {
        return expanded;
    }

    /** Same as setContent. */
    public final void setShrinkText(boolean expandedState, String text) {
        setContent(expandedState, text);
    }

    /**
     * Sets the text as setText does with the current expanded line count, and keeps it expanded
     * when expandedState is true: once the collapse check has run, an expanded text is opened
     * again.
     */
    public final void setText(boolean expandedState, String text) {
        setContent(expandedState, text);
    }

    public final void setContent(boolean expandedState, String text) {
        setText(expandedLines, text);
        if (expandedState) {
            final android.widget.TextView shrinkText = ((ViewShrinkTextBinding) binding).shrinkText;
            shrinkText.getViewTreeObserver().addOnGlobalLayoutListener(new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    shrinkText.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (!expanded) {
                        onClick(((ViewShrinkTextBinding) binding).shrinkClick);
                    }
                }
            });
        }
    }
}
