package com.fenlator.widget.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of TabButton children: one of them is checked at a time. A tap checks the tapped button
 * and is reported to the listener with its index; the listener may check another one instead (as
 * MainActivity puts back the tab still shown when a login is asked for first).
 */
public class TabButtonGroup extends LinearLayout {

    public interface OnTabClickListener {
        void onTabClick(int position, TabButton button);
    }

    public TabButton[] buttons;
    public int curPosition = -1;
    public OnTabClickListener listener;

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        List<TabButton> found = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TabButton) {
                found.add((TabButton) child);
            }
        }
        buttons = found.toArray(new TabButton[0]);
        for (int i = 0; i < buttons.length; i++) {
            final int position = i;
            final TabButton button = buttons[i];
            if (button.checked) {
                curPosition = i;
            }
            button.setOnClickListener(v -> {
                setCurPosition(position);
                if (listener != null) {
                    listener.onTabClick(position, button);
                }
            });
        }
    }

    public TabButton[] getButtons() {
        return buttons;
    }

    public int getCurPosition() {
        return curPosition;
    }

    /**
     * Checks the button at the position and unchecks the others; a position outside the row is
     * ignored.
     */
    public void setCurPosition(int position) {
        if (buttons == null || position < 0 || position >= buttons.length) {
            return;
        }
        curPosition = position;
        for (int i = 0; i < buttons.length; i++) {
            buttons[i].setChecked(i == position);
        }
    }

    public void setOnTabButtonGroupClickListener(OnTabClickListener listener) {
        this.listener = listener;
    }
}
