/*
 * Long-press handler that passes its captured view holder and text to the holder's recall routine.
 */
package com.fenlator.customer.service.v3;

import android.view.View;

public final class MessageLongClickListener implements View.OnLongClickListener {
    public final CustomerMessageAdapter.MessageViewHolder host;
    public final String text;

    public MessageLongClickListener(CustomerMessageAdapter.MessageViewHolder host, String text) {
        this.host = host;
        this.text = text;
    }

    @Override
    public final boolean onLongClick(View v) {
        CustomerMessageAdapter.MessageViewHolder.onRecallClick(host, text);
        // Returning true marks the long press as consumed, so the view does not treat it as
        // unhandled.
        return true;
    }
}
