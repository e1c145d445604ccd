/*
 * Shows one media item in a centered popup, playing it in a VideoView when it looks like video and
 * otherwise showing it in the image view. `onCreate` first checks `mediaType` and `mimeType`, then
 * falls back to `isVideoUrl`. That method asks the ContentResolver for the MIME type of local
 * URIs, then checks the extensions of `originalName` and of the URI path. Local images are
 * streamed through the ContentResolver, and everything else goes to `setDataSource`. `videoView`
 * is set only on the video path, so `onDismiss` stops a player only when one was started.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import android.view.View
import android.widget.VideoView
import com.fenlator.R
import com.fenlator.widget.view.ImageView
import com.lxj.xpopup.core.CenterPopupView
import com.fenlator.utils.ScreenUtils

/**
 * 放大媒体
 */
@SuppressLint("ViewConstructor")
class WaquV2EnlargeMediaPopup(
    context: Context,
    private val source: String,
    private val mediaType: String,
    private val mimeType: String,
    private val originalName: String
) : CenterPopupView(context) {

    companion object {
        /**
         * Schemes the ContentResolver can open itself: content, file and android.resource. They
         * gate both the MIME lookup and streamed image loading.
         */
        private val LOCAL_SCHEMES = setOf(
            ContentResolver.SCHEME_CONTENT,
            ContentResolver.SCHEME_FILE,
            ContentResolver.SCHEME_ANDROID_RESOURCE
        )
        private val VIDEO_EXTENSIONS = setOf(".mp4", ".webm", ".mov")

        /**
         * Case-insensitive suffix match, so "CLIP.MOV" counts as video but "clip.mp4?x=1" does
         * not, which is why callers strip the query first.
         */
        private fun hasVideoExtension(value: String) =
            VIDEO_EXTENSIONS.any { value.endsWith(it, ignoreCase = true) }
    }

    private var videoView: VideoView? = null

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_enlarge_media_popup
    /**
     * Caps the popup at 93% of the screen width, truncated; for example, a 1080 px screen gives
     * 1004 px (1004.4).
     */
    override fun getMaxWidth(): Int = (0.93f * ScreenUtils.getScreenWidth(context)).toInt()
    override fun getMaxHeight(): Int = 0

    override fun onCreate() {
        val imageView = findViewById<ImageView>(R.id.iv_image)
        val view = findViewById<VideoView>(R.id.mImage1)
        findViewById<View>(R.id.btnClear).setOnClickListener(PopupClickListener2(this, 3))

        // `mediaType` must contain upper-case "VIDEO", while the MIME prefix is matched in any
        // case. `isVideoUrl` runs only when both of these checks fail.
        val isVideo = mediaType.contains("VIDEO") || mimeType.startsWith("video/", ignoreCase = true)
        if (isVideo || isVideoUrl(source)) {
            videoView = view.apply {
                visibility = View.VISIBLE
                setVideoURI(Uri.parse(source))
                setOnClickListener { if (isPlaying) pause() else start() }
                // When playback ends, it seeks back to 1 ms and stays paused, so the next tap
                // replays from the start.
                setOnCompletionListener {
                    seekTo(1)
                    pause()
                }
                start()
                contentDescription = context.getString(R.string.cd_play_or_pause)
            }
            // Returning here keeps the image view hidden and skips all image loading.
            return
        }

        imageView.visibility = View.VISIBLE
        imageView.aspectMode = 10001
        val uri = Uri.parse(source)
        // Only content, file and android.resource URIs are streamed. An exception while opening or
        // decoding, such as a missing file, falls back to passing the raw string.
        if (uri.scheme in LOCAL_SCHEMES) {
            // 本地 URI 先以流方式加载，失败时回退到直接设置数据源。
            runCatching {
                context.contentResolver.openInputStream(uri)?.use { imageView.setDataStream(it) }
            }.onFailure {
                imageView.setDataSource(source)
            }
            return
        }
        imageView.setDataSource(source)
    }

    /**
     * 依次根据本地 URI 的 MIME、原始文件名和路径末段的扩展名判断是否为视频。
     */
    private fun isVideoUrl(url: String): Boolean {
        val uri = Uri.parse(url)
        // Only local URIs get a resolver MIME type. Remote URLs get null here and are judged by
        // extension alone.
        val mimeType = uri.takeIf { it.scheme in LOCAL_SCHEMES }?.let { context.contentResolver.getType(it) }
        return when {
            mimeType?.startsWith("video/") == true -> true
            // `originalName` wins over the URI path, so a content URI without an extension is
            // still treated as video when the name is "a.webm".
            hasVideoExtension(originalName) -> true
            else -> hasVideoExtension(uri.lastPathSegment?.substringBefore('?').orEmpty())
        }
    }

    /**
     * Releases the player and drops the reference when the popup closes. For images both steps do
     * nothing, because `videoView` is null.
     */
    override fun onDismiss() {
        videoView?.stopPlayback()
        videoView = null
    }
}
