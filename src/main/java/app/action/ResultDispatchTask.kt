// The player and session branches reach private/package-private media3 members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.action

import android.content.Intent
import android.os.ResultReceiver
import android.util.Pair
import android.view.ViewGroup
import android.widget.TextView
import androidx.media3.common.util.Log
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.audio.AudioSink
import androidx.media3.exoplayer.audio.MediaCodecAudioRenderer
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.session.legacy.MediaBrowserServiceCompat
import app.events.PeriodEventRelay
import app.session.BinderTask
import app.session.BoundValue
import app.session.CommandHost
import androidx.media3.session.SessionResult
import app.session.CommandSource
import app.session.SessionConverters
import app.session.ValueBinder
import app.tasks.DispatchRunnable
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.mine.local.LocalMusicFragment2
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.ui.payment.PaymentLauncher
import com.fenlator.ui.popup.PreOrderPopup
import com.google.android.material.tabs.TabLayout
import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import top.lanrolia.common.lrcview.LrcView

/**
 * Runs one of several callbacks picked by kind, with target as the receiver and payload as the
 * argument, cast per branch. Branches forward renderer and DRM events to listeners, set text on
 * lyric, tab and plain text views, and launch payment intents. Others turn completed futures into
 * legacy media-browser or custom-command results, store and deliver a bound value, and queue
 * command entries. Kind 10 re-posts its payload as a DispatchRunnable of the same kind, and kind
 * 11 hands one to its binder. Any kind other than 0 to 14 is treated as a pending period update.
 */
class ResultDispatchTask(
    val target: Any?,
    val kind: Int,
    val payload: Any?
    ) : Runnable {
      override fun run() {
        when (kind) {
          0 -> {
            val dispatcher = target as VideoRendererEventListener.EventDispatcher
                val ignored = Util.SDK_INT
                val listener = dispatcher.listener!!
                val error = payload as Exception
                // The listener is asserted non-null before it receives the codec error, so a
                // missing listener throws.
                listener.onVideoCodecError(error)
          }

          1 -> {
            val effects = target as androidx.fragment.app.d_2.g_2
            val container = payload as ViewGroup
            for (info in effects.c as ArrayList<androidx.fragment.app.d_2.h_2>) {
              val operation = info.a
              val view = operation.c.view
              // Entries without a view are skipped; each other entry is passed its view together
              // with the container.
              if (view != null) {
                operation.a.b(view, container)
              }
            }
          }

          2 -> {
                val listener = this.target as MediaSourceList.ForwardingEventListener
                // The relay is the enclosing MediaSourceList's eventListener, reached through the
                // listener's this$0 field.
                val relay = listener.`this$0`.eventListener
                val pair = this.payload as Pair<*, *>
                relay.onDrmKeysRestored(pair.first as Int, pair.second as MediaSource.MediaPeriodId)
          }

          3 -> {
                val lrcView = target as LrcView
                lrcView.setLabel(payload as String?)
                // The view is invalidated so it is redrawn with the new label.
                lrcView.invalidate()
          }

          4 -> {
                val ignored = CategoryFragment.DEFAULT_INDEX
                // A null tab is skipped by the safe call below, and a null string is passed
                // through as is.
                val charSequence = payload as String?
                val tab = this.target as TabLayout.Tab?
                tab?.setText(charSequence)
          }

          5 -> {
                val fragment = target as LocalMusicFragment2
                val layout = payload as TabLayout
                // Only the static refresh on the given layout runs here.
                LocalMusicFragment2.refreshTabs(layout)
          }

          6 -> {
            val ignored = NovelPlayerFragment.BASE_POSITION
            var progressView = target as TextView
            var text = payload as String
            // The same string is set as the text, the hint and the content description.
            progressView.text = text
            progressView.hint = text
            progressView.contentDescription = text
          }

          7 -> {
            val ignored = PreOrderPopup.DEFAULT_TYPE
            val popup = this.target as PreOrderPopup
            val intent = this.payload as Intent?
            val context = popup.context

            // The possibly null intent is launched with the popup's context.
            PaymentLauncher.launchWhenFocused(context, intent)
          }

          8 -> {
            val dispatcher = target as AudioRendererEventListener.EventDispatcher
            val ignored = Util.SDK_INT
            val listener = dispatcher.listener!!
            val settings = payload as AudioSink.AudioTrackConfig

            // The track config is forwarded unchanged to the asserted listener.
            listener.onAudioTrackInitialized(settings)
          }

          9 -> {
            val dispatcher = target as AudioRendererEventListener.EventDispatcher
            val counters = payload as DecoderCounters
            // Empty block only acquires and releases the monitor of the counters
            synchronized(counters) {
            }
            val listener = dispatcher.listener!!
            val ignored = Util.SDK_INT

            // The counters are handed over only after the empty synchronized block has taken and
            // released their monitor.
            listener.onAudioDisabled(counters)
          }

          10 -> {
            val settings = payload as AudioSink.AudioTrackConfig?
            val rendererListener = this.target as MediaCodecAudioRenderer.AudioSinkListener

            // The settings are not handled here. They are re-posted as kind 10 on the handler of
            // the owning renderer's dispatcher, so they run on that handler's thread, and nothing
            // is posted when the handler is null.
            var dispatcher = rendererListener.`this$0`.eventDispatcher
            dispatcher.handler?.post(
              DispatchRunnable(
                dispatcher,
                10,
                settings
                )
            )
          }

          11 -> {
                var binder = target as ValueBinder
                var value = payload as BoundValue?
                binder.value = value
                // The value is stored first in every case, but it is delivered at once only while
                // the binder is active.
                if (binder.active) {
                  binder.deliver(value)
                }
                // Both tasks go to the binder's execute: a kind-11 DispatchRunnable carrying the
                // value and a BinderTask with 0.
                binder.execute(
                  DispatchRunnable(
                    binder,
                    11,
                    value
                  ),
                  BinderTask(
                    0,
                    binder
                  )
                )
          }

          12 -> {
            val future = target as com.google.common.util.concurrent.ListenableFuture<*>
            val result = payload as MediaBrowserServiceCompat.Result<Any?>
            try {
              // get() blocks until the future completes. On success the result is sent and the
              // early return stops a second send; a null list is sent as null.
              val list = future.get() as List<*>?
              result.sendResult(if (list == null) null else SessionConverters.toCompatList(list))
              return
            } catch (e: CancellationException) {
              Log.w("MLSLegacyStub", "Library operation failed", e)
            } catch (e: ExecutionException) {
              Log.w("MLSLegacyStub", "Library operation failed", e)
            } catch (e: InterruptedException) {
              Log.w("MLSLegacyStub", "Library operation failed", e)
            }
            // Reached after any of the three caught failures, so the browser still gets a null
            // result.
            result.sendResult(null)
          }

          13 -> {
                val future: Future<*> = this.target as com.google.common.util.concurrent.ListenableFuture<*>
                var commandResult: SessionResult
                commandResult = try {
                    // A null result fails the assertion below. That failure is not caught here, so
                    // nothing is sent to the receiver.
                    val value = future.get() as SessionResult?
                    androidx.media3.common.util.Assertions.checkNotNull(value, "SessionResult must not be null")
                    value!!
                } catch (e: CancellationException) {
                    Log.w("MediaSessionLegacyStub", "Custom command cancelled", e)
                    // Cancellation maps to result code 1, while execution failures and interrupts
                    // map to -1.
                    SessionResult(1)
                } catch (e: ExecutionException) {
                    Log.w("MediaSessionLegacyStub", "Custom command failed", e)
                    SessionResult(-1)
                } catch (e: InterruptedException) {
                    Log.w("MediaSessionLegacyStub", "Custom command failed", e)
                    SessionResult(-1)
                }
                (this.payload as ResultReceiver).send(commandResult.resultCode, commandResult.extras)
            }

          14 -> {
                val host = this.target as CommandHost
                val entry = this.payload as CommandSource.Entry?
                host.pending.offer(entry)
            }

          else -> {
              val pending = this.target as PeriodEventRelay.PendingPeriod
              val index = pending.index
              val relay = this.payload as PeriodEventRelay
              // The period update is dispatched with the index and period id read from the pending
              // period.
              relay.dispatchPeriodUpdate(index, pending.periodId)
            }
        }
    }
}
