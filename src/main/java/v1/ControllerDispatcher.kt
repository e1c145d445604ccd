package v1

import android.os.RemoteException

/** Sends work from the session to its connected controllers. */
interface ControllerDispatcher {
    /** Work sent to one controller through its callback, tagged with a sequence number. */
    fun interface RemoteTask {
        @Throws(RemoteException::class)
        fun sendTo(callback: SessionCore.ControllerCallback, sequence: Int)
    }
}
