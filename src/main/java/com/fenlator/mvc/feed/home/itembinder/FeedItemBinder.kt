package com.fenlator.mvc.feed.home.itembinder

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.LruCache
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.RecyclerView
import apiresult.ApiResult
import app.media2.MediaBean
import binder.ItemBinder
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.fenlator.databinding.ItemFeedBinding
import com.fenlator.mvc.feed.home.fragment.FeedChildFragment
import com.fenlator.service.PlaybackState
import com.fenlator.service.PlayerController
import holder.ViewBindingHolder
import top.lanrolia.common.AppContainer

/**
 * Binds one full-screen feed row (item_feed) to its [MediaBean]: the cover (loaded once per URL
 * and kept in [coverCache]), the seek bar with its time label and the lyrics view. Dragging a
 * row's bar seeks the app's player through [getPlaybackHolder]. While the binder is disabled the
 * rows' bars take no drags.
 */
class FeedItemBinder(val listener: Listener) : ItemBinder() {

    /** The page whose rows this binder fills. */
    class Listener(val fragment: FeedChildFragment)

    val logTag: String = "FeedItemBinder"

    /** Covers already loaded, by URL. */
    val coverCache = LruCache<String, Bitmap>(COVER_CACHE_SIZE)

    /** The position last written to a row's time label while its bar moves. */
    @JvmField
    var lastProgress: Int = 0

    private var enabled = true

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun isEnabled(): Boolean = enabled

    /** The holder of the row that [binding] fills, null when the row is not in the page's list. */
    fun findViewHolder(binding: ItemFeedBinding): RecyclerView.ViewHolder? =
        (listener.fragment.view as? RecyclerView)?.findContainingViewHolder(binding.root)

    override fun bind(holder: ViewBindingHolder, item: Any, position: Int) {
        val binding = holder as ItemFeedBinding
        val media = item as MediaBean
        binding.seekBar.isEnabled = enabled
        binding.seekBar.setOnSeekBarChangeListener(PlaybackSeekListener(this, binding))
        val coverUrl = media.displayCoverUrl
        if (coverUrl.isEmpty()) return
        val cached = coverCache.get(coverUrl)
        if (cached != null) {
            binding.coverView.setCoverBitmap(cached)
            binding.ivCover.setImageBitmap(cached)
            applyCover(binding, cached)
        } else {
            loadCover(binding, coverUrl)
        }
    }

    /** The row's poster area shows the cover behind the lyrics. */
    fun applyCover(binding: ItemFeedBinding, bitmap: Bitmap) {
        binding.posterContainer.background = BitmapDrawable(binding.root.resources, bitmap)
    }

    private fun loadCover(binding: ItemFeedBinding, coverUrl: String) {
        val callback = CoverLoadCallback(this, coverUrl, binding)
        Glide.with(binding.root)
            .asBitmap()
            .load(coverUrl)
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    callback(ApiResult(AppContainer.getInstance().apiCaller.successCode, resource, null))
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    callback(ApiResult.fail())
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
    }

    /**
     * The app's player as the feed rows see it: the last playback state the page applied, and
     * seek / resume on the player when there is one.
     */
    object PlaybackHolder {
        private val state = MutableLiveData<PlaybackState>()

        val stateLiveData: LiveData<PlaybackState>
            get() = state

        fun setState(value: PlaybackState) {
            state.value = value
        }

        /** The app's player, handed over by the feed page; without one a drag seeks nothing. */
        var player: PlayerController? = null

        fun seekTo(positionMs: Int) {
            player?.seekTo(positionMs.toLong())
        }

        fun resume() {
            player?.play()
        }

        /** The last playback state the page applied, as the song observer reads it ([stateLiveData]). */
        fun serviceState(): LiveData<PlaybackState> = stateLiveData
    }

    companion object {
        const val COVER_CACHE_SIZE = 20

        @JvmStatic
        fun getPlaybackHolder(): PlaybackHolder = PlaybackHolder

        /** The rows' view of the player's state, as the song observer names it ([getPlaybackHolder]). */
        @JvmStatic
        fun playbackViewModel(): PlaybackHolder = PlaybackHolder
    }

    /** When a row's tap was last taken; a tap within [clickInterval] of it is ignored. */
    var lastClickTime: Long = 0

    /** The shortest time in milliseconds between two taps the rows take. */
    val clickInterval: Long = 500L

    /** The tag of the binder's log lines. */
    val tag: String
        get() = logTag

    /** The rows take input while the binder is enabled. */
    fun isActive(): Boolean = isEnabled()

    /** The item of the row that [binding] fills, null when that row is not in the page's list. */
    fun boundItem(binding: ItemFeedBinding): MediaBean? {
        val position = findViewHolder(binding)?.bindingAdapterPosition ?: return null
        return listener.fragment.feedAdapter.items.getOrNull(position)
    }

    /** The context of the feed page the rows belong to. */
    val context: android.content.Context
        get() = listener.fragment.requireContext()

    /** The row in the middle of the page shows the title the player is on. */
    fun isCurrentItem(): Boolean {
        val fragment = listener.fragment
        val item = fragment.feedAdapter.items.getOrNull(fragment.centerPosition) ?: return false
        return item.businessId == fragment.currentPlayId
    }

    /** The holder of the row that [binding] fills, as the row click handlers name it. */
    fun viewHolderOf(binding: ItemFeedBinding): RecyclerView.ViewHolder? = findViewHolder(binding)

    /** Where a row's tap goes: the page the rows belong to. */
    val callback: Listener
        get() = listener

    /** The rows' selection state; while it is in selection mode a tap opens nothing. */
    val selectedItem: FeedSelection? = FeedSelection()

    /** The lyric load of the row the current song plays in; the next song's bind cancels it. */
    var job: kotlinx.coroutines.Job? = null

    /**
     * The row of a new song takes the page's playback state [state]: the holder keeps it, so a
     * drag on the row's bar seeks (and resumes) as that state allows ([PlaybackSeekListener]).
     */
    fun onPlaybackState(state: PlaybackState) {
        PlaybackHolder.setState(state)
    }

    /**
     * Shows the lyrics of the LRC file at [path] (a file path or file: URI) in the row's lyric
     * view; a path that names no file on the device loads nothing, so the view stays unloaded.
     */
    fun showLyrics(path: String, binding: ItemFeedBinding) {
        val file = com.fenlator.main.playing.PlayingActivity.toFile(path) ?: return
        binding.lrcView.loadLrc(file)
    }

    /** Shows [text] in the row's lyric view while it holds no lyrics (loading, none, failed). */
    fun showStatus(text: String, binding: ItemFeedBinding) {
        binding.lrcView.setLabel(text)
    }
}
