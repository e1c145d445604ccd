package keyboard

import android.os.Handler
import android.os.ResultReceiver

/** Receives the input method's answer to a request to show the keyboard; the answer is not used. */
class SoftInputResultReceiver(handler: Handler) : ResultReceiver(handler)
