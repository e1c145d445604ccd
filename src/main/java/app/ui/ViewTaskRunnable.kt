// Several branches reach package-private/private library members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui

import androidx.media3.exoplayer.source.ProgressiveMediaPeriod
import com.google.android.material.textfield.DropdownMenuEndIconDelegate

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.StateListDrawable
import android.os.Build
import android.os.LocaleList
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentManager
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.recyclerview.widget.LinearLayoutManager

import com.fenlator.ai.companion.AiCompanionActivity
import com.fenlator.base.v2.BaseAttachPopup
import com.fenlator.main.SettingsActivity
import com.fenlator.main.playing.artwork.PlayerArtworkView
import com.fenlator.mvc.account.login.LoginContainerActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.mvc.feed.v3.FeedV3Fragment
import com.fenlator.mvc.home.v3.HomeV3LegacyRankPagerAction
import com.fenlator.mvc.media.comment.MediaCommentPopup
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.utils.MediaUtils
import com.fenlator.ext.ToastUtils2
import com.fenlator.widget.SlideCaptchaView
import com.google.android.material.carousel.CarouselLayoutManager
import com.lxj.xpopup.impl.InputConfirmPopupView

import androidx.media3.common.MediaItem

import kotlinx.coroutines.Job


/**
 * Runs one deferred UI or media step, picked by kind, against an untyped target. Each branch casts
 * target to the type it needs, so a mismatched kind and target pair throws ClassCastException only
 * when run, not at construction. Kinds above 22, and negative ones, reach the else branch and need
 * a PlayerArtworkView.
 */
class ViewTaskRunnable(
    val kind: Int,
    val target: Any?
) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as CarouselLayoutManager).refreshKeylineState()
            1 -> {
                (target as ProgressiveMediaPeriod).pendingDeferredRetry = true
            }
            2 -> (target as androidx.core.widget.ContentLoadingProgressBar).showOnUiThread()
            3 -> (target as BaseAttachPopup<*, *>).updateLayout()
            4 -> {
                // The !! throws NullPointerException if no text view is attached to the delegate.
                val delegate = target as DropdownMenuEndIconDelegate
                // The popup state is read once, so setEndIconChecked and dropdownPopupDirty see the same value.
                val popupShowing = delegate.autoCompleteTextView!!.isPopupShowing
                delegate.setEndIconChecked(popupShowing)
                delegate.dropdownPopupDirty = popupShowing
            }
            5 -> {
                // The service is looked up by the literal name "input_method". Flags 0 asks for
                // the keyboard with no extra options.
                val view = target as View
                (view.context.getSystemService("input_method") as InputMethodManager).showSoftInput(view, 0)
            }
            6 -> {
                // The listener callback is a no-op; only the null check is done.
                for (listener in (target as FragmentManager).mBackStackChangeListeners) {
                    listener.javaClass
                }
            }
            // The nullable cast lets a null target pass, and the safe call then skips cancel.
            7 -> (target as Job?)?.cancel()
            8 -> (target as AiCompanionActivity).scrollView.fullScroll(View.FOCUS_DOWN)
            9 -> {
                // If recreate throws, the activity is relaunched instead. NEW_TASK together with
                // CLEAR_TOP reuses an existing SettingsActivity in the stack, and the current one
                // finishes with a fade. If the fragment has lost its activity by then, nothing
                // happens.
                val fragment = target as SettingsActivity.SettingsFragment
                try {
                    fragment.activity?.recreate()
                } catch (e: Exception) {
                    e.printStackTrace()
                    val activity = fragment.activity
                    if (activity != null) {
                        val intent = Intent(activity, SettingsActivity::class.java)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        activity.startActivity(intent)
                        activity.finish()
                        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
                    }
                }
            }
            10 -> {
                val activity = target as LoginContainerActivity
                // A finishing activity is left alone. Otherwise the content slides back to
                // translationY 0 over 300 ms and slows as it lands.
                if (!activity.isFinishing) {
                    activity.animatedContent.animate().translationY(0.0f).setDuration(300L)
                        .setInterpolator(DecelerateInterpolator()).start()
                }
            }
            11 -> {
                val fragment = target as PhoneLoginFragment
                // Focus comes first because the soft keyboard attaches to the focused view.
                fragment.binding.inputField.requestFocus()
                fragment.showSoftInput(fragment.binding.inputField)
            }
            12 -> {
                val fragment = target as FeedChildFragment
                // A null item skips the scroll. An index of -1 means the item was not found, so
                // the toast is still cancelled but no scroll happens.
                val mediaItem = fragment.viewModel.currentMediaItem.value as MediaItem?
                if (mediaItem != null) {
                    val metadata = mediaItem.mediaMetadata
                    val index = fragment.indexOfMedia(MediaUtils.mediaIdOf(metadata))
                    ToastUtils2.cancel(fragment.toast)
                    if (index != -1) {
                        fragment.scrollToItem(index, false)
                    }
                }
                // Cleared on every path, including when nothing was located.
                fragment.isLocating = false
            }
            13 -> {
                val fragment = target as FeedV3Fragment
                // pendingAction runs before refreshState, so the refresh sees its effects.
                fragment.pendingAction.run()
                fragment.refreshState()
            }
            14 -> HomeV3LegacyRankPagerAction.runAction(target as Function0<*>)
            15 -> {
                val popup = target as MediaCommentPopup
                (popup.binding.commentList.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(0, 0)
            }
            16 -> {
                (target as NovelPlayerFragment).isBusy = false
            }
            17 -> {
                // Clears every gesture and result flag and moves the slider back to its starting
                // x. invalidate then redraws it in that state.
                val view = target as SlideCaptchaView
                view.isTouching = false
                view.isVerifying = false
                view.isVerified = false
                view.isFailed = false
                view.offsetX = 0.0f
                view.sliderX = view.initialSliderX
                view.invalidate()
            }
            18 -> {
                // Syncs the stored app locales with the system locale manager once.
                val sdk = Build.VERSION.SDK_INT
                if (sdk >= 33) {
                    val context = target as Context
                    val name = ComponentName(context, "androidx.appcompat.app.AppLocalesMetadataHolderService")
                    // The enabled state of this component marks the sync as done. Once it is
                    // enabled, later runs skip the whole block.
                    if (context.packageManager.getComponentEnabledSetting(name) != PackageManager.COMPONENT_ENABLED_STATE_ENABLED) {
                        val locales: androidx.core.os.LocaleListCompat
                        if (sdk >= 33) {
                            var localeManager: Any? = null
                            // Cleared weak references are skipped, and the first live delegate
                            // with a context supplies the locale service.
                            val delegates = androidx.appcompat.app.AppCompatDelegate.sActivityDelegates
                            val iterator = delegates.iterator()
                            while (iterator.hasNext()) {
                                val delegate = iterator.next().get() ?: continue
                                val delegateContext = delegate.contextForDelegate
                                if (delegateContext != null) {
                                    localeManager = delegateContext.getSystemService("locale")
                                    break
                                }
                            }
                            if (localeManager != null) {
                                val localeList: LocaleList = androidx.appcompat.app.AppCompatDelegate.Api33Impl.localeManagerGetApplicationLocales(localeManager)
                                locales = androidx.core.os.LocaleListCompat.wrap(localeList)
                            } else {
                                locales = androidx.core.os.LocaleListCompat.getEmptyLocaleList()
                            }
                        } else {
                            locales = androidx.appcompat.app.AppCompatDelegate.sRequestedAppLocales ?: androidx.core.os.LocaleListCompat.getEmptyLocaleList()
                        }
                        // Stored locales are pushed to the system only when it holds no app
                        // locales, so a locale already set through the system is never
                        // overwritten.
                        if (locales.isEmpty) {
                            val storedLocales = androidx.core.app.AppLocalesStorageHelper.readLocales(context)
                            val systemService = context.getSystemService("locale")
                            if (systemService != null) {
                                androidx.appcompat.app.AppCompatDelegate.Api33Impl.localeManagerSetApplicationLocales(systemService, androidx.appcompat.app.AppCompatDelegate.Api24Impl.localeListForLanguageTags(storedLocales))
                            }
                        }
                        // DONT_KILL_APP keeps the process alive while the marker component is
                        // enabled.
                        context.packageManager.setComponentEnabledSetting(
                            name,
                            PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                            PackageManager.DONT_KILL_APP
                        )
                    }
                }
                // Set on every path, including SDK levels below 33, so the check is recorded as
                // done.
                androidx.appcompat.app.AppCompatDelegate.sIsFrameworkSyncChecked = true
            }
            19 -> {
                val view = target as InputConfirmPopupView
                // Before layout measuredWidth is 0, and the bitmaps are sized to that width, so
                // the background is left unchanged until then.
                if (view.et_input.measuredWidth > 0) {
                    val normalDrawable = com.lxj.xpopup.util.XPopupUtils.createBitmapDrawable(view.context, view.et_input.measuredWidth, Color.parseColor("#888888"))
                    val focusedDrawable = com.lxj.xpopup.util.XPopupUtils.createBitmapDrawable(view.context, view.et_input.measuredWidth, com.lxj.xpopup.XPopup.getPrimaryColor())
                    val input = view.et_input
                    val background = StateListDrawable()
                    // The focused state is added first because StateListDrawable uses the first
                    // state that matches. The empty state set matches everything and must stay
                    // last.
                    background.addState(intArrayOf(android.R.attr.state_focused), focusedDrawable)
                    background.addState(IntArray(0), normalDrawable)
                    input.setBackgroundDrawable(background)
                }
            }
            20 -> {
                val sink = target as androidx.media3.exoplayer.audio.DefaultAudioSink
                // At or above 300000, the listener hears of the skipped silence and the count restarts from 0.
                if (sink.accumulatedSkippedSilenceDurationUs >= 300000L) {
                    sink.listener!!.onSilenceSkipped()
                    sink.accumulatedSkippedSilenceDurationUs = 0L
                }
            }
            // The manifest is processed with false as the only argument.
            21 -> (target as DashMediaSource).processManifest(false)
            22 -> (target as androidx.media3.session.MediaSessionImpl).notifyPeriodicSessionPositionInfoChangesOnHandler()
            else -> PlayerArtworkView.runPostedTask(target as PlayerArtworkView)
        }
    }
}
