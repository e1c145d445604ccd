// Some branches are library lambdas merged here and reach private members.
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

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
import androidx.fragment.app.SpecialEffectsController
import androidx.media3.session.MediaController
import androidx.work.impl.StartStopToken
import com.google.common.util.concurrent.ListenableFuture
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
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionImpl
import androidx.media3.session.MediaControllerImplLegacy
import androidx.media3.session.legacy.MediaControllerCompat
import androidx.media3.session.legacy.MediaSessionCompat
import capture.ViewCapture
import kotlin.jvm.internal.Ref
import com.blankj.utilcode.util.ToastUtils
import androidx.media3.common.VideoSize
import androidx.media3.exoplayer.video.VideoSink
import media.PlaybackItem
import mediautil.IntProvider
import receivers.IntReceiver
import top.lanrolia.common.lrcview.LrcView
import app.timer.TokenTimer

/**
 * Holds a target, a kind code and an argument; run() picks one private action by kind, and each
 * action casts target and argument to the types it needs, so a pairing that does not fit its kind
 * throws ClassCastException only when run.
 */
class ActionRunnable(
	val target: Any?,
	val kind: Int,
	val argument: Any?,
) : Runnable {
	/**
	 * Builds a kind 0 action with the sink as target and the listener as argument, so run() goes
	 * to onSinkSizeChanged.
	 */
	constructor(sink: VideoSink, listener: VideoSink.Listener, size: VideoSize) : this(sink, 0, listener)

	override fun run() {
		// Kinds 0 to 15 each select one branch; any other value, including a negative one, falls
		// through to queueCommand.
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
		target as VideoSink
		argument as VideoSink.Listener
	}

	private fun reportDecoderReleased() {
		val dispatcher = target as androidx.media3.exoplayer.video.VideoRendererEventListener.EventDispatcher
		// The dispatcher's listener is asserted with !!, so a null listener throws
		// NullPointerException; the argument is the released decoder's name.
		dispatcher.listener!!.onVideoDecoderReleased(argument as String)
	}

	private fun stopWork() {
		(target as TokenTimer).listener.stopWork(argument as StartStopToken, 3)
	}

	/**
	 * Removes the operation from both lists so it is dropped whichever stage it has reached;
	 * removing it from a list that does not hold it changes nothing.
	 */
	private fun removeOperation() {
		val controller = target as SpecialEffectsController
		val operation = argument as SpecialEffectsController.Operation
		controller.pendingOperations.remove(operation)
		controller.runningOperations.remove(operation)
	}

	private fun applyLrcFile() {
		val file = argument as java.io.File
		(target as LrcView).loadLrc(file)
	}

	private fun attachController() {
		val app = argument as FmApp
		val s = FmApp.logTag
		val future = target as ListenableFuture<*>

		try {
			// get() blocks until the future completes; a failed or cancelled future, or a result
			// that is not a MediaController, throws here before anything is changed and lands in
			// the catch below.
			val controller = future.get() as MediaController
			// Any earlier controller is released before the new one replaces it, so the
			// application holds one at a time.
			app.mediaController?.release()
			app.mediaController = controller
			val database = MusicDatabase.getInstance(app)
			PlayerHolder.obtainPlayer(database)
			ToastUtils2.logInfo(s)
		} catch (e: Exception) {
			e.toString()
			ToastUtils2.logDebug(s)
			// Every Exception from setup is logged and swallowed, so run() returns normally; a
			// failure after the assignment leaves the new controller in place.
			Log.e(s, "Media controller setup failed", e)
			e.toString()
		}
	}

	private fun savePoster() {
		val dialog = target as DramaSharePosterDialog
		val title = argument as String
		// runCatching turns any throw from capturing or saving into the failure branch; a null
		// bitmap is converted into an exception for the same purpose.
		runCatching {
			val bitmap = ViewCapture.capture(dialog.requireBinding.posterContainer)
				?: throw IllegalStateException("Unable to render share poster")
			ViewCapture.saveToFile(bitmap, Bitmap.CompressFormat.JPEG)
		}.onSuccess {
			ToastUtils.showShort(dialog.getString(2131953438, title))
		}.onFailure {
			ToastUtils.showShort(2131953437)
		}
		// Sits after the runCatching chain, so the action button is re-enabled after success and
		// failure alike.
		dialog.binding?.actionButton?.isEnabled = true
	}

	private fun fixWindowLayout() {
		val activity = target as BuyActivity
		val decorView = argument as View
		// Stretches the window when it was laid out collapsed.
		if (activity.window.attributes.height == 0 || decorView.height <= 1) {
			// -1 is MATCH_PARENT for both width and height; the request and invalidate make the
			// decor view lay out and redraw at the new size.
			activity.window.setLayout(-1, -1)
			decorView.requestLayout()
			decorView.invalidate()
		}
	}

	private fun showPlayingItem() {
		val activity = target as PlayingActivity
		// Skips the update while the activity is finishing or destroyed, so the item is not shown
		// on an activity that is going away.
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
		// The rectangle covers the card plus 16 dp below it, and immediate=true asks for the
		// scroll without animation.
		val height = card.height + fragment.dpToPx(16)
		card.requestRectangleOnScreen(Rect(0, 0, width, height), true)

		// Cancelling any running animation first lets a repeated call restart the fade from 0.55
		// to full opacity over 220 ms.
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
		// Example: left 300, width 100 and scroll view width 400 give 300 - 200 + 50 = 150, which
		// puts the tab centre at 350 in the middle of the view.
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
		val catalogAdapter = target as Ref.ObjectRef<*>
		val recyclerView = argument as Ref.ObjectRef<*>
		// The ObjectRef holders themselves are passed, so the callee sees whatever they hold at
		// run time rather than when this action was built.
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
		val controller = target as MediaControllerImplLegacy
		val token = argument as MediaSessionCompat.Token

		val compat = MediaControllerCompat(controller.context, token)
		// The compat controller is stored before the callback is registered, so the controller
		// already holds it when callbacks arrive.
		controller.controllerCompat = compat
		// The callback is registered on the controller's application handler; an already
		// registered callback is only logged.
		compat.registerCallback(controller.controllerCompatCallback, controller.instance.applicationHandler)
	}

	private fun queueCommand() {
		// Queued under COMMAND_SEEK_TO_PREVIOUS (7) with no sequence number.
		(target as MediaSessionImpl).sessionStub.seekToPreviousForControllerInfo(
			argument as MediaSession.ControllerInfo,
			Int.MIN_VALUE,
		)
	}
}
