/*
 * Opens cached offline content behind an access check, then shows it as a played video, as novel
 * text or as comic pages. allowedCachedFiles is the gate every viewer passes: it runs the offline
 * access check and loads the key's cached files in sort order. On a refusal or an empty result it
 * shows a toast and returns null, and the viewer then finishes. OfflineViewerLauncher writes an
 * asset key into intent extras, and keyOf reads it back, so the novel and comic screens need to be
 * started through their launchers. The video screen instead builds its key from its own extras,
 * the current user, the anime type and the video kind.
 */
package com.fenlator.offline

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import app.media2.MediaChapterBean
import app.route.Router
import app.settings.AppSettings
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.FmApp
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File

/** The message for a refused offline open, as the cache list shows it. */
internal fun openDecisionMessage(context: Context, decision: OfflineOpenDecision): String = context.getString(
    when (decision) {
        is OfflineOpenDecision.NeedOnlineVerification -> com.fenlator.feature.offline.R.string.offline_cache_access_need_verify
        is OfflineOpenDecision.NeedMembership -> com.fenlator.feature.offline.R.string.offline_cache_access_need_vip
        // NotOwned and VerificationFailed are matched by equality and the other two by type.
        // Allowed and any other decision fall to the generic open-failed message.
        OfflineOpenDecision.NotOwned -> com.fenlator.feature.offline.R.string.offline_cache_access_not_owned
        OfflineOpenDecision.VerificationFailed -> com.fenlator.feature.offline.R.string.offline_cache_access_verification_failed
        else -> com.fenlator.feature.offline.R.string.offline_cache_open_failed
    }
)

/**
 * The cached files of [key] in their order, once the offline access check allows the key; null
 * (after the refusal's toast) otherwise, or when no file is there.
 */
internal suspend fun allowedCachedFiles(context: Context, key: OfflineAssetKey): List<File>? {
    val repository = OfflineRepository()
    // The one repository serves both the access check and the asset load below.
    val decision = OfflineAccessChecker(repository).checkAccess(key)
    // Any decision other than Allowed counts as a refusal.
    if (decision != OfflineOpenDecision.Allowed) {
        ToastUtils.showShort(openDecisionMessage(context, decision))
        return null
    }
    // Assets with a negative sortIndex are dropped and the rest are ordered ascending. Paths that
    // are not files, or are empty, are then skipped. For example, indexes 2, -1 and 0 give the
    // files of 0 and then 2.
    val files = repository.loadAssets(key)
        .filter { it.sortIndex >= 0 }
        .sortedBy { it.sortIndex }
        .map { File(it.localPath) }
        .filter { it.isFile && it.length() > 0L }
    // When nothing survives the filters, the open counts as failed and the generic message is
    // shown.
    if (files.isEmpty()) {
        ToastUtils.showShort(context.getString(com.fenlator.feature.offline.R.string.offline_cache_open_failed))
        return null
    }
    return files
}

/** Starts an offline viewer for one asset key. */
class OfflineViewerLauncher(private val activity: Class<*>, private val key: OfflineAssetKey) {
    /**
     * Each key field travels as its own extra, and the asset kind travels as its value string;
     * keyOf reads these same names.
     */
    fun start(context: Context) {
        context.startActivity(
            Intent(context, activity)
                .putExtra(EXTRA_OWNER, key.ownerUserId)
                .putExtra(EXTRA_BUSINESS_TYPE, key.businessType)
                .putExtra(EXTRA_BUSINESS_ID, key.businessId)
                .putExtra(EXTRA_CHAPTER_ID, key.chapterId)
                .putExtra(EXTRA_ASSET_KIND, key.assetKind.value)
        )
    }

    companion object {
        private const val EXTRA_OWNER = "offline_owner"
        private const val EXTRA_BUSINESS_TYPE = "offline_business_type"
        private const val EXTRA_BUSINESS_ID = "offline_business_id"
        private const val EXTRA_CHAPTER_ID = "offline_chapter_id"
        private const val EXTRA_ASSET_KIND = "offline_asset_kind"

        /** The key an offline viewer was started for; null when the intent names none. */
        fun keyOf(intent: Intent): OfflineAssetKey? {
            // An absent or unrecognised kind string gives null, so the viewer finishes. The other
            // missing extras fall back to 0.
            val kind = AssetKind.values().firstOrNull { it.value == intent.getStringExtra(EXTRA_ASSET_KIND) } ?: return null
            return OfflineAssetKey(
                ownerUserId = intent.getLongExtra(EXTRA_OWNER, 0L),
                businessType = intent.getIntExtra(EXTRA_BUSINESS_TYPE, 0),
                businessId = intent.getLongExtra(EXTRA_BUSINESS_ID, 0L),
                chapterId = intent.getLongExtra(EXTRA_CHAPTER_ID, 0L),
                assetKind = kind,
            )
        }
    }
}

/** Plays a cached drama video through the app's player (the now-playing screen). */
class OfflineVideoPlayActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The Int extras are widened to Long; this key does not come from keyOf.
        val key = OfflineAssetKey(
            ownerUserId = AppSettings.getCurrentUserId(),
            businessType = BusinessType.ANIME,
            businessId = intent.getIntExtra(EXTRA_COMIC_ID, 0).toLong(),
            chapterId = intent.getIntExtra(EXTRA_EP_ID, 0).toLong(),
            assetKind = AssetKind.VIDEO,
        )
        // The start extra is in seconds, and negatives are clamped to 0. For example, 90 becomes
        // 90000 ms.
        val startMs = intent.getIntExtra(EXTRA_START_SECOND, 0).coerceAtLeast(0) * 1000L
        lifecycleScope.launch {
            // Only the first allowed file is played.
            val file = allowedCachedFiles(this@OfflineVideoPlayActivity, key)?.first()
            if (file != null) {
                val episode = OfflineRepository().loadAssetsByType(key, MediaChapterBean::class.java)
                // With cached episode metadata the item is built from it; without it, a bare item
                // gets its media id from the type and the chapter. Either way the URI points at
                // the local file.
                val item = (episode?.let { MediaUtils.toMediaItem(it) }?.buildUpon() ?: MediaItem.Builder()
                    .setMediaId(MediaUtils.buildMediaId(BusinessType.ANIME, key.chapterId)))
                    .setUri(Uri.fromFile(file))
                    .build()
                (application as? FmApp)?.resolveStorage()?.setQueue(listOf(item), item, startMs)
                Router.build(this@OfflineVideoPlayActivity).path("/playing").navigate()
            }
            // The activity finishes whether playback was handed on or refused.
            finish()
        }
    }

    companion object {
        const val EXTRA_COMIC_ID = "offline_video_comic_id"
        const val EXTRA_EP_ID = "offline_video_ep_id"
        const val EXTRA_START_SECOND = "offline_video_start_second"
    }
}

/** Shows a cached novel chapter's text. */
class OfflineNovelPlayerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this).apply { setPadding(32, 32, 32, 32) }
        setContentView(ScrollView(this).apply { addView(text) })
        // Without a key the screen finishes at once, before any access check.
        val key = OfflineViewerLauncher.keyOf(intent) ?: return finish()
        lifecycleScope.launch {
            // A refusal or an empty result finishes the screen after its toast.
            val files = allowedCachedFiles(this@OfflineNovelPlayerActivity, key) ?: return@launch finish()
            // Files are read off the main thread and joined with a blank line between chapters'
            // parts.
            text.text = withContext(Dispatchers.IO) { files.joinToString("\n\n") { it.readText() } }
        }
    }

    companion object {
        fun launcher(key: OfflineAssetKey) = OfflineViewerLauncher(OfflineNovelPlayerActivity::class.java, key)
    }
}

/** Shows a cached comic chapter's images, one under another. */
class OfflineComicActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pages = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        setContentView(ScrollView(this).apply { addView(pages) })
        val key = OfflineViewerLauncher.keyOf(intent) ?: return finish()
        lifecycleScope.launch {
            val files = allowedCachedFiles(this@OfflineComicActivity, key) ?: return@launch finish()
            // Decoding runs on IO, and files that BitmapFactory cannot decode are left out. The
            // views are added afterwards back on the launch's main context.
            val bitmaps = withContext(Dispatchers.IO) { files.mapNotNull { BitmapFactory.decodeFile(it.path) } }
            bitmaps.forEach { bitmap ->
                pages.addView(
                    ImageView(this@OfflineComicActivity).apply {
                        // Together with MATCH_PARENT width and WRAP_CONTENT height, this keeps
                        // each page at its aspect ratio.
                        adjustViewBounds = true
                        setImageBitmap(bitmap)
                    },
                    LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT),
                )
            }
        }
    }

    companion object {
        fun launcher(key: OfflineAssetKey) = OfflineViewerLauncher(OfflineComicActivity::class.java, key)
    }
}
