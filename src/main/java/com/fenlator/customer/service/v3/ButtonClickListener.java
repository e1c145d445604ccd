/*
 * Click handler that hands its captured view holder, attachment, button and text to the holder's
 * audio-click routine.
 */
package com.fenlator.customer.service.v3;

import android.view.View;
import android.widget.Button;

public final class ButtonClickListener implements View.OnClickListener {
    public final CustomerMessageAdapter.MessageViewHolder host;
    public final CustomerServiceAttachment conversation;
    public final Button button;
    public final String text;

    public ButtonClickListener(CustomerMessageAdapter.MessageViewHolder host, CustomerServiceAttachment conversation, Button button, String text) {
        this.host = host;
        this.conversation = conversation;
        this.button = button;
        this.text = text;
    }

    @Override
    public final void onClick(View v) {
        // All four values are fixed when the listener is built, so one listener must be created
        // per bound button and item.
        CustomerMessageAdapter.MessageViewHolder.onAudioClick(host, conversation, button, text);
    }
}
