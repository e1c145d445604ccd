// The material, analytics, DASH and session branches reach package-private/private library members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.dispatch2

import android.animation.ValueAnimator
import android.os.HandlerThread
import android.os.RemoteException
import android.util.Log
import android.view.animation.DecelerateInterpolator
import androidx.activity.ComponentActivity
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.common.util.ListenerSet
import androidx.media3.exoplayer.analytics.AnalyticsListener
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector
import androidx.media3.session.MediaControllerImplLegacy
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaUtils
import androidx.media3.session.legacy.MediaBrowserCompat
import app.listener3.SwitchAnimatorUpdateListener
import app.callbacks.ActionRunnable
import app.ui.ViewTaskRunnable
import app.ui.PendingAction
import com.fenlator.common.RefreshHelper
import com.fenlator.databinding.FragmentHomeItemV2Binding
import com.fenlator.main.MainActivity
import com.fenlator.main.SettingsActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.fenlator.mvp.viewbinder.find.PagingController
import com.fenlator.widget.SlideCaptchaView
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.TextInputLayout

/**
 * Runs one of several posted tasks on [target], selected by [kind].
 */
@Suppress("UNUSED_PARAMETER")
class TaskRunnable3(val kind: Int, val target: Any?) : Runnable {
    /**
     * Each branch casts target to the type its kind expects, so a mismatched kind and target
     * throws ClassCastException before any work is done.
     */
    override fun run() {
        when (kind) {

            0 -> {
                (target as HandlerThread)
                // Quits the thread's looper; messages still queued on it are discarded rather than
                // run.
                target.quit()
            }

            1 -> {
                // The posted flag is cleared first so that continueSettlingToState can post this
                // tracker again while the drag is still moving.
                val tracker = target as SideSheetBehavior<*>.StateSettlingTracker
                tracker.isContinueSettlingRunnablePosted = false
                // Reads the enclosing behaviour through the inner class's synthetic this$0 field
                // by reflection.
                val behavior = tracker.javaClass.getDeclaredField("this$0").apply { isAccessible = true }.get(tracker) as SideSheetBehavior<*>
                val dragHelper = behavior.viewDragHelper
                // While the drag helper reports more settling to do, the tracker reschedules
                // itself for the same target state. Once settling ends, the target state is
                // applied only if the behaviour is in state 2; otherwise nothing changes.
                if (dragHelper != null && dragHelper.continueSettling(true)) {
                    tracker.continueSettlingToState(tracker.targetState)
                } else if (behavior.state == 2) {
                    behavior.setStateInternal(tracker.targetState)
                }
            }

            2 -> {
                (target as TextInputLayout)
                // Asks for the input frame to be measured and laid out again on the next pass.
                target.inputFrame.requestLayout()
            }

            // Makes the activity rebuild its options menu.
            3 -> {
                (target as ComponentActivity).invalidateMenu()
            }

            4 -> {
                (target as RefreshHelper)
                target.refresh()
            }

            5 -> {
                (target as MainActivity)
                // Skipped when the activity is destroyed or its window is not ready, so a run
                // after teardown does nothing.
                if (!target.destroyed && target.isWindowReady()) {
                    target.applyLightSystemBars()
                }
            }

            6 -> {
                (target as SettingsActivity.SettingsFragment)
                // Does not act immediately: it posts ViewTaskRunnable kind 9 on the fragment's
                // handler to run 300 ms later.
                target.handler.postDelayed(ViewTaskRunnable(9, target), 300L)
            }

            7 -> {
                (target as PhoneLoginFragment)
                // The binding's scroll view is touched only while isViewActive holds.
                if (target.isViewActive()) {
                    target.binding.loginScroll.scrollTo(0, 0)
                }
            }

            8 -> {
                (target as FragmentHomeItemV2Binding)
                target.homeUnit.requestLayout()
            }

            9 -> {
                (target as WaquV2NoticeActivity)
                WaquV2NoticeActivity.handlePending(target)
            }

            10 -> {
                val holder = target as PagingController.PagingState
                val rv = holder.recyclerView

                // Scroll down and back up by one pixel.
                rv.scrollBy(0, 1)
                rv.scrollBy(0, -1)
            }

            11 -> {
                (target as BannerViewBinder.BannerHolder)
                target.pager.startLoop()
            }

            12 -> {
                (target as SlideCaptchaView)
                // Success requires x and y to be within tolerance of each other. Example: x 100, y
                // 103, tolerance 5 gives 3 <= 5 and passes, while y 106 gives 6 and fails.
                if (Math.abs(target.x - target.y) <= target.tolerance) {
                    // Both flags are set together, so after a check exactly one of verified and
                    // failed is true, and the colour is changed before the redraw.
                    target.verified = true
                    target.failed = false
                    target.currentColor = target.successColor
                    target.invalidate()
                    // The listener is optional; with none set, the state change and the delayed
                    // task still happen.
                    if (target.listener != null) {
                        target.listener!!.onSuccess()
                    }
                    // The success path posts ActionRunnable(12) after 2000 ms.
                    target.handler.postDelayed(ActionRunnable(12, target), 2000L)
                } else {
                    target.verified = false
                    target.failed = true
                    target.currentColor = target.failureColor
                    target.invalidate()
                    if (target.listener != null) {
                        target.listener!!.onFailure()
                    }
                    // A running animation is cancelled before a new animator replaces the field,
                    // so the old one stops updating the view.
                    if (target.animator != null && target.animator!!.isRunning) {
                        target.animator!!.cancel()
                    }
                    // Animates a fraction from 0 to 1 with deceleration, and feeds each frame to
                    // SwitchAnimatorUpdateListener kind 2 together with the view.
                    target.animator = ValueAnimator.ofFloat(0.0f, 1.0f)
                    target.animator!!.duration = 500
                    target.animator!!.interpolator = DecelerateInterpolator()
                    target.animator!!.addUpdateListener(
                        SwitchAnimatorUpdateListener(2, target),
                    )
                    target.animator!!.start()
                    // The failure path runs a 500 ms animation, then posts ViewTaskRunnable(17) after
                    // 1000 ms.
                    target.handler.postDelayed(
                        ViewTaskRunnable(17, target),
                        1000L,
                    )
                }
                // The verifying flag is reset on both paths, after the listener has been called
                // and the delayed task posted.
                target.verifying = false
            }

            13 -> {
                (target as PendingAction).perform()
            }

            14 -> {
                (target as DefaultAnalyticsCollector)
                // The event time is computed once from the current media period and reused below.
                val eventInfo = target.generateCurrentPlayerMediaPeriodEventTime()
                // The same event info is passed both directly and inside the released event.
                target.sendEvent(
                    eventInfo,
                    1028,
                    ListenerSet.Event<AnalyticsListener> { it.onPlayerReleased(eventInfo) },
                )
                // Events are flushed before release, because a released ListenerSet delivers no
                // further events; swapping the two calls would drop anything still queued.
                target.listeners.flushEvents()
                target.listeners.release()
            }

            15 -> {
                (target as DashMediaSource)
                target.startLoadingManifest()
            }

            16 -> {
                (target as MediaControllerImplLegacy)
                // The session token's component name must be present: the !! below throws
                // NullPointerException when the token has none.
                val activityName = target.token.componentName
                val callback = target.ConnectionCallback()
                val context = target.context
                val connection = MediaBrowserCompat(context, activityName!!, callback, null)
                // The new browser is written into the controller's private browserCompat field by
                // reflection before connect() is called, so the field already refers to this
                // connection when connecting begins.
                MediaControllerImplLegacy::class.java.getDeclaredField("browserCompat").apply { isAccessible = true }.set(target, connection)
                Log.d("MediaBrowserCompat", "Connecting to a MediaBrowserService.")
                connection.connect()
            }

            else -> {
                (target as MediaSessionImpl)
                // Only the closed check holds the session lock. Once the session is closed, the
                // method returns without rescheduling, which ends the periodic chain.
                val instance = target.lock
                synchronized(instance) {
                    if (target.closed) {
                        return
                    }
                }
                // Position info is taken once, and the same object is sent to every controller and
                // to the legacy broadcast.
                val sessionPort = target.playerWrapper.createSessionPositionInfo()
                // Updates are sent only when no player-info change is pending and the new position
                // is in the same period or ad as the last published player info. Otherwise this
                // round sends nothing but still reschedules.
                if (!target.onPlayerInfoChangedHandler.hasPendingPlayerInfoChangedUpdate() &&
                    MediaUtils.areSessionPositionInfosInSamePeriodOrAd(sessionPort, target.playerInfo.sessionPositionInfo)
                ) {
                    val registry = target.sessionStub.connectedControllersManager
                    for (controller in registry.connectedControllers) {
                        val key = controller
                        // Each controller gets its own availability of commands 16 and 17 and its
                        // own interface version, so two controllers can receive different flags
                        // for the same position.
                        val commandAvailable = registry.isPlayerCommandAvailable(
                            key,
                            16,
                        )
                        val allowed = registry.isPlayerCommandAvailable(
                            key,
                            17,
                        )
                        val controllerPort = MediaSessionImpl.RemoteControllerTask { callback, seq ->
                            callback.onPeriodicSessionPositionInfoChanged(
                                seq, sessionPort, commandAvailable, allowed, key.interfaceVersion,
                            )
                        }
                        target.dispatchRemoteControllerTaskWithoutReturn(key, controllerPort)
                    }
                    try {
                        // The legacy broadcast callback always gets sequence 0, both flags true
                        // and version 0.
                        target.sessionLegacyStub.controllerLegacyCbForBroadcast.onPeriodicSessionPositionInfoChanged(
                            0,
                            sessionPort,
                            true,
                            true,
                            0,
                        )
                    } catch (e: RemoteException) {
                        // A RemoteException from the legacy path is logged and not rethrown, so
                        // the next update is still scheduled.
                        androidx.media3.common.util.Log.w(
                            "MediaSessionImpl",
                            "Exception in using media1 API",
                            e,
                        )
                    }
                }
                // Reached on every run that found the session open, whether or not anything was
                // sent above.
                target.schedulePeriodicSessionPositionInfoChanges()
            }
        }
    }
}
