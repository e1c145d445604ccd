/*
 * Runs the full-screen player page, wiring its controls, seek and volume bars, lyrics view and
 * danmaku overlay to the shared PlayerController and keeping them in step with the controller's
 * flows and LiveData. Lyrics come from the item's own lyric file, a same-named file beside a local
 * track, or a subtitle API whose LRC or SRT text is parsed, rewritten as LRC, cached and then
 * shown through loadLrcFile. In trial mode a completed playback calls handlePaywall, which picks
 * one purchase popup by the user's VIP type, the coin setting and the coin balance. A successful
 * purchase goes through unlockAndPlay, which sets unlocking so the popup's dismiss path
 * (resumePlayback) does not seek back to the trial limit. The trial and popup flags are shared by
 * the player listener, the popups and the lifecycle callbacks, and onResume and onDestroy skip
 * most of their work until onCreate has set initialized.
 */
package com.fenlator.main.playing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.transition.Fade
import android.transition.TransitionManager
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import barrage.BarrageItemBean
import capture.ViewCapture
import com.fenlator.FmApp
import com.fenlator.R
import com.fenlator.common.CoinNameHelper
import com.fenlator.common.popup.BuyTipsPopup
import com.fenlator.common.popup.GoldCoinBuyPopup
import com.fenlator.common.popup.MemberBuyPopup
import com.fenlator.customer.service.v3.CustomerServiceV3ViewModel
import com.fenlator.databinding.ActivityPlayingBinding
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.drama.detail.BuyCoinCallback
import com.fenlator.mvc.drama.home.viewmodel.DanMuViewModel
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.service.likesong.LikeSongProcessor
import com.fenlator.storage.LrcCacheWriter
import com.fenlator.storage.PlayProgressStorage
import com.fenlator.ui.popup.PlayDramaUseCoinPopup
import com.fenlator.ui.popup.PlayMediaBuyPopup
import com.fenlator.ui.popup.WaquV2PlayerFeedbackPopup
import com.fenlator.ui.popup.WaquV2PlayerMorePopup
import com.fenlator.ui.popup.WaquV2SubtitleSpaceTipPopup
import com.fenlator.ui.popup.viewmodel.BuyViewModel
import com.fenlator.utils.MediaUtils
import com.fenlator.utils.getListenPermission
import com.fenlator.utils.parseBusinessType
import com.google.android.material.tabs.TabLayout
import app.popup.core.PopupConfig
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import lrc.lrcUrl
import master.flame.danmaku.danmaku.model.BaseDanmaku
import master.flame.danmaku.danmaku.model.IDanmakus
import master.flame.danmaku.danmaku.model.android.DanmakuContext
import master.flame.danmaku.danmaku.model.android.Danmakus
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser
import master.flame.danmaku.ui.widget.DanmakuView
import settings.PlayerSettings
import artwork.ArtworkSkin
import top.lanrolia.common.ext.viewBindings
import windowinsets.WindowInsetsConfig
import java.io.BufferedReader
import java.io.File
import java.io.IOException
import java.io.StringReader

class PlayingActivity : PlayingActivityBase() {

    /** Shows [song] in the page's controls. */
    fun updateSong(song: MediaItem) = updateControls(this, song)

    companion object {
        /** Whether [item] is a drama (poster skin) rather than music (vinyl skin). */
        @JvmStatic
        fun isMiviVex(item: androidx.media3.common.MediaItem): Boolean =
            item.parseBusinessType() == 1

        // The order must match the five labels built in showSpeedMenu, because the dialog's chosen
        // index is used directly as an index into this list.
        @JvmField
        val speedOptions: List<Float> = listOf(1.0f, 1.25f, 1.5f, 1.75f, 2.0f)

        // Accepts only a "file:" URI (reduced to its path) or an absolute path. Anything else, a
        // blank result, a missing file or a zero-length file gives null, so callers can treat null
        // as "no usable local file".
        @JvmStatic
        fun toFile(path: String): File? {
            if (path.isBlank()) return null
            val nativePath = (when {
                path.startsWith("file:", ignoreCase = true) -> Uri.parse(path).path
                path.startsWith("/")                       -> path
                else                                       -> null
            } ?: "").takeIf { it.isNotBlank() } ?: return null
            return File(nativePath).takeIf { it.isFile && it.length() > 0L }
        }

        // Shifts the playback position by the user's subtitle offset and floors it at zero. For
        // example, with an offset of -500 ms, position 300 gives -200, which is returned as 0.
        @JvmStatic
        fun clampPosition(position: Long): Long {
            val adjusted = position + PlayerSettings.subtitleOffsetMs
            return adjusted.coerceAtLeast(0L)
        }

        @JvmStatic
        fun buildLrcText(activity: PlayingActivity, list: List<LrcLine>): String {
            val builder = StringBuilder()
            builder.appendLine("[ti:${activity.getString(2131952847)}]")
            builder.appendLine("[ar:${activity.getString(2131952845)}]")
            builder.appendLine("[al:${activity.getString(2131952844)}]")
            builder.appendLine()
            for (line in list) {
                val min = line.timeMs / 60000L
                val sec = (line.timeMs % 60000L) / 1000L
                val ms = line.timeMs % 1000L
                val mStr = min.toString().padStart(2, '0')
                val sStr = sec.toString().padStart(2, '0')
                val mmmStr = ms.toString().padStart(3, '0')
                builder.appendLine("[$mStr:$sStr.$mmmStr]${line.text}")
            }
            return builder.toString()
        }

        @Throws(IOException::class)
        @JvmStatic
        suspend fun loadSubtitleText(activity: PlayingActivity, path: String): String {
            val localFile = toFile(path)
            if (localFile != null) {
                return withContext(Dispatchers.IO) { readLocalLrcFile(localFile) }
            }
            if (!NetworkMonitor.getInstance(activity).isValidated()) {
                throw IOException("Validated network unavailable")
            }
            ToastUtils2.logDebug(activity.tag)
            return withContext(Dispatchers.IO) { fetchLrcContent(path) }
        }

        @Throws(IOException::class)
        @JvmStatic
        fun parseLyrics(activity: PlayingActivity, text: String, format: SubtitleFormat): List<LrcLine> {
            return when (format) {
                SubtitleFormat.LRC -> parseLrc(text, activity)
                SubtitleFormat.SRT -> parseSrt(text, activity)
                else -> error("LyricContent format is invalid")
            }
        }

        // Reads the text line by line and keeps timed lines with non-empty text, sorted by time so
        // the LRC output is in order even when the source is not.
        private fun parseLrc(text: String, activity: PlayingActivity): List<LrcLine> {
            val list = mutableListOf<LrcLine>()
            val reader = BufferedReader(StringReader(text))
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val curLine = line ?: break
                // Matches "[mm:ss.xx]" or "[mm:ss.xxx]". Minutes and seconds must each be exactly
                // two digits, and only the first timestamp on a line is used.
                Regex("\\[(\\d{2}):(\\d{2})\\.(\\d{2,3})\\](.*)").find(curLine)?.let { m ->
                    val mStr = m.groupValues[1]
                    val sStr = m.groupValues[2]
                    val ms   = m.groupValues[3]
                    val text = m.groupValues[4].trim()
                    // 两位小数表示百分之一秒
                    val fraction = if (ms.length == 2) ms.toLong() * 10L else ms.toLong()
                    val timeMs = mStr.toLong() * 60000L + sStr.toLong() * 1000L + fraction
                    if (text.isNotEmpty()) list.add(LrcLine(timeMs, text))
                }
                // The form with no fraction, such as "[01:02]" giving 62000 ms. A line with a
                // fraction does not match here, because the pattern needs "]" right after the
                // seconds.
                Regex("\\[(\\d{2}):(\\d{2})\\](.*)").find(curLine)?.let { m ->
                    val mStr   = m.groupValues[1]
                    val sStr   = m.groupValues[2]
                    val text   = m.groupValues[3].trim()
                    val timeMs = mStr.toLong() * 60000L + sStr.toLong() * 1000L
                    if (text.isNotEmpty()) list.add(LrcLine(timeMs, text))
                }
                Regex("\\[(ti|ar|al|by):(.*)\\]").find(curLine)
                if (curLine.isNotBlank()) Log.w(activity.tag, "Unrecognized lrc line: $curLine")
            }
            return list.sortedBy { it.timeMs }
        }

        // Turns SRT cues into lines: the start time of each "-->" line is joined with the text
        // lines that follow it, up to the next blank line. Cue index numbers come before the time
        // line while hasTime is false, so they are never taken as text.
        private fun parseSrt(text: String, activity: PlayingActivity): List<LrcLine> {
            val list = mutableListOf<LrcLine>()
            val reader = BufferedReader(StringReader(text))
            var durationMs = 0L
            var lrcText = StringBuilder()
            var hasTime = false
            var line: String?
            while (reader.readLine().also { line = it } != null) {
                val curLine: String = line ?: break
                when {
                    "-->"  in curLine -> {
                        // Only the part before " --> " is read, so each line is timed at the start
                        // of its cue and the end time is dropped.
                        val parts = curLine.split(" --> ").takeIf { it.isNotEmpty() } ?: continue
                        // Splitting on ':', ',' and '.' accepts both "00:01:02,345" and
                        // "00:01:02.345". Any other part count leaves the time at 0 but still
                        // marks the cue as timed.
                        val parts2 = parts[0].split(":", ",", ".")
                        durationMs = if (parts2.size == 4) {
                            try {
                                val h  = parts2[0].toLong()
                                val m  = parts2[1].toLong()
                                val s  = parts2[2].toLong()
                                val ms = parts2[3].toLong()
                                // For example, "00:01:02,345" gives 0 + 60000 + 2000 + 345 = 62345
                                // ms.
                                h * 3600000 + m * 60000 + s * 1000 + ms
                            } catch (e: Exception) {
                                Log.e(activity.tag, "Failed to parse SRT time: ${parts[0]}", e)
                                0L
                            }
                        } else 0L
                        hasTime = true
                    }
                    // A blank line closes the cue being built. A blank line with no pending text,
                    // or one before any time line, is ignored.
                    curLine.isBlank() -> {
                        if (lrcText.isNotEmpty() && hasTime) {
                            list.add(LrcLine(durationMs, lrcText.toString().trim()))
                            lrcText = StringBuilder()
                            hasTime = false
                        }
                    }
                    hasTime -> {
                        // Multi-line cue text keeps its line breaks and becomes one LrcLine.
                        if (lrcText.isNotEmpty()) lrcText.appendLine()
                        lrcText.append(curLine)
                    }
                }
            }
            // The last cue has no trailing blank line in many files, so it is flushed here after
            // the loop.
            if (lrcText.isNotEmpty() && hasTime) {
                list.add(LrcLine(durationMs, lrcText.toString().trim()))
            }
            return list.sortedBy { it.timeMs }
        }

        // 按行渐变透明度，生成歌词上下遮罩
        @JvmStatic
        fun applyFadeGradient(
            activity: PlayingActivity,
            bitmap: Bitmap,
            imageView: ImageView,
            topToBottom: Boolean
        ) {
            // A view that has not been measured yet has nothing to mask; blurBackground handles
            // that case by waiting for layout.
            if (imageView.width <= 0 || imageView.height <= 0) return

            val spot = IntArray(2)
            val pos  = IntArray(2)
            // The mask view's offset inside the background container picks the matching region of
            // the captured bitmap. The region is clamped to the bitmap, and an empty overlap
            // returns without touching the view.
            activity.binding.backgroundContainer.getLocationInWindow(spot)
            imageView.getLocationInWindow(pos)
            val startX = (pos[0] - spot[0]).coerceIn(0, bitmap.width)
            val startY = (pos[1] - spot[1]).coerceIn(0, bitmap.height)
            val endX = minOf(startX + imageView.width, bitmap.width)
            val endY = minOf(startY + imageView.height, bitmap.height)
            val w = endX - startX
            val h = endY - startY
            if (w <= 0 || h <= 0) return

            // Bitmap.createBitmap may return the source itself when the region covers the whole
            // bitmap, which is why the recycle below checks clipped != bitmap.
            val clipped = Bitmap.createBitmap(bitmap, startX, startY, w, h)
            val pixelCount = clipped.width * clipped.height
            val pixels = IntArray(pixelCount)
            clipped.getPixels(pixels, 0, clipped.width, 0, 0, clipped.width, clipped.height)

            val fromBottom = !topToBottom
            // stepsBase falls from 100 toward 0 by one row step each time the loop reaches a pixel
            // at the start of a row, and alpha follows as stepsBase × 255 / 100. For example, with
            // a height of 4 the step is 25, so top-to-bottom rows get alpha 191, 127, 63 and 0.
            var stepsBase = 100.0f
            var currentAlpha = 255 * stepsBase / 100
            val step = stepsBase / clipped.height

            // With fromBottom the pixels are walked from the last one backward, so the fade runs
            // upward from the bottom edge.
            val range: IntProgression = if (fromBottom) {
                (pixelCount - 1) downTo 0
            } else {
                0 until pixelCount
            }

            for (idx in range) {
                if (idx % clipped.width == 0) {
                    stepsBase -= step
                    currentAlpha = (stepsBase * 255) / 100
                }
                // Keeps each pixel's RGB and replaces only its alpha byte.
                pixels[idx] = (pixels[idx] and 0x00FFFFFF) or (currentAlpha.toInt() shl 24)
            }

            val info = Bitmap.createBitmap(pixels, clipped.width, clipped.height, Bitmap.Config.ARGB_8888)
            if (clipped != bitmap && !clipped.isRecycled) clipped.recycle()

            // The previous mask bitmap is recycled only after the new one is set, and never when
            // it is the new mask or the captured source, which its caller recycles.
            val old = (imageView.drawable as? BitmapDrawable)?.bitmap
            imageView.setImageBitmap(info)
            if (old != null && old !== info && old !== bitmap && !old.isRecycled) old.recycle()
        }

        @JvmStatic
        fun updateControls(activity: PlayingActivity, song: MediaItem) {
            activity.binding.controls.dramaActionBar.visibility =
                if (!MediaUtils.isLocalSong(song)) View.VISIBLE else View.GONE

            val purchased = MediaUtils.isCoinUnlocked(song.mediaMetadata)
            activity.binding.controls.downloadButton.apply {
                isEnabled = purchased
                alpha = if (purchased) 1f else 0.38f
                contentDescription = activity.getString(
                    if (purchased) 2131953409 else 2131953188
                )
            }

            activity.binding.controls.likeButton.isSelected =
                activity.likeSongProcessor.isSongLiked(MediaUtils.chapterId(song))

            activity.binding.controls.barrageButton.visibility =
                if (isPaidChapter(song) && MediaUtils.chapterId(song) > 0L) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun saveProgress(activity: PlayingActivity, song: MediaItem, pos: Long) {
            val metaBuilder = song.mediaMetadata.buildUpon()
            MediaUtils.setPlayPosition(metaBuilder, pos)
            val newMeta = metaBuilder.build()
            val songCopy = song.buildUpon().setMediaMetadata(newMeta).build()
            activity.playerService.setCurrentItem(songCopy)
            val mid = song.mediaId
            val map = PlayProgressStorage.prefs.all
            // Keeps the store at about 500 entries by removing the entries with the smallest
            // stored values. For example, with 503 entries the three lowest positions are removed.
            // A value that is not a Long counts as 0, so it is removed first.
            if (map.size > 500) {
                val entries = buildList {
                    for ((key, value) in map) {
                        val entry = try {
                            key to ((value as? Long) ?: 0L)
                        } catch (e: Exception) {
                            null
                        }
                        if (entry != null) add(entry)
                    }
                }.sortedBy { it.second }
                val removeCount = entries.size - 500
                if (removeCount > 0) {
                    val keys = entries.take(removeCount).map { it.first }
                    val editor = PlayProgressStorage.prefs.edit()
                    for (key in keys) {
                        editor.remove(key)
                    }
                    editor.apply()
                }
            }
            // The new position is written after the trim, in a separate editor.
            val editor = PlayProgressStorage.prefs.edit()
            editor.putLong(mid, pos)
            editor.apply()
        }

        @JvmStatic
        fun isPaidChapter(song: MediaItem): Boolean =
            !MediaUtils.isLocalSong(song) && MediaUtils.chapterType(song.mediaMetadata) == 1
    }

    val tag: String? = PlayingActivity::class.simpleName
    val binding: ActivityPlayingBinding by viewBindings()
    val buyViewModel: BuyViewModel by viewModels()
    val danMuViewModel: DanMuViewModel by viewModels()
    val customerServiceViewModel: CustomerServiceV3ViewModel by viewModels()

    /**
     * Registered as a property initializer, so the launcher exists before the activity is started,
     * as the Activity Result API requires.
     */
    val resultLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { result -> FeedbackResultHandler.onResult(this, result) }

    val audioManager by lazy { getSystemService("audio") as AudioManager }
    val defaultCoverBitmap: Bitmap by lazy { BitmapFactory.decodeResource(resources, 2131231030) }
    /**
     * RGB_565 uses two bytes per pixel instead of four; the full-screen background needs no alpha
     * channel.
     */
    val defaultBackgroundBitmap: Bitmap by lazy {
        BitmapFactory.Options().apply {
            inPreferredConfig = Bitmap.Config.RGB_565
            if (Build.VERSION.SDK_INT >= 26) {
                outConfig = Bitmap.Config.RGB_565
            }
        }.let { BitmapFactory.decodeResource(resources, 2131231029, it) }
    }

    @set:JvmName("setArtworkStyleField")
    var artworkStyle = ArtworkSkin.DreamPoster
    @set:JvmName("setCoverModeFlag")
    var isCoverMode = true
    /**
     * Text typed in the barrage composer. It survives recreation through onSaveInstanceState and
     * is cleared when the composer opens for another chapter.
     */
    var barrageDraft = ""

    val playerListener = object : PlayerController.Callback {
        // Ignored once the activity is finishing. In trial mode on a locked item, completion marks
        // the trial as ended and opens the paywall; otherwise it clears the trial state and
        // rewinds to the start.
        override fun onComplete() {
            ToastUtils2.logDebug(tag)
            if (isFinishing || isDestroyed) {
                ToastUtils2.logDebug(tag)
                return
            }
            val song = playerService.getCurrentItem().value
            if (trialMode && song != null && !MediaUtils.isCoinUnlocked(song.mediaMetadata)) {
                trialEnded = true
                danmakuView?.pause()
                handlePaywall()
            } else {
                ToastUtils2.logDebug(tag)
                trialEnded    = false
                trialPosition = 0L
                playerService.seekTo(0L)
            }
        }
    }

    /**
     * Buffer for barrage items; nothing in this class reads or fills it.
     */
    val danmakuItems = ArrayList<BarrageItemBean>()

    /**
     * Returns an empty set, so the danmaku view starts with nothing and every item arrives later
     * through addDanmaku.
     */
    val danmakuParser: BaseDanmakuParser = object : BaseDanmakuParser() {
        override fun parse(): IDanmakus = Danmakus()
    }

    /**
     * Keeps the volume bar in step when the stream volume is changed elsewhere, for example with
     * the hardware keys. onCreate registers it and onDestroy unregisters it.
     */
    val volumeReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            binding.volumeLayout.volumeSeekBar.progress =
                audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        }
    }

    var feedbackPopup: WaquV2PlayerFeedbackPopup? = null
    @javax.inject.Inject
    lateinit var userService: UserService
    @javax.inject.Inject
    lateinit var likeSongProcessor: LikeSongProcessor
    /**
     * lrcJob is the lyrics load in progress; loadLrc cancels it before starting a new one, so a
     * late result from an earlier item cannot replace the current lyrics.
     */
    var lrcJob: Job? = null
    var barrageJob: Job? = null
    // The item whose buy tips were shown past its midpoint.
    var lastBuyTipsSongId: String? = null
    /** Sending is held back until the danmaku view is prepared. */
    val barrageLocked: Boolean
        get() = danmakuView?.isPrepared != true
    /**
     * Set when loading lyrics fails. It controls the retry button through updateSubtitleVisibility
     * and is cleared when a file loads.
     */
    var lrcError = false
    // The seek bar's drag state and the last time text it showed.
    @JvmField var isTrackingTouch = false
    @JvmField var lastShownProgress = 0
    var coverChanged = false
    var barrageComposer: BarrageComposerPopup? = null
    var morePopup: WaquV2PlayerMorePopup? = null
    var subtitleTipPopup: WaquV2SubtitleSpaceTipPopup? = null
    var buyTipsPopup: BuyTipsPopup? = null
    var statusMessage: String? = null
    var memberPopup: MemberBuyPopup? = null
    var goldCoinPopup: GoldCoinBuyPopup? = null
    var pendingMediaId: String? = null
    /**
     * The chapter the draft in barrageDraft belongs to.
     */
    var barrageChapterId = 0L
    var barrageComposerOpen = false
    var sessionFlag   = 0
    var sessionFlagTwo = false
    /**
     * The trial limit in milliseconds. It is also the position resumePlayback and onResume seek
     * back to, and 0 means no limit.
     */
    var trialPosition = 0L
    // The longest duration known for the item (resolvedSongKey is its media id).
    var fullDuration = 0L
    var resolvedSongKey: String? = null
    var resolvedDuration = 0L
    // The position collector's own seek state, apart from the trial's limit (trialPosition); nothing turns it on.
    var seekEnabled = false
    var lastSeekPosition = 0L
    /**
     * trialMode marks playback of a locked item with a time limit, and trialEnded marks that the
     * limit has been reached. unlockAndPlay and handlePaywall's unlocked path clear both.
     */
    var trialEnded    = false
    var trialMode     = false
    /**
     * popupShowing stops handlePaywall from stacking a second purchase popup, and every dismiss
     * listener clears it. unlocking is set by unlockAndPlay so that resumePlayback does nothing
     * after a purchase.
     */
    var popupShowing  = false
    var unlocking     = false
    var isSharing     = false
    var subtitleJob: Job? = null
    var lastSeekMs    = 0L
    var lastPositionMs = 0L
    var danmakuView: DanmakuView? = null
    var danmakuContext: DanmakuContext? = null
    /**
     * Set as the last step of onCreate. onResume and the second half of onDestroy return early
     * without it.
     */
    var initialized   = false

    val playerService: PlayerController
        get() = (application as FmApp).resolveStorage()

    /**
     * Only for paid chapters with a positive id. A signed-out user is sent through the account
     * flow first, and the composer opens after login only if the activity still exists.
     */
    fun checkPaidPlayback() {
        val song   = playerService.getCurrentItem().value ?: return
        val chapId = MediaUtils.chapterId(song)
        if (isPaidChapter(song) && chapId > 0L) {
            if (!userService.isSessionActive()) {
                userService.accountPlayer(this, false, loginCall = {
                    if (!isFinishing && !isDestroyed) {
                        showBarrageComposer(chapId)
                    }
                })
                return
            }
            showBarrageComposer(chapId)
        }
    }

    /**
     * The return path of every purchase popup's dismiss listener. After unlockAndPlay it does
     * nothing, so a completed purchase is not undone by a seek back to the trial limit.
     */
    fun resumePlayback() {
        ToastUtils2.logDebug(tag)
        if (unlocking) return
        trialEnded = false
        playerService.seekTo(trialPosition)
        playerService.seekToIndex(0)
    }

    /**
     * Relative seek used by the rewind and forward controls. Once the trial has ended it opens the
     * paywall instead of moving.
     */
    fun seekBy(delta: Int) {
        if (trialMode && trialEnded) { handlePaywall(); return }
        val svc    = playerService
        // The upper bound is the trial limit in trial mode, otherwise the duration flow, the
        // metadata duration, and finally 300000 ms. For example, position 295000 plus 15000 with a
        // 300000 ms bound lands on 300000.
        val maxPos = when {
            trialMode && trialPosition > 0L -> trialPosition
            else -> (svc.getDurationFlow().value as? Long)?.takeIf { it > 0L }
                ?: svc.getCurrentItem().value?.mediaMetadata?.let { MediaUtils.durationOf(it) }
                ?: 300_000L
        }
        // The target is also capped at Int.MAX_VALUE because the seek call takes an Int.
        val target = ((svc.getPositionFlow().value as Long) + delta).coerceIn(0L, maxPos)
            .coerceAtMost(Int.MAX_VALUE.toLong())
        svc.seekToIndex(target.toInt())
        // Lyrics follow the new position at once, shifted by the subtitle offset, instead of
        // waiting for the next position update.
        if (binding.lrcView.isLoaded()) {
            val lrcView = binding.lrcView
            lrcView.updateTime(clampPosition(target))
        }
    }

    fun setBarrageEnabled(enabled: Boolean) {
        val s = PlayerSettings
        // When the setting does not change, only the button is resynced and no toast is shown.
        if (s.danmakuEnabled == enabled) {
            binding.controls.danmakuButton.isSelected = s.danmakuEnabled
            return
        }
        s.danmakuEnabled = enabled
        binding.controls.danmakuButton.isSelected = s.danmakuEnabled
        // The overlay is shown only in cover mode. While playing it resumes; while paused it is
        // invalidated so it redraws the still frame.
        if (enabled && isCoverMode) {
            danmakuView?.show()
            binding.danmakuView?.visibility = View.VISIBLE
            if (playerService.playbackStateFlow().value == PlaybackState.Playing) {
                danmakuView?.resume()
            } else {
                danmakuView?.invalidate()
            }
        } else {
            danmakuView?.hide()
            binding.danmakuView?.visibility = View.GONE
        }
        com.blankj.utilcode.util.ToastUtils.showShort(
            getString(if (enabled) 2131953405 else 2131953404)
        )
    }

    /**
     * Puts the default artwork in every cover slot before real artwork arrives, then rebuilds the
     * lyric fade masks from the new background.
     */
    fun setupCover() {
        binding.artworkView.setCoverBitmap(defaultCoverBitmap)
        binding.backgroundImage.setImageBitmap(defaultBackgroundBitmap)
        binding.root.findViewWithTag<ImageView>("waqu_v2_player_info_cover")
            ?.setImageBitmap(defaultCoverBitmap)
        blurBackground()
    }

    fun setLrcLabel(text: String) { binding.lrcView.setLabel(text) }

    /**
     * Opens only when the player is still on the same chapter and no composer is open. A draft is
     * kept only when the composer reopens for the chapter it was typed for.
     */
    fun showBarrageComposer(chapId: Long) {
        val currentSong = playerService.getCurrentItem().value ?: return
        if (MediaUtils.chapterId(currentSong) != chapId) return
        if (barrageComposer != null) return
        if (barrageChapterId != chapId) barrageDraft = ""
        barrageChapterId = chapId
        val popup = BarrageComposerPopup(this, chapId, barrageDraft, BarrageComposerCallback(this))
        barrageComposer = popup
        popup.popupInfo = PopupConfig().apply {
            autoDismiss = true; dismissOnOutsideTouch = true; anchorView = null; animator = null
            fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; focusable = true
            adjustForKeyboard = false; destroyOnDismiss = true; hasShadow = true
        }
        popup.show()
    }

    /** The timer button's chooser: 15, 30 or 60 minutes, the end of this episode, or off (PlayingDialogClickListener kind 0). */
    fun showSleepTimerMenu() {
        AlertDialog.Builder(this)
            .setTitle(R.string.reminder_sleep_timer)
            .setItems(R.array.player_sleep_timer_items, PlayingDialogClickListener(0, this))
            .show()
    }

    /**
     * Each label's index chooses the speed at the same index in speedOptions.
     */
    fun showSpeedMenu() {
        val labels = arrayOf<CharSequence>(
            getString(2131953470),
            getString(2131953471),
            getString(2131953472),
            getString(2131953473),
            getString(2131953475)
        )
        AlertDialog.Builder(this)
            .setTitle(2131952937)
            .setItems(labels) { _, which -> playerService.setSpeed(speedOptions[which]) }
            .show()
    }

    /**
     * Decides which purchase popup to show when the trial runs out. The checks run in this order:
     * not in trial, no item or already unlocked resets the trial and rewinds; then an open popup
     * blocks a second one; then the user's VIP type, the coin setting and the coin balance choose
     * the popup.
     */
    fun handlePaywall() {
        val song = playerService.getCurrentItem().value
        if (!trialMode || song == null || MediaUtils.isCoinUnlocked(song.mediaMetadata)) {
            ToastUtils2.logDebug(tag)
            popupShowing = false
            trialEnded   = false
            trialPosition = 0L
            playerService.seekTo(0L)
            return
        }
        if (popupShowing) return
        if (memberPopup != null || goldCoinPopup != null) {
            ToastUtils2.logDebug(tag)
            return
        }
        popupShowing = true
        unlocking    = false

        val userState    = userService.currentUserState().value
        val userStatus   = userState?.coin ?: 0
        val metadata     = song.mediaMetadata
        // The price is scaled by 100 into coins, so a price of 1.5 gives 150.
        val priceAsCoins = (MediaUtils.price(metadata) * 100).toInt()
        val chapterType  = MediaUtils.requiredVipType(metadata)

        // Users with VIP type 3 get no popup, and the flag set above is cleared again.
        if (userState?.vipType == 3) {
            ToastUtils2.logDebug(tag)
            popupShowing = false
            return
        }
        // A VIP type 2 user on a chapter whose required VIP type is 2 is offered the SVIP upgrade.
        if (userState?.vipType == 2 && chapterType == 2) {
            ToastUtils2.logDebug(tag)
            PlayMediaBuyPopup(
                this, userService, buyViewModel,
                PlayMediaBuyPopup.Type.SVIP
            ).apply {
                setOpenVipCallBack { isSuccess ->
                    ToastUtils2.logDebug(this@PlayingActivity.tag)
                    if (isSuccess) unlockAndPlay()
                }
                setDismissListener {
                    ToastUtils2.logDebug(this@PlayingActivity.tag)
                    popupShowing = false; resumePlayback()
                }
                popupInfo = PopupConfig().apply {
                    autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                    fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
                }
                show()
            }
            return
        }

        val coinConfig = CoinNameHelper.resolveConfig()
        // With coins switched off, the member or SVIP popup is offered, chosen by the chapter's
        // required VIP type.
        if (!coinConfig.coinEnabled) {
            PlayMediaBuyPopup(
                this, userService, buyViewModel,
                if (chapterType == 2) PlayMediaBuyPopup.Type.SVIP else PlayMediaBuyPopup.Type.MEMBER,
                MediaUtils.chapterInfo(song), "0"
            ).apply {
                setOpenVipCallBack { isSuccess -> if (isSuccess) unlockAndPlay() }
                setDismissListener { popupShowing = false; resumePlayback() }
                popupInfo = PopupConfig().apply {
                    autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                    fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
                }
                show()
            }
            return
        }

        // With enough coins the user gets the coin-spend popup, which can also lead on to a VIP
        // purchase through openVipCallBack. Otherwise the coin-purchase popup below is shown.
        if (userStatus >= priceAsCoins) {
            ToastUtils2.logDebug(tag)
            val info          = MediaUtils.chapterInfo(song)
            // Falls back to 1 when the chapter info carries no chapter number.
            val freePeriodDays = info.chapterNum ?: 1
            val priceInCoins  = info.price * 100
            val priceDisplay  = 100 * info.price
            PlayDramaUseCoinPopup(
                this, userService, info,
                freePeriodDays, priceInCoins, priceDisplay,
                "0", "IMMEDIATE_ACCESS"
            ).apply {
                buyZhudouCallBack = BuyCoinCallback(this)
                jiesuoCallBack = { isSuccess ->
                    ToastUtils2.logDebug(this@PlayingActivity.tag)
                    if (isSuccess) unlockAndPlay()
                }
                openVipCallBack = { vipType: String ->
                    val type = if (vipType == "SVIP") PlayMediaBuyPopup.Type.SVIP
                               else                       PlayMediaBuyPopup.Type.MEMBER
                    PlayMediaBuyPopup(this@PlayingActivity, userService, buyViewModel, type, info, "0")
                        .apply {
                            setOpenVipCallBack { isSuccess -> if (isSuccess) unlockAndPlay() }
                            setDismissListener { popupShowing = false; resumePlayback() }
                            popupInfo = PopupConfig().apply {
                                autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                                fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
                            }
                            show()
                        }
                }
                setDismissListener {
                    ToastUtils2.logDebug(this@PlayingActivity.tag)
                    popupShowing = false; resumePlayback()
                }
                popupInfo = PopupConfig().apply {
                    autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                    fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
                }
                show()
            }
            return
        }

        ToastUtils2.logDebug(tag)
        val info = MediaUtils.chapterInfo(song)
        PlayMediaBuyPopup(
            this, userService, buyViewModel, PlayMediaBuyPopup.Type.COIN, info, "0"
        ).apply {
            setJiesuoCallBack { isSuccess ->
                ToastUtils2.logDebug(this@PlayingActivity.tag)
                if (isSuccess) unlockAndPlay()
            }
            setOpenVipCallBack { isSuccess ->
                ToastUtils2.logDebug(this@PlayingActivity.tag)
                if (isSuccess) unlockAndPlay()
            }
            setDismissListener {
                ToastUtils2.logDebug(this@PlayingActivity.tag)
                popupShowing = false; resumePlayback()
            }
            popupInfo = PopupConfig().apply {
                autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
            }
            show()
        }
    }

    /** Shows ([show]) or hides the screen's panel view. */
    fun showPanel(show: Boolean) {
        binding.panel.visibility = if (show) View.VISIBLE else View.GONE
    }

    /** Resumed and in front, so a closed popup may hand playback back. */
    val isActive: Boolean
        get() = lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED)

    /** A member or gold-coin purchase popup is still open. */
    val isPaywallActive: Boolean
        get() = memberPopup != null || goldCoinPopup != null

    /**
     * The member goods list for [song], through showPurchaseGoodsList.
     */
    fun showMemberGoodsPopup(song: MediaItem) = showPurchaseGoodsList(song, PlayMediaBuyPopup.Type.MEMBER)

    /** The goods list for [song]; coin goods unless [type] names another list. */
    fun showPurchaseGoodsList(song: MediaItem, type: PlayMediaBuyPopup.Type?) {
        PlayMediaBuyPopup(
            this, userService, buyViewModel, type ?: PlayMediaBuyPopup.Type.COIN, MediaUtils.toChapter(song), "0"
        ).apply {
            setJiesuoCallBack { isSuccess -> if (isSuccess) unlockAndPlay() }
            setOpenVipCallBack { isSuccess -> if (isSuccess) unlockAndPlay() }
            setDismissListener { popupShowing = false; resumePlayback() }
            popupInfo = PopupConfig().apply {
                autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
                fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
            }
            show()
        }
    }

    /**
     * Opens only when no member popup is open, [song] is still the current item and that item is
     * still locked. The popup and the media id are recorded so that isPaywallActive and the item
     * observer can see them.
     */
    fun showMemberPopup(song: MediaItem) {
        if (memberPopup != null) return
        val currentSong = playerService.getCurrentItem().value ?: return
        val mediaId = currentSong.mediaId
        if (mediaId != song.mediaId) return
        val metadata = currentSong.mediaMetadata
        if (MediaUtils.isCoinUnlocked(metadata)) return
        val popup = MemberBuyPopup(this, MediaUtils.chapterType(metadata))
        popup.setInitialSelection(MediaUtils.requiredVipType(metadata))
        unlocking    = false
        popupShowing = true
        memberPopup  = popup
        pendingMediaId = mediaId
        // Only a click whose type is 200003 unlocks and plays; other click types do nothing here.
        popup.setOnPopupClickListener { _, type, _, _ -> if (type == 200003) unlockAndPlay() }
        popup.popupInfo = PopupConfig().apply {
            autoDismiss = true; adjustForKeyboard = true; dismissOnOutsideTouch = true; anchorView = null; animator = null; hasShadow = true
            fullScreenImmersive = true; enableDrag = true; hasBlur = false; attachToDecor = true; keepOpen = true; destroyOnDismiss = false; focusable = true
        }
        popup.show()
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Composer state saved by onSaveInstanceState is read back before the views are built.
        // Missing keys leave an empty draft, chapter 0 and the composer closed.
        barrageDraft          = savedState?.getString("player_barrage_draft") ?: ""
        barrageChapterId      = savedState?.getLong("player_barrage_chapter_id") ?: 0L
        barrageComposerOpen = savedState?.getBoolean("player_barrage_composer_open") == true
        setContentView(binding.root)
        trialEnded = false
        trialMode  = false

        ToastUtils2.logDebug(tag)
        // Removed again in onDestroy.
        playerService.addListener(playerListener)
        WindowInsetsConfigurator(this).invoke(WindowInsetsConfig(window))
        val insetsHandler = WindowInsetsHandler(this)
        // Insets that are already known are applied at once, and later changes arrive through the
        // listener. The insets are returned unconsumed so child views still receive them.
        val rootInsets = ViewCompat.getRootWindowInsets(binding.insetsView)
        if (rootInsets != null) {
            insetsHandler.invoke(rootInsets)
        }
        ViewCompat.setOnApplyWindowInsetsListener(binding.insetsView) { _, insets ->
            insetsHandler.invoke(insets)
            insets
        }

        binding.titleBar.backButton.setOnClickListener(MoreClickListener(this, 4))
        binding.volumeLayout.volumeSeekBar.max     = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        binding.volumeLayout.volumeSeekBar.progress = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        // From API 33 the receiver call takes an export flag; here the receiver is registered as
        // not exported.
        IntentFilter("android.media.VOLUME_CHANGED_ACTION").also { filter ->
            if (Build.VERSION.SDK_INT >= 33) {
                registerReceiver(volumeReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
            } else {
                registerReceiver(volumeReceiver, filter)
            }
        }

        val state = playerService.playbackStateFlow().value
        binding.artworkView.apply {
            isActive        = state == PlaybackState.Playing
            // The needle rests at 0 degrees while the artwork animates and is lifted to -25
            // degrees otherwise.
            coverView.needleRotation = if (animating) 0f else -25f
            coverView.invalidate()
            refreshPlayState()
        }
        binding.artworkView.setSimpleSquareEnabled(false)
        setupCover()
        binding.lrcView.onTap = { setCoverMode(true) }
        binding.lrcView.onPlayClickListener = app.callbacks.CallbackHub(5, this)
        binding.lrcRetryButton.setOnClickListener(WorkInfoClickListener(this, 4))
        binding.artworkView.setDynamicEnabled(PlayerSettings.dynamicArtworkEnabled)
        supportFragmentManager.setFragmentResultListener("artwork_skin_result", this) { _, bundle ->
            bundle.getString("skin")?.let { setArtworkStyle(ArtworkSkin.valueOf(it)) }
        }
        binding.controls.likeButton.setOnClickListener(SubtitleToggleClickListener(this, 3))
        binding.controls.downloadButton.setOnClickListener(PlaylistClickListener(this, 1))
        binding.controls.skinButton.setOnClickListener(SubtitleToggleClickListener(this, 1))
        binding.controls.forwardButton.setOnClickListener(BarrageToggleClickListener(this, 2))
        binding.controls.rewindButton.setOnClickListener(BarrageComposeClickListener(this, 2))
        binding.controls.root.findViewById<View>(R.id.mediacontroller_catalog_ibtn)
            .setOnClickListener(PlaylistClickListener(this, 2))
        binding.controls.shareButton.setOnClickListener(FavoriteChapterClickListener(this, 1))
        binding.coverTab.setOnClickListener(WorkInfoClickListener(this, 2))
        binding.lrcTab.setOnClickListener(MoreClickListener(this, 2))
        binding.controls.modeButton.setOnClickListener(SubtitleToggleClickListener(this, 2))
        binding.controls.commentButton.setOnClickListener(BarrageToggleClickListener(this, 3))
        binding.controls.danmakuButton.setOnClickListener(BarrageToggleClickListener(this, 0))
        binding.controls.barrageButton.setOnClickListener(BarrageComposeClickListener(this, 0))
        binding.root.findViewById<View>(R.id.music_player_playlist_ibtn)
            ?.setOnClickListener(PlaylistClickListener(this, 0))
        binding.root.findViewWithTag<View>("waqu_v2_player_favorite_chapter")
            ?.setOnClickListener(FavoriteChapterClickListener(this, 0))
        binding.root.findViewWithTag<View>("waqu_v2_player_work_info")
            ?.setOnClickListener(WorkInfoClickListener(this, 0))
        binding.root.findViewWithTag<View>("waqu_v2_player_more")
            ?.setOnClickListener(MoreClickListener(this, 0))
        binding.root.findViewWithTag<View>("waqu_v2_player_subtitle_toggle")
            ?.setOnClickListener(SubtitleToggleClickListener(this, 0))
        binding.root.findViewWithTag<View>("waqu_v2_player_subtitle_adjust")
            ?.setOnClickListener(BarrageToggleClickListener(this, 1))
        binding.root.findViewWithTag<View>("waqu_v2_player_catalog")
            ?.setOnClickListener(BarrageComposeClickListener(this, 1))
        val linksLayout = binding.root.findViewWithTag<TabLayout>("waqu_v2_player_catalog_links")
        if (linksLayout != null) {
            (linksLayout.getChildAt(0) as LinearLayout).apply {
                showDividers = LinearLayout.SHOW_DIVIDER_MIDDLE
                dividerDrawable = ContextCompat.getDrawable(linksLayout.context, 2131231888)
                dividerPadding = (measuredHeight * 0.4f).toInt()
            }
        }
        binding.root.findViewWithTag<View>("waqu_v2_player_trial_unlock_banner")
            ?.setOnClickListener(WorkInfoClickListener(this, 1))
        binding.root.findViewWithTag<View>("waqu_v2_player_trial_unlock_ended")
            ?.setOnClickListener(MoreClickListener(this, 1))
        binding.controls.danmakuButton.isSelected = PlayerSettings.danmakuEnabled
        binding.root.findViewWithTag<View>("waqu_v2_player_subtitle_toggle")
            ?.isSelected = PlayerSettings.subtitleEnabled

        // Every collector runs in lifecycleScope, so all of them are cancelled when the activity
        // is destroyed.
        lifecycleScope.launch { collectInitDataProgress(playerService) }
        lifecycleScope.launch { collectPlayState() }
        // The sleep-timer collector starts only when PlayerHolder has a controller at this point.
        PlayerHolder.controller()?.let { svc ->
            lifecycleScope.launch { SleepTimerCollector(svc, this@PlayingActivity).collect() }
        }
        binding.controls.prevButton.setOnClickListener(BarrageComposeClickListener(this, 3))
        binding.controls.playButton.setOnClickListener(PlaylistClickListener(this, 3))
        binding.controls.speedButton.setOnClickListener(FavoriteChapterClickListener(this, 2))
        binding.controls.nextButton.setOnClickListener(WorkInfoClickListener(this, 3))
        binding.controls.timerButton.setOnClickListener { showSleepTimerMenu() }
        binding.controls.seekBar.setOnSeekBarChangeListener(PlaybackSeekListener(this))
        binding.volumeLayout.volumeSeekBar.setOnSeekBarChangeListener(VolumeSeekListener(this))

        val controller = playerService
        val currentItemObserver = CurrentItemObserver(this, controller)
        controller.getCurrentItem().observe(this, Observer { currentItemObserver.invoke(it) })
        val eventObserver = PlayerEventObserver(this, controller)
        controller.getSession().observe(this, Observer { eventObserver.invoke(it) })

        lifecycleScope.launch { collectPlayerFlow(controller) }
        lifecycleScope.launch { collectPlaybackPosition(controller) }
        lifecycleScope.launch { collectPlaybackSpeed() }
        lifecycleScope.launch { collectInitDataBuffer(controller) }
        // Cover mode is restored before the danmaku view is prepared, so setCoverMode's show and
        // hide calls act on a null danmakuView at this point.
        isCoverMode = savedState?.getBoolean("player_is_cover_mode") ?: true
        setCoverMode(isCoverMode)
        lifecycleScope.launch { collectPlayStateDanmaku(this@PlayingActivity) }
        lifecycleScope.launch { SendStateCollector.start(this@PlayingActivity) }
        lifecycleScope.launch { SendResultCollector.start(this@PlayingActivity) }
        lifecycleScope.launch { DanMuListCollector.start(this@PlayingActivity) }

        // Both maps are keyed by the danmaku library's type numbers: type 1 gets at most 3 lines,
        // and types 1 and 5 are kept from overlapping.
        val maxLines = HashMap<Int, Int>()
        maxLines[1] = 3
        val overlapping = HashMap<Int, Boolean>()
        overlapping[1] = true
        overlapping[5] = true
        danmakuView = binding.danmakuView
        danmakuContext = DanmakuContext.create().also { ctx ->
            ctx.setDanmakuStyle(2, 3.0f)
            ctx.setScrollSpeedFactor(1.2f)
            ctx.setScaleTextSize(1.2f)
            ctx.setMaximumLines(maxLines)
            ctx.preventOverlapping(overlapping)
            ctx.setDanmakuMargin(40)
        }

        danmakuView?.setCallback(DanmakuCallback(this))
        danmakuView?.prepare(danmakuParser, danmakuContext)
        danmakuView?.enableDanmakuDrawingCache(true)

        // The composer is reopened in a post, which runs after the current layout pass, so the
        // popup has a laid-out window to attach to.
        initialized  = true

        if (barrageComposerOpen) {
            binding.root.post { showBarrageComposer(barrageChapterId) }
        }
    }

    /**
     * The SeekBar max is kept at least 1 and within Int range. The trial marker is a ratio of the
     * bar, for example 60000 of 300000 gives 0.2. It is hidden when there is no trial or the
     * marker would sit at or past the end.
     */
    // The names the item observer (PlayerStateHandler) uses for the popup, the trial and its end.
    var itemPopup: MemberBuyPopup?
        get() = memberPopup
        set(value) { memberPopup = value }
    var itemPopupMediaId: String?
        get() = pendingMediaId
        set(value) { pendingMediaId = value }
    var trialLimitMs: Long
        get() = trialPosition
        set(value) { trialPosition = value }
    var trialLimitReached: Boolean
        get() = trialEnded
        set(value) { trialEnded = value }

    /**
     * Sets the seek bar's range from [duration] through updateSeekBar.
     */
    fun applyDuration(duration: Long) = updateSeekBar(duration)

    fun applyArtworkPreset(preset: artwork.ArtworkPreset) = setArtworkStyle(preset.skin)

    /** The chapter whose lyrics and AI companion entry were asked for: the copies that carry its progress keep them. */
    private var lrcMediaId: String? = null

    /**
     * Skips items with the media id already handled, so the copies that saveProgress makes with a
     * new position do not reload lyrics or rerun the companion job.
     */
    fun bindMediaItem(item: MediaItem) {
        if (item.mediaId == lrcMediaId) return
        lrcMediaId = item.mediaId
        loadLrc(item)
        lifecycleScope.launch { ConfigureAiCompanionEntryJob(this@PlayingActivity, MediaUtils.businessIdOf(item))() }
    }

    fun updatePlayState(state: PlaybackState) = updatePlayerState(state)

    /**
     * The duration text is formatted as "mm:ss" from [limit] floored at 0.
     */
    fun updateSeekBar(limit: Long) {
        val max = limit.coerceAtLeast(1L)
        binding.controls.seekBar.max = minOf(max, 2147483647L).toInt()
        binding.controls.durationText.text = com.blankj.utilcode.util.TimeUtils.millis2String(limit.coerceAtLeast(0L), "mm:ss")
        binding.controls.seekBar.trialMarkerRatio =
            if (trialMode && trialPosition > 0L && max > trialPosition)
                trialPosition.toFloat() / max
            else null
    }

    /**
     * Resets the lyrics state, then tries the sources in order: the item's own lyric URL; if
     * nothing was loaded from it, either the subtitle API, same-named files beside a local track,
     * or RemoteLrcLoader with the item's subtitle path.
     */
    fun loadLrc(song: MediaItem) {
        lrcJob?.cancel(); lrcJob = null; lrcError = false
        binding.lrcRetryButton.visibility = View.GONE
        binding.lrcPreview.visibility = View.GONE

        val localLrc = song.lrcUrl()
        ToastUtils2.logDebug(tag)
        if (!localLrc.isNullOrEmpty()) {
            loadLrcFile(localLrc)
            if (binding.lrcView.isLoaded()) return
        }

        val isOnline     = NetworkMonitor.getInstance(this).isValidated()
        val unavailable  = MediaUtils.isSubtitleUnavailable(song)
        val localSubtitle = MediaUtils.localLrcPath(song)

        // Taken when the subtitle path does not name a usable local file and is also empty, or the
        // device is offline, or the item is marked as having no subtitles.
        if (localSubtitle?.let { toFile(it) } == null &&
            (localSubtitle.isNullOrEmpty() || !isOnline || unavailable)
        ) {
            val lrcView = binding.lrcView
            lrcView.loadLrc("")
            // Only a remote item that is online and not marked as unavailable asks the API; every
            // other case clears the view and falls to the file search or the no-lyrics label.
            if (!MediaUtils.isLocalSong(song) && !unavailable && isOnline) {
                setLrcLabel(getString(2131953822))
                lrcJob = lifecycleScope.launch {
                    val result = runCatching {
                        val response = withContext(Dispatchers.IO) { SubtitleApiCaller(song).invoke() }
                        ToastUtils2.logDebug(tag)
                        // A failed response or one without an SRT URL gives null, which shows the
                        // no-lyrics label instead of an error.
                        if (!response.isSuccess() || !response.getResponseData().hasSrtUrl()) {
                            null
                        } else {
                            val url = response.getResponseData().srtUrl ?: ""
                            val content = loadSubtitleText(this@PlayingActivity, url)
                            // The detected format decides the parser, and an unrecognised format
                            // is raised as an error so that it reaches the error label and the
                            // retry button.
                            val format = SubtitleFormatDetector.detect(url, content)
                            if (format == SubtitleFormat.UNKNOWN) {
                                throw IllegalArgumentException("Unsupported subtitle format")
                            }
                            buildLrcText(this@PlayingActivity, parseLyrics(this@PlayingActivity, content, format))
                        }
                    }
                    if (result.isSuccess) {
                        val lrcText = result.getOrNull()
                        if (lrcText == null) {
                            setLrcLabel(getString(2131953820))
                        } else {
                            // The converted text is written to a cache file by LrcCacheWriter, and
                            // the lyrics view loads that file.
                            val file = withContext(Dispatchers.IO, LrcCacheWriter(song, lrcText, null))
                            loadLrcFile(file.path)
                        }
                    }
                    // Any failure in the runCatching block, including a network error or a parse
                    // error, shows the error label and may reveal the retry button.
                    val error = result.exceptionOrNull()
                    if (error != null) {
                        Log.e(tag, "load lrc error", error)
                        lrcError = true
                        setLrcLabel(getString(2131953821))
                        updateSubtitleVisibility()
                    }
                }
            } else {
                // 按文件名在同目录搜寻同名字幕（.lrc/.srt/.txt）
                if (MediaUtils.isLocalSong(song) || MediaUtils.isSubtitleUnavailable(song)) {
                    val localPath = MediaUtils.localPath(song.mediaMetadata)
                    val file = File(localPath)
                    file.parent?.let { dir ->
                        for (ext in listOf(
                            "${file.nameWithoutExtension}.lrc",
                            "${file.nameWithoutExtension}.srt",
                            "${file.nameWithoutExtension}.txt",
                            "${file.nameWithoutExtension}.*\\.(lrc|srt|txt)"
                        )) {
                            File(dir).listFiles(PatternFilenameFilter(ext))?.firstOrNull()?.let {
                                loadLrcFile(it.path); return
                            }
                        }
                    }
                }
                setLrcLabel(getString(2131953820))
            }
            return
        }

        // Reached when the subtitle path names a usable local file, or when it is not empty and
        // the device is online with subtitles available; RemoteLrcLoader loads it.
        setLrcLabel(getString(2131953654))
        lrcJob = lifecycleScope.launch { RemoteLrcLoader(this@PlayingActivity, localSubtitle.orEmpty(), song).load() }
    }

    fun loadLrcFile(path: String) {
        val file = File(path)
        lrcError = false
        binding.lrcRetryButton.visibility = View.GONE
        val lrcView = binding.lrcView
        lrcView.loadLrc(file)
        // Posted so the preview is updated after the lyrics view has handled the new file and
        // isLoaded reflects it.
        binding.lrcView.post { updateBarrageLayer(isCoverMode) }
    }

    fun updateSubtitleVisibility() {
        // The retry button appears only after a lyrics error, and only when the lyrics are on
        // screen, either in landscape or with the lyrics layout visible.
        val visible = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE ||
                      binding.lrcLayout.visibility == View.VISIBLE
        val show = lrcError && visible
        binding.lrcRetryButton.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The masks are built from a capture of the laid-out background container. Before layout, a
     * one-time listener removes itself and does the same work after the first layout pass. The
     * capture is recycled in finally because applyFadeGradient keeps only its own copy.
     */
    fun blurBackground() {
        val container = binding.backgroundContainer
        if (container.isLaidOut && !container.isLayoutRequested) {
            if (!isFinishing && !isDestroyed) {
                val src = ViewCapture.capture(container)
                if (src != null) {
                    try {
                        applyFadeGradient(this, src, binding.lrcTopMask, true)
                        applyFadeGradient(this, src, binding.lrcBottomMask, false)
                    } finally { if (!src.isRecycled) src.recycle() }
                }
            }
        } else {
            container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View, left: Int, top: Int, right: Int, bottom: Int,
                    oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    if (!isFinishing && !isDestroyed) {
                        val src = ViewCapture.capture(v)
                        if (src != null) {
                            try {
                                applyFadeGradient(this@PlayingActivity, src, binding.lrcTopMask, true)
                                applyFadeGradient(this@PlayingActivity, src, binding.lrcBottomMask, false)
                            } finally { if (!src.isRecycled) src.recycle() }
                        }
                    }
                }
            })
        }
    }

    /**
     * In landscape the layout is not swapped, because this method changes only the tab selection
     * and the retry button there. In portrait a changed mode fades the content layout when it is
     * laid out and slides the incoming view 8 dp into place over 240 ms.
     */
    fun setCoverMode(useCover: Boolean) {
        val modeChanged = isCoverMode != useCover
        isCoverMode = useCover
        if (resources.configuration.orientation != Configuration.ORIENTATION_LANDSCAPE) {
            binding.contentLayout?.takeIf { modeChanged && it.isLaidOut }?.let {
                TransitionManager.beginDelayedTransition(it, Fade().apply { duration = 240L })
            }
            binding.artworkView.visibility = if (useCover) View.VISIBLE else View.GONE
            binding.lrcLayout.visibility  = if (useCover) View.GONE  else View.VISIBLE
            if (modeChanged) {
                val target: View = if (useCover) binding.artworkView else binding.lrcView
                val distance = resources.displayMetrics.density * 8f
                target.translationY = if (useCover) -distance else distance
                target.animate().translationY(0f).setDuration(240L).start()
            }
            // The overlay belongs to the cover view, so it is shown only in cover mode with
            // danmaku enabled.
            if (useCover && PlayerSettings.danmakuEnabled) {
                danmakuView?.show()
                binding.danmakuView?.visibility = View.VISIBLE
            } else {
                danmakuView?.hide()
                binding.danmakuView?.visibility = View.GONE
            }
            updateBarrageLayer(useCover)
        }
        binding.coverTab.isSelected  = useCover
        binding.lrcTab.isSelected = !useCover
        updateSubtitleVisibility()
    }

    fun updateBarrageLayer(visible: Boolean) {
        // lrcPreview is shown only when [visible] is true and lyrics are loaded.
        binding.lrcPreview.visibility = if (visible && binding.lrcView.isLoaded()) View.VISIBLE else View.GONE
    }

    /**
     * Choosing the current skin again only refreshes the animation. A new skin resets the cover
     * rotation and the vinyl, then fades the artwork out over 120 ms before updateSkinViews swaps
     * the views; a view that is not laid out is switched at once.
     */
    fun setArtworkStyle(style: ArtworkSkin) {
        artworkStyle = style
        val artwork = binding.artworkView
        if (artwork.skin == style) {
            artwork.refreshPlayState()
        } else {
            artwork.apply { coverView.resetRotation(); vinyl.reset(); skin = style }
            if (artwork.isLaidOut) {
                artwork.animate().cancel()
                artwork.animate().alpha(0f).setDuration(120L)
                    .withEndAction { artwork.updateSkinViews() }.start()
            } else {
                artwork.updateSkinViews()
                artwork.refreshPlayState()
            }
        }
        binding.artworkView.setDynamicEnabled(PlayerSettings.dynamicArtworkEnabled)
        binding.controls.skinButton.contentDescription = getString(
            2131953445, getString(style.labelRes)
        )
        // Reapplies the player state so the new skin's animation matches whether playback is
        // running.
        updatePlayerState(playerService.playbackStateFlow().value)
    }

    /**
     * Items without text or a time are dropped, as are all items before the danmaku context and
     * view exist.
     */
    fun addDanmaku(replay: Boolean, barrage: BarrageItemBean) {
        val factory = danmakuContext?.mDanmakuFactory
        val danmaku = if (factory != null) factory.createDanmaku(BaseDanmaku.TYPE_SCROLL_RL) else null
        if (danmaku == null || danmakuView == null) return
        val content = barrage.content?.takeIf { it.isNotBlank() } ?: return
        val time    = barrage.bulletScreenTime ?: return
        danmaku.text = content
        danmaku.padding = 2
        danmaku.isLive = replay
        // A replayed item, such as one the user just sent, is placed 150 ms after the view's
        // current time so it enters just ahead of the playhead. Other items turn the item's time
        // in seconds into ms: 12 gives 12000, and a negative value gives 0.
        val timeMs  = if (replay) {
            (danmakuView?.currentTime ?: time * 1000L) + 150L
        } else {
            time.coerceAtLeast(0L) * 1000L
        }
        danmaku.time = timeMs
        danmaku.priority = 0
        danmaku.textSize = 15.0f * resources.displayMetrics.scaledDensity
        danmaku.textColor = -1
        danmakuView?.addDanmaku(danmaku)
        // A paused view would not draw the new item until playback resumes, so it is invalidated.
        if (replay && playerService.playbackStateFlow().value != PlaybackState.Playing) {
            danmakuView?.invalidate()
        }
    }

    fun updatePlayerState(state: PlaybackState) {
        when (state) {
            // Stopped disables the play button and shows the loading indicator until a later state
            // hides it.
            PlaybackState.Stopped -> {
                binding.controls.let {
                    it.playButton.isEnabled  = false
                    it.playIcon.isSelected   = false
                    it.loadingView.visibility = View.VISIBLE
                }
                binding.artworkView.let {
                    it.animating      = false
                    it.refreshPlayState()
                }
                danmakuView?.pause()
            }
            PlaybackState.Playing -> {
                binding.controls.let {
                    it.playButton.isEnabled  = true
                    it.playIcon.isSelected   = true
                    it.loadingView.visibility = View.GONE
                }
                binding.artworkView.let {
                    it.animating      = true
                    it.refreshPlayState()
                }
                // Danmaku resumes only when it is enabled and the cover view shows it, either in
                // cover mode or in landscape; otherwise it stays paused.
                val isPortrait = isCoverMode ||
                    resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE
                if (PlayerSettings.danmakuEnabled && isPortrait) {
                    danmakuView?.resume()
                } else {
                    danmakuView?.pause()
                }
            }
            PlaybackState.Error -> {
                binding.controls.let {
                    it.playButton.isEnabled  = true
                    it.playIcon.isSelected   = false
                    it.loadingView.visibility = View.GONE
                }
                binding.artworkView.let {
                    it.animating      = false
                    it.refreshPlayState()
                }
                danmakuView?.pause()
            }
            else -> {
                binding.controls.let {
                    it.playButton.isEnabled  = true
                    it.playIcon.isSelected   = false
                    it.loadingView.visibility = View.GONE
                }
                binding.artworkView.let {
                    it.animating      = false
                    it.refreshPlayState()
                }
                danmakuView?.pause()
            }
        }
    }

    /**
     * unlocking is set first, so the purchase popup's dismiss listener (resumePlayback) cannot
     * rewind to the trial limit afterwards.
     */
    fun unlockAndPlay() {
        ToastUtils2.logDebug(tag)
        unlocking     = true
        trialMode     = false
        trialEnded    = false
        popupShowing  = false
        trialPosition = 0L
        playerService.seekTo(0L)
        val song = playerService.getCurrentItem().value ?: return
        val unlocked = MediaUtils.unlockedCopy(song)
        val duration = MediaUtils.durationOf(unlocked.mediaMetadata)
        // Falls back to 300000 ms when the unlocked item has no duration, matching seekBy's
        // default.
        updateSeekBar(duration.takeIf { it > 0L } ?: 300000L)
        if (PlayerSettings.danmakuEnabled) {
            danmakuView?.resume()
        }
        playerService.playItem(unlocked)
    }

    /**
     * After the trial ends, returning to the page seeks back to the trial limit. popupShowing is
     * cleared so the paywall can open again.
     */
    override fun onResume() {
        super.onResume()
        if (!initialized) return
        if (trialMode && trialEnded)
            playerService.seekTo(trialPosition)
        popupShowing     = false
        ActivityGuideManager.showGuide(this, lifecycleScope, "player_drama", userService.isSessionActive(), 3500L)
    }

    override fun onSaveInstanceState(state: Bundle) {
        // The keys match those read in onCreate. Composer keys are written only while the composer
        // is open, so a closed composer is restored as closed.
        state.putBoolean("player_is_cover_mode", isCoverMode)
        barrageComposer?.let {
            barrageDraft = it.getCurrentDraft()
            state.putBoolean("player_barrage_composer_open", true)
            state.putString("player_barrage_draft", barrageDraft)
            state.putLong("player_barrage_chapter_id", barrageChapterId)
        }
        super.onSaveInstanceState(state)
    }

    override fun onDestroy() {
        // The draft is taken before the popups and super.onDestroy tear down the views.
        val composer = barrageComposer
        barrageDraft     = composer?.getCurrentDraft() ?: barrageDraft
        subtitleJob?.cancel()
        morePopup?.dismiss()
        subtitleTipPopup?.dismiss()
        buyTipsPopup?.dismiss()
        memberPopup?.dismiss()
        goldCoinPopup?.dismiss()
        buyTipsPopup = null
        memberPopup = null
        goldCoinPopup = null
        pendingMediaId = null
        super.onDestroy()
        // Without initialized, onCreate did not finish, so the receiver, artwork and listener
        // teardown below are skipped.
        if (!initialized) return
        unregisterReceiver(volumeReceiver)
        binding.artworkView.apply {
            animate().cancel()
            vinyl.apply { animator.cancel(); poster = null; shader = null }
            coverView.release()
        }
        // Both default bitmaps are recycled only after the artwork view has released its cover and
        // vinyl resources.
        defaultCoverBitmap.recycle()
        defaultBackgroundBitmap.recycle()
        ToastUtils2.logDebug(tag)
        playerService.removeListener(playerListener)
    }

    /**
     * One lyric line: its start in milliseconds and its text.
     */
    data class LrcLine(@JvmField val timeMs: Long, val text: String)

    /** The screen as the barrage composer holds it. */
    class PlayingActivityRef(val activity: PlayingActivity)

    /** The purchase popup that is open (member or gold coin), null when none is. */
    val purchasePopup: com.lxj.xpopup.core.BasePopupView?
        get() = memberPopup ?: goldCoinPopup

    /** The app's player as the purchase check reads it: the song it is on. */
    fun playerViewModel(): com.fenlator.mvc.feed.home.fragment.FeedPlayerViewModel =
        androidx.lifecycle.ViewModelProvider(this)[com.fenlator.mvc.feed.home.fragment.FeedPlayerViewModel::class.java]
            .also { it.player = playerService }

    /** The barrage switch of the composer: shows or hides the barrage as [setBarrageEnabled] does. */
    fun onBarrageToggled(enabled: Boolean) = setBarrageEnabled(enabled)

    /** Shows the given item in the player controls. */
    fun showItem(song: MediaItem) {
        // Same as updateSong.
        updateControls(this, song)
    }

    /** Shows the player's current playback state in the controls. */
    fun updatePlayer() = updatePlayerState(playerService.playbackStateFlow().value)

    /** Saves [song] for offline playing, as the song menu's download does; toasts use [appContext]. */
    suspend fun saveMedia(appContext: Context, song: MediaItem) = downloadCurrentAudio(appContext, song, appContext)
}

// The names the player screen gives its listeners and observers.
typealias SubtitleToggleClickListener = PlayingToolbarClickListener
typealias PlaylistClickListener = PlayingMenuClickListener
typealias BarrageToggleClickListener = PlayingClickListener
typealias BarrageComposeClickListener = PlayingControlClickListener
typealias FavoriteChapterClickListener = PlayingBottomClickListener
typealias CurrentItemObserver = PlayerStateHandler
typealias PlayerEventObserver = PlayingListHandler
typealias DanmakuCallback = PlaybackTickListener
typealias WindowInsetsHandler = WindowInsetsPaddingApplier
/**
 * The composer's callback is only the holder of this activity.
 */
typealias BarrageComposerCallback = PlayingActivity.PlayingActivityRef
