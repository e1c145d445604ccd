// Stand-in for SuperTextView (com.coorchice.library), a library that no registry serves. Own code,
// written from the app's callers: they use it as a plain text view (find it, set a click listener,
// invalidate it, set its solid fill colour), so that is all it is here.
package com.coorchice.library;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class SuperTextView extends AppCompatTextView {
    public SuperTextView(Context context) {
        super(context);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** The solid fill colour behind the text; drawn here as the view's background colour. */
    public SuperTextView setSolid(int color) {
        setBackgroundColor(color);
        return this;
    }
}
