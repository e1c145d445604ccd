// Some branches are library lambdas merged here and reach package-private or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.tasks

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import android.os.Bundle
import android.util.Log
import androidx.lifecycle.DispatchQueue
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.drm.DefaultDrmSessionManager
import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import androidx.media3.extractor.SeekMap
import androidx.media3.common.Format
import androidx.media3.session.SessionResult
import androidx.media3.session.legacy.MediaBrowserServiceCompat
import androidx.work.impl.constraints.ConstraintListener
import androidx.work.impl.constraints.trackers.ConstraintTracker
import com.google.common.util.concurrent.ListenableFuture
import com.fenlator.customer.service.v3.CustomerServiceEntryController
import com.fenlator.customer.service.v3.CustomerServiceEntryRule
import com.fenlator.mvc.account.login.reset.ResetPasswordFragment
import com.fenlator.mvc.comic.player.ComicPlayerFragment
import com.fenlator.mvc.comic.player.ComicPlayerState
import com.fenlator.ui.payment.PaymentLauncher
import drm.DrmEventRelay
import com.fenlator.utils.MediaUtils
import output.OutputEventDispatcher
import output.OutputSink
import playback.RendererEventDispatcher
import session.CancelHandler
import session.ConnectionProbe
import session.ControllerImpl
import session.PendingSessionResult
import session.SessionController
import java.util.Objects
import java.util.Random
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException

/** Runs one of several small tasks, chosen by [kind], with [argument] on [owner]. */
class DispatchRunnable private constructor(val kind: Int, val argument: Any?, val owner: Any?) : Runnable {

    /**
     * Builds kind 9, storing the context as argument and the intent as owner, which is the order
     * kind 9 casts them back in.
     */
    constructor(buffer: Context, extra: Intent) : this(9, buffer, extra) {}
    /**
     * Takes owner first and kind second, then reorders them for the primary constructor; each
     * branch of run casts owner and argument to the types its kind expects, so a mismatched pair
     * fails with a ClassCastException only when run.
     */
    constructor(owner: Any?, kind: Int, argument: Any?) : this(kind, argument, owner) {}

    /**
     * Kinds 0 through 15 each have their own branch; every other value, negatives included, falls
     * to the last branch, which treats owner as a DRM event and argument as its relay.
     */
    override fun run() {
        val playerView = argument
        val target = owner
        when (kind) {
            0 -> {
                // On API 28 and later the handler is asynchronous, so its messages are not held
                // back by sync barriers on the main looper; older versions get an ordinary
                // main-thread handler.
                val handler =
                    if (Build.VERSION.SDK_INT >= 28) Handler.createAsync(Looper.getMainLooper()) else Handler(Looper.getMainLooper())
                // Posts UiActionRunnable kind 0 with the context after 5000 ms plus a random 0 to
                // 999 ms: nextInt(max(1000, 1)) is nextInt(1000), so a draw of 250 gives a delay
                // of 5250 ms.
                handler.postDelayed(
                    UiActionRunnable(0, playerView as Context),
                    (Random().nextInt(Math.max(1000, 1)) + 5000).toLong()
                )
                return
            }
            1 -> {
                val player = target as ProgressiveMediaPeriod
                // The period keeps the map only while it has no ICY headers, then reports the
                // duration and finishes preparing (or refreshes its source info once prepared).
                player.setSeekMap(playerView as SeekMap)
                return
            }
            2 -> {
                val player = target as RendererEventDispatcher
                // Same route as kind 10: from the dispatcher's listener to its enclosing instance,
                // whose r receives the argument through Q.
                val collector = player.listener.`this$0`.r
                collector.Q(playerView as androidx.media3.exoplayer.f_2)
                return
            }
            3 -> {
                // Each listener in the owner list is called in order, and the tracker's
                // currentState is read again for each call, so each listener gets the state the
                // tracker holds at that moment.
                for (condition in target as List<ConstraintListener<Any?>>) {
                    condition.onConstraintChanged((playerView as ConstraintTracker<Any?>).currentState)
                }
                return
            }
            4 -> {
                val singleThreadExecutor = target as DispatchQueue
                val runnable = playerView as Runnable
                // offer returns false when the queue is full. That case throws instead of silently
                // dropping the runnable. drainQueue() runs only after a successful enqueue.
                if (singleThreadExecutor.queue.offer(runnable)) {
                    singleThreadExecutor.drainQueue()
                    return
                } else {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
            }
            5 -> {
                CustomerServiceEntryController.applyRule(target as CustomerServiceEntryController, playerView as CustomerServiceEntryRule)
                return
            }
            6 -> {
                val resetPasswordFragment = target as ResetPasswordFragment
                val editText = playerView as EditText
                if (resetPasswordFragment.isReady()) {
                    // Focus is requested first because the input method shows the keyboard only
                    // for the view that has focus.
                    editText.requestFocus()
                    // "input_method" is the Context.INPUT_METHOD_SERVICE name, and the flag 1
                    // passed to showSoftInput is InputMethodManager.SHOW_IMPLICIT.
                    val systemService = resetPasswordFragment.requireContext().getSystemService("input_method")
                    (systemService as InputMethodManager).showSoftInput(editText, 1)
                    return
                }
                return
            }

            7 -> {
                val player = target as ComicPlayerFragment
                val comicPlayerState = playerView as ComicPlayerState
                // Moves the comic player to the page index kept in the state object, passing false
                // as the second argument of scrollToPage.
                player.scrollToPage(comicPlayerState.pageIndex, false)
                return
            }

            8 -> {
                val str = playerView as String
                val drama = target as TextView
                // The visible text is cleared while the string becomes the content description, so
                // accessibility services can still announce it even though nothing is drawn.
                drama.text = ""
                drama.contentDescription = str
                return
            }

            9 -> {
                val context = playerView as Context
                val intent = target as Intent
                // Kind 9 comes from the two-argument constructor; launch receives the stored
                // context and intent unchanged.
                PaymentLauncher.launch(context, intent)
                return
            }
            10 -> {
                val viewHolder = target as OutputEventDispatcher
                // Same route as kind 2, except that the output sink config goes to k.
                val collector = viewHolder.listener.`this$0`.r
                collector.k(playerView as OutputSink.Config)
                return
            }
            11 -> {
                val sessionError = target as PendingSessionResult
                val sessionErrorJoiner = playerView as CancelHandler
                // The handler is called only for one type of value in the pending result's c; any
                // other value leaves it uncalled.
                if (sessionError.c is com.google.common.util.concurrent.a_2.b_2) {
                    sessionErrorJoiner.onCancelled()
                    return
                }
                return
            }
            12 -> {
                val sessionTask = target as ControllerImpl
                // A released controller never reaches onControllerReady, so the listener cannot be
                // handed a controller that was released before this ran.
                if (!sessionTask.released) {
                    (playerView as SessionController.Listener).onControllerReady(sessionTask)
                    return
                }
                return
            }
            13 -> {
                val future = target as ListenableFuture<*>
                @Suppress("UNCHECKED_CAST")
                val actionResult = playerView as MediaBrowserServiceCompat.Result<Bundle>
                try {
                    // get() blocks until the future is done. A null result makes checkNotNull
                    // throw, and that exception is none of the three caught below, so it leaves
                    // run. Each caught failure logs a warning and answers with sendError(null), so
                    // on those paths the caller still gets a reply.
                    val result = future.get() as SessionResult?
                    Assertions.checkNotNull(result, "SessionResult must not be null")
                    actionResult.sendResult(result!!.extras)
                    return
                } catch (exc: CancellationException) {
                    Log.w("MLSLegacyStub", "Custom action failed", exc)
                    actionResult.sendError(null)
                    return
                } catch (exc2: ExecutionException) {
                    Log.w("MLSLegacyStub", "Custom action failed", exc2)
                    actionResult.sendError(null)
                    return
                } catch (exc3: InterruptedException) {
                    Log.w("MLSLegacyStub", "Custom action failed", exc3)
                    actionResult.sendError(null)
                    return
                }
            }

            14 -> {
                // The probe runs on whatever thread runs this task, and its answer completes the
                // settable future, which releases anyone waiting on it.
                val num = (target as ConnectionProbe).probe()
                (playerView as com.google.common.util.concurrent.SettableFuture<Boolean?>).set(num)
                return
            }

            15 -> {
                val reference = target as DefaultDrmSessionManager.PreacquiredSessionReference
                // A session is acquired only while the manager has a nonzero prepareCount and this
                // reference is unreleased; the reference then joins the manager's references, and
                // UiActionRunnable's default kind releases it. acquire() does this directly on the
                // playback thread, where this runs.
                reference.acquire(playerView as Format)
                return
            }

            else -> {
                // Reached for kind 16 and above and for negative kinds; the event's index and data
                // are passed to the relay's dispatch as they are.
                val event = target as DrmEventRelay.Event
                val index = event.index
                (playerView as DrmEventRelay).dispatch(index, event.data)
                return
            }
        }
    }
}
