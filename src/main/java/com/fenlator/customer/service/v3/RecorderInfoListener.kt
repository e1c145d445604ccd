/*
 * Stops the fragment's recording, passing true, when the recorder reports info code 800; all other
 * codes are ignored.
 */
package com.fenlator.customer.service.v3

import android.media.MediaRecorder

class RecorderInfoListener(private val owner: CustomerServiceConversationV3Fragment) : MediaRecorder.OnInfoListener {
    override fun onInfo(p0: MediaRecorder?, what: Int, extra: Int) {
        // 800: maximum recording duration reached
        if (what == 800) {
            owner.stopRecording(true)
        }
    }
}
