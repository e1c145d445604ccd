package com.fenlator.customer.service.v3

import android.widget.Button

/**
 * Forwards all three arguments to the adapter's playAudio.
 */
class ThreeArgButtonReference(private val receiver: CustomerMessageAdapter) : (String, Button, String?) -> Unit {
    override fun invoke(p1: String, p2: Button, p3: String?) {
        receiver.playAudio(p1, p2, p3.orEmpty())
    }
}
