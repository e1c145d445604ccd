package v1

import android.os.RemoteException

/** Types a media session shares with the controllers connected to it. */
interface SessionCore {
    /** A controller connected to the session, as the session knows it. */
    interface ControllerInfo

    /** The session's channel back to one controller. */
    interface ControllerCallback {
        /** Answers the controller's command [sequence] without a payload. */
        @Throws(RemoteException::class)
        fun onResult(sequence: Int)
    }
}
