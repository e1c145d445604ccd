package app.network.auth

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Pair
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.d_2
import androidx.media3.exoplayer.U_2
import androidx.media3.exoplayer.X_2
import app.imaging.ResourceLoader
import app.session.CachingLoader
import app.session.ControllerFuture
import app.session.NotificationController
import app.session.Session
import app.session.SessionController
import app.session.SessionService
import app.session.SessionStub
import app.source.SourceEntry
import app.tasks.DeferredTask
import app.util.HandlerUtil

/** Runnable that performs one of several deferred tasks, selected by [kind]. */
class DeferredAction : Runnable {

    val kind: Int
    val owner: Any?
    val payload: Any?
    val extra: Any?

    constructor(owner: SessionStub?, payload: Session.Controller?, extra: Bundle?, unused: String?) {
        // This constructor always selects branch 3. Its String argument is not stored.
        kind = 3
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }

    /**
     * Shared constructor. kind picks the branch in run(), and owner, payload and extra must have
     * the types that branch casts to, or run() throws ClassCastException.
     */
    constructor(owner: Any?, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.owner = owner
        this.payload = payload
        this.extra = extra
    }

    override fun run() {
        // Any kind outside 0–3 falls through to the session notification branch.
        when (kind) {
            0 -> {
                // Kind 0 is posted by showTipsPopup when it is called off the main thread, so the
                // popup is built on the main looper.
                val owner = this.owner as TokenOutInterceptor
                val p = this.payload as RequestParams
                val t = this.extra as String
                owner.showTipsPopup(p, t)
            }

            1 -> {
                val parent = this.owner as ViewGroup
                val transition = this.extra as d_2.a_2
                parent.endViewTransition(this.payload as View?)
                transition.c.a.c(transition)
            }

            2 -> {
                val owner = this.owner as X_2.a_2
                val collector = owner.`this$0`.h
                // The pair carries the Int and period id for reportError. extra is the exception
                // and may be null.
                val pair = this.payload as Pair<*, *>
                collector.reportError(pair.first as Int?, pair.second as SourceEntry.PeriodId?, this.extra as Exception?)
            }

            3 -> {
                val session = this.owner as SessionStub
                val controller = this.payload as Session.Controller?
                if (session.controllerManager.hasCommand(controller, 50001)) {
                    throw NullPointerException()
                }
            }

            else -> {
                val counter = SessionService.counter
                val owner = this.owner as SessionService
                val payload = this.payload as NotificationController
                val map = payload.controllerMap
                val extra = this.extra as Session
                val containsKey = map.containsKey(extra)
                val core = extra.core

                // A controller is built only for a session not yet in controllerMap, so running
                // again for the same session does not create a second one. The session listener
                // below is assigned either way.
                if (!containsKey) {
                    val service = payload.service
                    val listener = NotificationController.ControllerListener(service, extra)
                    val bundle = Bundle()
                    bundle.putBoolean("androidx.media3.session.MediaNotificationManager", true)

                    val token = core.token

                    val emptyHints = Bundle.EMPTY
                    HandlerUtil.ensureInitialized()

                    val bundle2: Bundle = Bundle(bundle)
                    val myLooper: Looper = Looper.getMainLooper()
                    val future = ControllerFuture<SessionController>(myLooper)

                    var loader: CachingLoader? = null
                    // A CachingLoader is passed only for compat tokens. Otherwise the controller
                    // gets null.
                    if (token.impl.isCompat()) {
                        loader = CachingLoader(ResourceLoader(service))
                    }

                    val controller = SessionController(
                        service,
                        token,
                        bundle2,
                        listener,
                        myLooper,
                        future,
                        loader
                    )
                    val handler = Handler(myLooper)

                    HandlerUtil.postOrRun(handler, DeferredTask(future, 11, controller))

                    // The future is stored in the map before its listener is added, so the entry
                    // already exists when the listener runs on payload.executor.
                    map[extra] = future
                    future.addListener(U_2(payload, future, listener, extra, 2), payload.executor)
                }
                core.listener = owner.SessionListener()
            }
        }
    }
}
