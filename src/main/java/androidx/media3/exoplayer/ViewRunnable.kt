/*
 * A runnable that does one of four deferred jobs chosen by kind. It can forward a
 * DRM-session-acquired event from a (window index, period id) pair, resize a view's height and
 * then run a callback, slide in a novel player's top bar, or forward a DRM event through an event
 * dispatcher. The two secondary constructors fix kind to 1 and 2 and order their arguments for
 * those uses. value is the new height, the guide step or the DRM state, depending on kind.
 */
package androidx.media3.exoplayer

import android.util.Pair
import android.view.View
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.analytics.AnalyticsCollector

class ViewRunnable(val target: Any?, val extra: Any?, val value: Int, val kind: Int) : Runnable {
    constructor(value: Int, target: NovelPlayerFragment, extra: View) : this(target, extra, value, 2)
    constructor(target: View, value: Int, extra: Function0<Unit>?) : this(target, extra, value, 1)

    override fun run() {
        val guideStepValue = this.value
        val extraObj = this.extra
        val targetObj = this.target

        when (kind) {
            0 -> {
                // The forwarding listener's outer list and the list's analytics collector are not
                // visible to Kotlin (a synthetic and a private field): both are read by reflection.
                val list = targetObj!!.javaClass.getDeclaredField("this\$0").apply { isAccessible = true }.get(targetObj) as MediaSourceList
                val relay = MediaSourceList::class.java.getDeclaredField("eventListener").apply { isAccessible = true }.get(list) as AnalyticsCollector
                // The pair carries the window index first and the media period id second; value is
                // passed on as the session state.
                val pair = extraObj as Pair<*, *>
                relay.onDrmSessionAcquired(pair.first as Int, pair.second as MediaSource.MediaPeriodId, guideStepValue)
                return
            }
            1 -> {
                val view = targetObj as View
                // Layout is requested only when both the current height and the params height
                // differ, so repeating the same value does no work. A view without layout params
                // is left as it is, and the callback runs in every case.
                if (view.height != guideStepValue) {
                    val params = view.layoutParams
                    params?.let { p ->
                        if (p.height != guideStepValue) {
                            p.height = guideStepValue
                            view.layoutParams = p
                            view.requestLayout()
                        }
                    }
                }
                (extraObj as Function0<Unit>?)?.invoke()
                return
            }
            2 -> {
                val f = NovelPlayerFragment.BASE_POSITION
                val novelPlayerFragment = targetObj as NovelPlayerFragment
                val topBar = extraObj as View
                // Does nothing if the guide has moved on since this was posted, that is, when
                // value no longer matches guideStep.
                if (guideStepValue == novelPlayerFragment.guideStep) {
                    val viewBinding = novelPlayerFragment.viewBinding
                    // The bar itself is still INVISIBLE here; the controls that hold it must be showing.
                    val topBarView = viewBinding.tabletControls
                    // Visibility 0 is View.VISIBLE. A bar of zero height is skipped because it has
                    // no offset to slide in from.
                    if (topBarView != null && topBarView.visibility == 0 && topBar.height > 0) {
                        // Slide the controls in from above
                        topBar.translationY = -topBar.height.toFloat()
                        topBar.visibility = 0
                        topBar.animate().translationY(0f).setInterpolator(FastOutSlowInInterpolator()).setDuration(300L).withLayer().start()
                    }
                }
                return
            }
            else -> {
                // The dispatcher supplies the window index and period id, and value is passed as
                // the state.
                val eventTarget = targetObj as DrmSessionEventListener.EventDispatcher
                (extraObj as DrmSessionEventListener).onDrmSessionAcquired(eventTarget.windowIndex, eventTarget.mediaPeriodId, guideStepValue)
                return
            }
        }
    }
}
