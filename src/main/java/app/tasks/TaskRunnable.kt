// Kinds 0 and 3 are library lambdas (profile installer, media3 session) and reach their private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks

import android.os.RemoteException
import android.widget.TextView
import callbacks.EndActionRunnable
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.feed.v3.FeedItem
import com.fenlator.mvc.mine.popup.ContactGuardPopup
import androidx.media3.common.util.Log
import androidx.media3.session.MediaControllerImplBase
import androidx.media3.session.SessionResult
import androidx.profileinstaller.DeviceProfileWriter
import com.google.common.base.Preconditions
import com.google.common.util.concurrent.ListenableFuture
import java.io.Serializable
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** Runs one of several small tasks, chosen by [kind], on [target] with [nFrame] and [extra]. */
class TaskRunnable private constructor(val kind: Int, val target: Any?, val nFrame: Int, val extra: Any?) : Runnable {
    /**
     * Kind 0: nFrame becomes the code and the serializable extra becomes the data of the
     * diagnostics result.
     */
    constructor(buffer: DeviceProfileWriter, nFrame: Int, extra: Serializable?) : this(0, buffer, nFrame, extra) {}
    /**
     * The fourth argument is the kind, not a size: UiActionRunnable kind 13 passes 2 here,
     * together with the popup, the text view and the slide offset.
     */
    constructor(buffer: Any?, extra: Any?, nFrame: Int, outputSize: Int) : this(outputSize, buffer, nFrame, extra) {}

    /**
     * Kinds 0, 1 and 2 have branches; any other kind treats target as a session controller and
     * extra as the future of its session result.
     */
    override fun run() {
        val source: Any? = target
        val number = nFrame
        val payload = extra
        var result: SessionResult? = null
        when (kind) {
            0 -> {
                (source as DeviceProfileWriter).mDiagnostics.onResultReceived(number, payload as Serializable?)
                return
            }
            1 -> {
                val f = source as FeedV3Fragment
                val feed = payload as FeedItem
                f.onItemAction(number, feed)
                // The pending flag is cleared only after onItemAction returns, so an exception
                // thrown by the action leaves it set.
                f.itemActionPending = false
                return
            }
            2 -> {
                val contact = source as ContactGuardPopup
                val tv = payload as TextView
                // Advance to the next message, wrapping around at the end of the list.
                val hint = contact.contacts.getOrNull(((contact.index + 1) % contact.contacts.size).also { contact.index = it })
                tv.text = hint ?: ""
                // The new text starts below by the same offset the old text slid up by, then rises
                // to 0 and fades in over 160 ms.
                tv.translationY = number.toFloat()
                tv.animate().translationY(0f).alpha(1f).setDuration(160).withEndAction(EndActionRunnable(tv, 10, contact)).start()
                return
            }
            else -> {
                val futureData = payload as ListenableFuture<*>
                val controller = source as MediaControllerImplBase
                try {
                    val received = futureData.get() as SessionResult?
                    result = received
                    // Guava's checkNotNull throws NullPointerException on a null result, and none
                    // of the catches handle it, so result!! below always has a value. Cancellation
                    // is reported as SessionResult(1) and other failures as SessionResult(-1).
                    Preconditions.checkNotNull(received, "SessionResult must not be null")
                } catch (exc: CancellationException) {
                    Log.w("MCImplBase", "Session operation cancelled", exc)
                    result = SessionResult(1)
                } catch (exc: ExecutionException) {
                    Log.w("MCImplBase", "Session operation failed", exc)
                    result = SessionResult(-1)
                } catch (exc: InterruptedException) {
                    Log.w("MCImplBase", "Session operation failed", exc)
                    result = SessionResult(-1)
                }
                try {
                    // With no session bound, the call is skipped without logging; a
                    // RemoteException is logged and dropped.
                    controller.iSession?.onControllerResult(controller.controllerStub, number, result!!.toBundle())
                } catch (unused: RemoteException) {
                    Log.w("MCImplBase", "Error in sending")
                }
                return
            }
        }
    }
}
