// Some branches are library lambdas merged here and reach package-private or private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.action

import android.app.NotificationManager
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.widget.TextView
import androidx.fragment.app.DefaultSpecialEffectsController
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.common.util.Log
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlaybackException
import androidx.media3.exoplayer.ExoPlayerImplInternal
import androidx.media3.exoplayer.PlayerMessage
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.video.VideoSink
import androidx.work.impl.utils.SerialExecutorImpl
import channelfactory.ChannelFactory
import channels.ChannelSupport
import com.fenlator.databinding.ActivityMainBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.MainActivity
import com.fenlator.mvp.viewbinder.find.FindBannerBinder
import com.fenlator.service.MusicService
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaSessionService
import events.EventDispatcher
import app.network.auth.TokenOutInterceptor
import androidx.core.app.NotificationCompat
import androidx.media3.session.MediaSessionLegacyStub
import androidx.media3.session.PlayerWrapper

/**
 * Same shape as ActionRunnable: run() selects a private action by kind, kinds 0 to 13 each have a
 * branch, and any other value runs dispatchEvent; each action casts target and argument to the
 * types it needs.
 */
class ServiceAction(
	val target: Any?,
	val kind: Int,
	val argument: Any?,
) : Runnable {
	override fun run() {
		when (kind) {
			0 -> notifyFrameRendered()
			1 -> runOperation()
			2 -> deliverMessage()
			3 -> checkToken()
			4 -> openPendingPage()
			5 -> clearTitle()
			6 -> selectBanner()
			7 -> stopWithNotification()
			8 -> runSerialTask()
			9 -> reportAudioDisabled()
			10 -> reportAudioDecoderReleased()
			11 -> queueCommand()
			12 -> updateLegacySession()
			13 -> handleMediaButton()
			else -> dispatchEvent()
		}
	}

	private fun notifyFrameRendered() {
		// The target cast only checks its type; the listener in the argument is the one told that
		// the first frame was rendered.
		target as VideoSink
		(argument as VideoSink.Listener).onFirstFrameRendered()
	}

	private fun runOperation() {
		val controller: SpecialEffectsController = target as DefaultSpecialEffectsController
		val operation = argument as SpecialEffectsController.Operation
		controller.applyContainerChangesToOperation(operation)
	}

	private fun deliverMessage() {
		val message = argument as PlayerMessage
		val internal = target as ExoPlayerImplInternal
		try {
			// Delivers to the message's target; the message is marked processed even when delivery
			// throws.
			internal.deliverMessage(message)
		} catch (e: ExoPlaybackException) {
			// The ExoPlaybackException is logged and rethrown wrapped in RuntimeException, so it
			// escapes run(); any other exception passes through unwrapped.
			Log.e("ExoPlayerImplInternal", "Unexpected error delivering message on external thread.", e)
			throw RuntimeException(e)
		}
	}

	private fun checkToken() {
		val interceptor = target as TokenOutInterceptor
		val response = argument as top.lanrolia.common.net.ApiResponse<*>
		interceptor.handleErrorStatus(response.code, response.msg)
	}

	private fun openPendingPage() {
		val activity = target as MainActivity
		val tab = argument as String
		// Returns unless the pending page id still equals this tab, so a request superseded by a
		// newer one, or one arriving after the activity is finishing or destroyed, does nothing.
		if (activity.pendingPageId != tab || activity.isFinishing || activity.isDestroyed) return
		// Cleared before navigating so the same request is handled once; if the pager is not ready
		// it is still cleared and no page changes.
		activity.pendingPageId = null

		if (activity.isHistoryEnabled() && tab == "tab_history") {
			activity.openHistory()
		} else if (activity.isPagerReady()) {
			val index = activity.pageIndexOf(tab)
			// Indices outside 0 until pages.size are ignored, so the pager only gets a valid
			// position; false turns off the scroll animation.
			if (index >= 0 && index < activity.pages.size) {
				(activity.getViewBinding() as ActivityMainBinding).viewPager.setCurrentItem(index, false)
			}
		}
	}

	private fun clearTitle() {
		val contentDescription = argument as String
		val t = target as TextView
		// The string goes only to the content description; the visible text is emptied.
		t.contentDescription = contentDescription
		t.text = ""
	}

	private fun selectBanner() {
		val holder = target as FindBannerBinder.BannerHolder
		holder.select(argument as Int)
	}

	private fun stopWithNotification() {
		val service = target as MusicService
		val manager = service.getSystemService("notification") as NotificationManager
		// On API 26 and later a missing channel is created before the notification is built;
		// earlier versions skip channels.
		if (Build.VERSION.SDK_INT >= 26 && ChannelSupport.findChannel(manager) == null) {
			ChannelFactory.prepare()
			val channel = ChannelFactory.create(service.getString(2131951754))
			ChannelSupport.configure(channel)
			manager.createNotificationChannel(channel)
		}
		val builder = NotificationCompat.Builder(service, "fm_media_playback")
		builder.setSmallIcon(2131231434)
		builder.setContentTitle(service.getString(2131951754))
		// Flag 8 is FLAG_ONLY_ALERT_ONCE and flag 2 FLAG_ONGOING_EVENT.
		builder.setOnlyAlertOnce(true)
		builder.setSilent(true)
		builder.setOngoing(true)
		val notification = builder.build()
		// A foreground start is required before the service may stop itself.
		service.startForeground(10086, notification)
		// 1 is STOP_FOREGROUND_REMOVE, so the notification shown a moment earlier is removed
		// before the service stops itself.
		service.stopForeground(1)
		service.stopSelf()
		ToastUtils2.logInfo(service.logTag)
	}

	private fun runSerialTask() {
		val task = argument as Runnable
		val worker = target as SerialExecutorImpl
		// The finally block schedules the next task even when this one throws, so the serial queue
		// keeps moving while the exception still propagates.
		try {
			task.run()
		} finally {
			worker.scheduleNext()
		}
	}

	private fun reportAudioDisabled() {
		val dispatcher = target as AudioRendererEventListener.EventDispatcher
		// listener!! throws NullPointerException if the dispatcher has no listener; the same holds
		// for the next branch, whose argument is the decoder name.
		dispatcher.listener!!.onAudioDisabled(argument as DecoderCounters)
	}

	private fun reportAudioDecoderReleased() {
		val dispatcher = target as AudioRendererEventListener.EventDispatcher
		dispatcher.listener!!.onAudioDecoderReleased(argument as String)
	}

	private fun queueCommand() {
		// Queued under COMMAND_PLAY_PAUSE (1) with no sequence number.
		(target as MediaSessionImpl).sessionStub.playForControllerInfo(
			argument as MediaSession.ControllerInfo,
			Int.MIN_VALUE,
		)
	}

	private fun updateLegacySession() {
		val adapter = target as MediaSessionLegacyStub
		// The compat playback state is built from the player wrapper in the argument and then
		// pushed to the legacy session.
		val snapshot = adapter.createPlaybackStateCompat(argument as PlayerWrapper)
		adapter.sessionCompat.setPlaybackState(snapshot)
	}

	private fun handleMediaButton() {
		val session = target as MediaSessionImpl
		var info = session.mediaNotificationControllerInfo
		val intent = argument as Intent
		// Without a notification controller, a caller is built from the intent so the event still
		// has a ControllerInfo.
		if (info == null) {
			info = MediaSessionService.createFallbackMediaButtonCaller(intent)
		}
		// An unhandled event is only logged; nothing else reacts to the false result.
		if (!session.onMediaButtonEvent(info, intent)) {
			Log.w("MSessionService", "Ignored unrecognized media button intent.")
		}
	}

	private fun dispatchEvent() {
		val event = target as EventDispatcher.Event
		// Here the target is the event and the argument the dispatcher, the reverse of the
		// receiver-first order in the other branches.
		val code = event.code
		(argument as EventDispatcher).dispatch(code, event.payload)
	}
}
