// The player, surface, layout-manager and WorkManager branches reach private/package-private
// library members (their own lambdas, merged here).
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.action

import adapter.AdapterState
import android.content.Intent
import android.graphics.SurfaceTexture
import android.os.RemoteException
import android.util.Pair
import android.view.Surface
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.DecoderCounters
import androidx.media3.exoplayer.ExoPlayerImpl
import androidx.media3.exoplayer.MediaSourceList
import androidx.media3.exoplayer.audio.AudioRendererEventListener
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.video.VideoRendererEventListener
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import androidx.work.impl.Processor
import androidx.work.impl.model.WorkGenerationalId
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.dispatch2.ListenerAdapter
import androidx.media3.common.Tracks
import androidx.media3.session.MediaSessionLegacyStub
import app.popup.core.PopupConfig
import androidx.media3.session.PlayerWrapper
import com.fenlator.common.popup.BuyConfirmPopup
import com.fenlator.mvc.comic.player.ComicChapterFragment
import com.fenlator.mvc.mine.message.waqu.WaquV2NoticeActivity
import com.fenlator.ui.payment.PaymentLauncher
import com.fenlator.ui.popup.WaquV2EnlargeMediaPopup

/**
 * Runs one of several unrelated callbacks chosen by kind, using target as the receiver and payload
 * as the argument, each cast to the type its branch expects. Most branches pass a media event on
 * to a renderer, DRM, work-processor, surface or session listener. Others start the comic
 * magnifier, open an enlarge-media popup, launch a payment intent or scan the spans of a staggered
 * grid. Any kind other than 0 to 10 falls to the last branch, which expects a legacy session stub
 * and a player wrapper. A target or payload of the wrong type fails with a ClassCastException at
 * its cast.
 */
class MultiTaskRunnable(
    val target: Any?,
    val kind: Int,
    val payload: Any?
    ) : Runnable {
		override fun run() {
			when (this.kind) {
				0 -> {
					// The listener is read with a non-null assertion, so a dispatcher without a
					// listener throws here instead of dropping the event.
					val dispatcher = this.target as VideoRendererEventListener.EventDispatcher
                    val ignored = Util.SDK_INT
					val size = this.payload as VideoSize
					// The player's listener stores the frame size before it dispatches event 25,
					// so handlers of that event read the new size.
					dispatcher.listener!!.onVideoSizeChanged(size)
				}
				1 -> {
					val dispatcher = this.target as VideoRendererEventListener.EventDispatcher
                    val counters = this.payload as DecoderCounters
                    // Empty block only acquires and releases the monitor of the counters
                    synchronized(counters) {
                    }
					val listener = dispatcher.listener!!
                    val ignored = Util.SDK_INT
					listener.onVideoDisabled(counters)
				}
				2 -> {
					val owner = this.target as SphericalGLSurfaceView
					// The previous texture and surface are saved before they are overwritten, so
					// they can still be released after the listeners have switched.
					val oldTexture = owner.surfaceTexture
					val oldSurface = owner.surface
					val texture = this.payload as SurfaceTexture
					val surface = Surface(texture)
					owner.surfaceTexture = texture
					owner.surface = surface
					val listeners = owner.videoSurfaceListeners
					val iterator = listeners.iterator()
					while (iterator.hasNext()) {
						val listener = iterator.next()
                        // Every registered surface listener gets the same new Surface wrapping the
                        // supplied texture.
                        listener.onVideoSurfaceCreated(surface)
					}
					// The old objects are released only after the notification loop, so no
					// listener is still pointed at a released surface while the new one is being
					// announced.
					if (oldTexture != null) {
						oldTexture.release()
					}
					if (oldSurface != null) {
						oldSurface.release()
					}
				}
				3 -> {
					val manager = this.target as StaggeredGridLayoutManager
					val state = this.payload as AdapterState
					val spanCount = manager.mSpanCount
                    // Last completely visible position of each span
                    val positions = IntArray(spanCount)
                    var index = 0
					while (index < manager.mSpanCount) {
						val span = manager.mSpans[index]
						// The mReverseLayout flag on the span's layout manager picks the scan direction:
						// forward from index 0, or backward from the last entry.
						positions[index] = if (manager.mReverseLayout) {
							// The last argument asks for completely visible children only; the
							// forward scan covers 0 up to size, and the backward scan runs from
							// size - 1 down to the exclusive -1.
							span.findOneVisibleChild(0, span.mViews.size, true)
						} else {
							span.findOneVisibleChild(span.mViews.size - 1, -1, true)
						}
						index++
					}
					// With zero spans the scan is skipped. Otherwise max starts at -1, so
					// positions {3, 7} leave max at 7, and spans with no visible child report -1.
					if (spanCount != 0) {
						var max = -1
						var i = 0
						while (i < spanCount) {
							if (positions[i] > max) {
								max = positions[i]
							}
							i++
						}
					}
					state.adapter.itemCount
				}
				4 -> {
					val listener = this.target as MediaSourceList.ForwardingEventListener
					// The enclosing MediaSourceList is taken from the listener's synthetic this$0
					// field by reflection, and its eventListener receives the DRM release.
					val relay = (MediaSourceList.ForwardingEventListener::class.java.getDeclaredField("this\$0").apply { isAccessible = true }.get(listener) as MediaSourceList).eventListener
					val pair = this.payload as Pair<*, *>
					// The pair must hold an Int window index first and a MediaPeriodId second; any
					// other types throw at the casts.
					relay.onDrmSessionReleased(pair.first as Int, pair.second as MediaSource.MediaPeriodId)
				}
				5 -> {
					val processor = this.target as Processor
					val jobId = this.payload as WorkGenerationalId
					// Listeners are called while the processor's lock is held, so code that takes
					// the same lock sees the list unchanged during the loop. Each listener gets
					// the id with false.
					synchronized(processor.mLock) {
                        for (listener in processor.mOuterListeners) {
                            listener.onExecuted(jobId, false)
                        }
					}
				}
				6 -> {
					val ignored = ComicChapterFragment.DEFAULT_MODE
					val fragment = this.target as ComicChapterFragment
					val image = this.payload as ComicChapterFragment.TouchedComicImage
					// Magnifying starts only while the fragment still has a view and controls are
					// enabled; otherwise the touched image is ignored.
					if (fragment.view != null && fragment.controlsEnabled) {
						fragment.magnifying = true
						val parent = fragment.binding.recyclerView.parent
						if (parent != null) {
							// This stops ancestors from intercepting the rest of the touch gesture
							// while the magnifier follows it.
							parent.requestDisallowInterceptTouchEvent(true)
						}
						fragment.updateMagnifier(image)
					}
				}
				7 -> {
					val waquV2NoticeActivity = this.target as WaquV2NoticeActivity
					val url = this.payload as String

					// A fresh config is built on each run: outside-touch dismissal, shadow, blur,
					// drag and keyboard adjustment are on, there is no anchor or animator, and
					// destroyOnDismiss is false.
					val config = PopupConfig()
					config.autoDismiss = true
					config.dismissOnOutsideTouch = true
					config.hasShadow = true
					config.anchorView = null
					config.animator = null
					config.adjustForKeyboard = true
					config.fullScreenImmersive = true
					config.enableDrag = true
					config.destroyOnDismiss = false
					config.focusable = true
					config.hasBlur = true
					config.attachToDecor = false
					config.keepOpen = true
					val view =
						WaquV2EnlargeMediaPopup(waquV2NoticeActivity, url, "", "", "")
					view.popupInfo = config
					view.show()
				}

				8 -> {
					val ignored = BuyConfirmPopup.DEFAULT_TYPE
					val popup = this.target as BuyConfirmPopup

					// The payload intent is launched with the popup's context through the payment
					// launcher.
					PaymentLauncher.launchWhenFocused(popup.context, this.payload as Intent)
				}

				9 -> {
					val dispatcher = this.target as AudioRendererEventListener.EventDispatcher
                    val ignored = Util.SDK_INT
					val listener = dispatcher.listener!!
					val error = this.payload as Exception
					// Like the video branches, this asserts that a listener is set before it
					// forwards the sink error.
					listener.onAudioSinkError(error)
				}

				10 -> {
					val session = this.target as androidx.media3.session.MediaSessionImpl
					val bridge = session.sessionLegacyStub
					val player = this.payload as androidx.media3.session.PlayerWrapper

					// The wrapper and its PlayerListener are set on the session before the legacy
					// callback and the compat session learn of the player, so both see the new
					// player.
					session.playerWrapper = player
					val listener = androidx.media3.session.MediaSessionImpl.PlayerListener(session, player)
					player.addListener(listener)
					session.playerListener = listener
					// A RemoteException from the legacy broadcast callback is only logged, so the
					// compat session is still activated and the player info and commands are still
					// refreshed.
					try {
						bridge.controllerLegacyCbForBroadcast.onPlayerChanged(0, null, player)
					} catch (e: RemoteException) {
						androidx.media3.common.util.Log.e("MediaSessionImpl", "Exception in using media1 API", e)
					}
					val compatSession = bridge.sessionCompat
					compatSession.setActive(true)
					session.playerInfo = player.createInitialPlayerInfo()
					// Player info is built from the new wrapper before the available-command
					// change is handled.
					session.handleAvailablePlayerCommandsChanged(player.availableCommands)
				}

				else -> {
					val bridge = this.target as MediaSessionLegacyStub
					val player = this.payload as PlayerWrapper

					// With no current item, the media id falls back to MediaItem.DEFAULT_MEDIA_ID
					// and the uri is null.
					val metadata = androidx.media3.session.LegacyConversions.convertToMediaMetadataCompat(player.mediaMetadataWithCommandCheck, player.currentMediaItemWithCommandCheck?.mediaId ?: androidx.media3.common.MediaItem.DEFAULT_MEDIA_ID, player.currentMediaItemWithCommandCheck?.localConfiguration?.uri, player.durationWithCommandCheck, null)

					bridge.sessionCompat.setMetadata(metadata)
					// Tracks are read only when the get-tracks command is available. Otherwise the empty track
					// set is sent.
					val currentTracks =
						if (player.availableCommands.contains(Player.COMMAND_GET_TRACKS)) player.currentTracks
						else Tracks.EMPTY
					bridge.controllerLegacyCbForBroadcast.onTracksChanged(0, currentTracks)
				}
			}
		}
	}
