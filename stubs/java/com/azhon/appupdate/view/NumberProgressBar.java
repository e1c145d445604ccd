// Stand-in for AppUpdate (com.azhon.appupdate), a library that no registry serves. Own code,
// written from the app's callers: only the members they use. A bar that fills to its progress
// (0..max) and writes the percentage at the end of the filled part.
package com.azhon.appupdate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class NumberProgressBar extends View {
    private int progress;
    private int max = 100;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public NumberProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        barPaint.setColor(Color.parseColor("#FF3F51B5"));
        textPaint.setColor(Color.parseColor("#FF3F51B5"));
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(max, progress));
        invalidate();
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = Math.max(1, max);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String text = (progress * 100 / max) + "%";
        float textWidth = textPaint.measureText(text);
        float width = getWidth() - getPaddingLeft() - getPaddingRight() - textWidth;
        float filled = width * progress / max;
        float centerY = getHeight() / 2f;
        float barHeight = 2 * getResources().getDisplayMetrics().density;
        canvas.drawRect(getPaddingLeft(), centerY - barHeight / 2, getPaddingLeft() + filled, centerY + barHeight / 2, barPaint);
        canvas.drawText(text, getPaddingLeft() + filled, centerY - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
    }
}
