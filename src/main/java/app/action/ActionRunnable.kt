package app.action

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Rect
import android.os.Handler
import android.os.RemoteException
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.fragment.app.W_2
import com.fenlator.FmApp
import com.fenlator.common.share.DramaSharePosterDialog
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.goods.BuyActivity
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.account.login.phone.PhoneLoginFragment
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.mvc.novel.player.NovelPlayerFragment
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerHolder
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.ui.payment.PaymentLauncher
import commands.PlayerCommand
import compat.ControllerCompat
import compat.SessionCompat
import imaging.ViewCapture
import kotlin.jvm.internal.C_2
import com.blankj.utilcode.util.ToastUtils
import media.FrameSize
import media.PlaybackItem
import mediautil.IntProvider
import receivers.IntReceiver
import session.ControllerFuture
import session.LegacyControllerImpl
import session.Session
import session.SessionController
import session.SessionImpl
import session.SessionStub
import top.lanrolia.common.lrcview.LrcView
import app.timer.TokenTimer

/**
 * Each kind expects its own target and argument types. A mismatched pair throws ClassCastException
 * when run, not when constructed.
 */
class ActionRunnable(
	val target: Any?,
	val kind: Int,
	val argument: Any?,
) : Runnable {
	/**
	 * Always uses kind 0. The size parameter is not stored.
	 */
	constructor(sink: SinkProvider.Sink, listener: SinkListener, size: FrameSize) : this(sink, 0, listener)

	override fun run() {
		when (kind) {
			0 -> onSinkSizeChanged()
			1 -> reportDecoderReleased()
			2 -> stopWork()
			3 -> removeOperation()
			4 -> applyLrcFile()
			5 -> attachController()
			6 -> savePoster()
			7 -> fixWindowLayout()
			8 -> showPlayingItem()
			9 -> highlightAgreement()
			10 -> scrollToTab()
			11 -> applyPlayState()
			12 -> scrollCatalog()
			13 -> launchPayment()
			14 -> forwardValue()
			15 -> connectCompatController()
			else -> queueCommand()
		}
	}

	private fun onSinkSizeChanged() {
		// Only the presence of both references is checked here.
		target as SinkProvider.Sink
		argument as SinkListener
	}

	private fun reportDecoderReleased() {
		val dispatcher = target as DecoderEventDispatcher
		dispatcher.listener.`this$0`.r.h(argument as String)
	}

	private fun stopWork() {
		(target as TokenTimer).listener.stopWork(argument as androidx.work.impl.StartStopToken, 3)
	}

	private fun removeOperation() {
		val controller = target as W_2
		val operation = argument as W_2.b_2
		controller.b.remove(operation)
		controller.c.remove(operation)
	}

	private fun applyLrcFile() {
		val file = argument as java.io.File
		(target as LrcView).loadLrc(file)
	}

	private fun attachController() {
		val s = FmApp.TAG
		val future = target as ControllerFuture
		val app = argument as FmApp

		try {
			// get() blocks until the future completes. If it throws, the catch below leaves the
			// previous mediaController untouched.
			val controller = future.get() as SessionController
			// The previous controller, if any, is released before the field is overwritten.
			app.mediaController?.release()
			app.mediaController = controller
			val database = MusicDatabase.getInstance(app)
			PlayerHolder.init(database)
			ToastUtils2.logInfo(s)
		} catch (e: Exception) {
			e.toString()
			ToastUtils2.logDebug(s)
			e.toString()
		}
	}

	private fun savePoster() {
		val dialog = target as DramaSharePosterDialog
		val title = argument as String
		// A null capture and a failed save both go to onFailure.
		runCatching {
			val bitmap = ViewCapture.capture(dialog.requireBinding.posterContainer)
				?: throw IllegalStateException("Unable to render share poster")
			ViewCapture.saveToFile(bitmap, Bitmap.CompressFormat.JPEG)
		}.onSuccess {
			ToastUtils.showShort(dialog.getString(2131953438, title))
		}.onFailure {
			c_2.v(2131953437)
		}
		// Runs after success and after failure, so the button is never left disabled.
		dialog.binding?.actionButton?.isEnabled = true
	}

	private fun fixWindowLayout() {
		val activity = target as BuyActivity
		val decorView = argument as View
		// Stretches the window when it was laid out collapsed.
		if (activity.window.attributes.height == 0 || decorView.height <= 1) {
			// -1 is MATCH_PARENT for both width and height.
			activity.window.setLayout(-1, -1)
			decorView.requestLayout()
			decorView.invalidate()
		}
	}

	private fun showPlayingItem() {
		val activity = target as PlayingActivity
		if (activity.isFinishing)
			return
		if (activity.isDestroyed)
			return
		activity.showItem(argument as PlaybackItem)
	}

	private fun highlightAgreement() {
		val fragment = target as PhoneLoginFragment
		val card = argument as LinearLayout
		if (!fragment.shouldHighlightAgreement()) return

		if (card.visibility != View.VISIBLE) return

		val width = card.width
		// Adds 16dp below the card so the requested rectangle includes that margin.
		val height = card.height + fragment.dpToPx(16)
		card.requestRectangleOnScreen(Rect(0, 0, width, height), true)

		// Cancels any running fade, so a repeated call restarts from 0.55 instead of queuing
		// behind it.
		card.animate().cancel()
		card.alpha = 0.55f
		card.animate()
			.alpha(1f)
			.setDuration(220)
			.start()
		card.announceForAccessibility(fragment.getString(2131952807))
	}

	private fun scrollToTab() {
		val fragment = argument as CategoryChildFragment
		val tab = target as View
		// Centers the tab inside the scroll view.
		val tabCenterX = tab.left - fragment.binding.tabScroll.width / 2
		val scrollX = tab.width / 2 + tabCenterX
		fragment.binding.tabScroll.smoothScrollTo(scrollX, 0)
		ToastUtils2.logInfo(fragment.logTag)
	}

	private fun applyPlayState() {
		val fragment = target as FeedChildFragment
		val playState = argument as PlaybackState

		if (!fragment.canApplyPlayState(playState)) return
		fragment.applyPlayState(playState)
	}

	private fun scrollCatalog() {
		val catalogAdapter = target as C_2
		val recyclerView = argument as C_2
		NovelPlayerFragment.scrollCatalog(catalogAdapter, recyclerView)
	}

	private fun launchPayment() {
		val intent = argument as Intent
		PaymentLauncher.startPaymentActivity(target as Activity, intent)
	}

	private fun forwardValue() {
		val value = (target as IntProvider).value()
		(argument as IntReceiver).accept(value)
	}

	private fun connectCompatController() {
		val controller = target as LegacyControllerImpl
		val token = argument as SessionCompat.Token

		val compat = ControllerCompat(controller.context, token)
		controller.controllerCompat = compat
		val callback = controller.callback
		var handler: Handler? = controller.owner.applicationHandler
		// controllerCompat is already assigned when this throws.
		if (callback == null) {
			throw IllegalArgumentException("callback must not be null")
		}
		// add returns false for an already registered callback. Nothing is rebound in that case.
		if (!compat.registeredCallbacks.add(callback)) {
			Log.w("MediaControllerCompat", "the callback has already been registered")
		} else {
			if (handler == null) {
				// Handler() binds to the calling thread's Looper and throws on a thread without
				// one.
				handler = Handler()
			}
			callback.setHandler(handler)
			val impl = compat.impl
			impl.frameworkController.registerCallback(callback.frameworkCallback, handler)
			synchronized(impl.lock) {
				// Runs under impl.lock. Without an extra binder, the callback is parked in
				// pendingCallbacks with no extraCallback.
				val binder = impl.sessionToken.extraBinder()
				if (binder != null) {
					val extraCallback = ControllerCompat.Impl.ExtraCallback(callback)
					impl.callbackMap.put(callback, extraCallback)
					callback.extraCallback = extraCallback
					try {
						binder.registerListener(extraCallback)
						callback.postMessage(13, null, null)
					} catch (e: RemoteException) {
						// The callback stays in callbackMap even when registerListener fails.
						Log.e("MediaControllerCompat", "Dead object in registerCallback.", e)
					}
				} else {
					callback.extraCallback = null
					impl.pendingCallbacks.add(callback)
				}
			}
		}
	}

	private fun queueCommand() {
		(target as SessionImpl).stub.queueCommand(
			argument as Session.ControllerInfo,
			Int.MIN_VALUE,
			7,
			SessionStub.resultTask(PlayerCommand(20)),
		)
	}
}
