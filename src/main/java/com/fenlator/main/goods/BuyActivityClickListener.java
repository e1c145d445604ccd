package com.fenlator.main.goods;

import android.view.View;

/**
 * Consumes clicks without acting on them; attach it where a tap must do nothing.
 */
public final class BuyActivityClickListener implements View.OnClickListener{


    @Override
    public final void onClick(View v) {
        // clicks are consumed without any action
    }
}
