/*
 * Runs the app's media session service. onCreate builds an ExoPlayer that reads through a shared
 * disk cache over OkHttp, wraps it in AudioFocusController, registers it in PlayerHolder and
 * exposes it through a MediaSession with a custom notification provider. A receiver for
 * noisy-audio and Bluetooth connection broadcasts lives from onCreate to onDestroy. onDestroy
 * tears down in a fixed order: it unregisters the receiver, cancels the coroutine scope, clears
 * PlayerHolder, releases the session and then the player, and finally releases the cache. Playback
 * resumption reads the offline manifest on a background coroutine and completes a future with the
 * stored song and its progress.
 */
package com.fenlator.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.DefaultDataSource
import androidx.media3.datasource.okhttp.OkHttpDataSource
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.session.MediaSession
import androidx.media3.session.MediaSessionService
import com.google.common.util.concurrent.ListenableFuture
import com.google.common.util.concurrent.SettableFuture
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.SplashActivity
import net.jalvovia.HttpClientFactory
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.settings.AppSettings
import java.util.concurrent.Executor

/**
 * 媒体会话服务：持有播放器、MediaSession 与缓存，并负责播放恢复。
 */
class MusicService : MediaSessionService() {
    val logTag = MusicService::class.simpleName
    /**
     * Set only in onCreate, so onDestroy and onTaskRemoved rely on onCreate having run first.
     */
    private lateinit var player: AudioFocusController
    private lateinit var session: MediaSession
    private lateinit var database: MusicDatabase

    /**
     * Kept so onDestroy unregisters the same receiver instance. It is null before onCreate and
     * after onDestroy.
     */
    private var noisyReceiver: AudioNoisyReceiver? = null

    /**
     * SupervisorJob keeps one failed resumption job from cancelling the whole scope.
     * Dispatchers.Default keeps the database reads off the main thread.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        database = MusicDatabase.getDatabase(applicationContext)

        val okHttpClient = HttpClientFactory.getOkHttpClient()
        val dataSourceFactory = OkHttpDataSource.Factory(okHttpClient)
        // DefaultDataSource sends network URIs to the OkHttp factory and opens local file and
        // content URIs itself.
        val upstreamFactory = DefaultDataSource.Factory(applicationContext, dataSourceFactory)

        val audioAttributes = AudioAttributes.Builder()
            .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
            .setUsage(C.USAGE_MEDIA)
            .build()

        val defaultDataSourceFactory = DefaultDataSource.Factory(applicationContext)
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSourceFactory = DefaultMediaSourceFactory(defaultDataSourceFactory, extractorsFactory)

        // 带磁盘缓存的数据源
        val cacheDataSourceFactory = CacheDataSource.Factory()
        // Double-checked locking on MusicCacheUtil means at most one SimpleCache is opened per
        // process. A second SimpleCache on the same directory would throw.
        var cache = MusicCacheUtil.cache
        if (cache == null) {
            synchronized(MusicCacheUtil) {
                cache = MusicCacheUtil.cache
                if (cache == null) {
                    val cacheDir = MusicCacheUtil.getCacheDir(applicationContext)
                    val databaseProvider = StandaloneDatabaseProvider(applicationContext)
                    // NoOpCacheEvictor removes nothing, so entries stay until they are removed
                    // explicitly.
                    cache = SimpleCache(cacheDir, NoOpCacheEvictor(), databaseProvider)
                    MusicCacheUtil.cache = cache
                }
            }
        }
        // If a cache read fails, the data is fetched from upstream instead of failing playback.
        cacheDataSourceFactory.setCache(cache!!)
            .setUpstreamDataSourceFactory(upstreamFactory)
            .setFlags(CacheDataSource.FLAG_IGNORE_CACHE_ON_ERROR)
        mediaSourceFactory.setDataSourceFactory(cacheDataSourceFactory)

        // Passing true makes ExoPlayer handle audio focus. The player pauses at the end of each
        // item instead of moving on, and seeks step 5000 ms each way.
        val exoPlayer = ExoPlayer.Builder(applicationContext)
            .setAudioAttributes(audioAttributes, true)
            .setPauseAtEndOfMediaItems(true)
            .setMediaSourceFactory(mediaSourceFactory)
            .setSeekBackIncrementMs(5000L)
            .setSeekForwardIncrementMs(5000L)
            .build()
        player = AudioFocusController(applicationContext, exoPlayer)
        player.volume = 1.0f

        // 将服务内的播放器登记到 PlayerHolder，替换旧播放器时释放其控制器
        val boundPlayer = PlayerHolder.servicePlayer
        // The identity check releases and clears a controller only when PlayerHolder still holds a
        // player other than this one.
        if (boundPlayer != null && boundPlayer !== player) {
            PlayerHolder.controller?.release()
            PlayerHolder.controller = null
        }
        PlayerHolder.servicePlayer = player
        // loadingState goes true before obtainPlayer runs. onDestroy resets it to false.
        PlayerHolder.loadingState.value = true
        PlayerHolder.obtainPlayer(database)

        // RemoteAwarePlayer receives a callback that calls PlayerHolder.obtainPlayer again with
        // the same database.
        val remotePlayer = RemoteAwarePlayer(player) {
            PlayerHolder.obtainPlayer(database)
        }
        val sessionActivity = getSingleTopActivity()
        session = MediaSession.Builder(this, remotePlayer)
            .setSessionActivity(sessionActivity)
            .setCallback(sessionCallback)
            .build()

        setMediaNotificationProvider(MusicNotificationProvider(applicationContext.applicationContext))

        // The flag is read on a freshly built receiver. The receiver is marked registered only
        // after registerReceiver returns, so onDestroy unregisters it only if registration
        // succeeded.
        val audioNoisyReceiver = AudioNoisyReceiver(this, player)
        if (!audioNoisyReceiver.registered) {
            val filter = IntentFilter()
            filter.addAction("android.media.AUDIO_BECOMING_NOISY")
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
            // RECEIVER_NOT_EXPORTED blocks broadcasts from other apps, while the listed system
            // broadcasts still arrive.
            ContextCompat.registerReceiver(audioNoisyReceiver.service, audioNoisyReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            audioNoisyReceiver.registered = true
        }
        noisyReceiver = audioNoisyReceiver

        ToastUtils2.logInfo(logTag)
    }

    override fun onDestroy() {
        val receiver = noisyReceiver
        if (receiver != null && receiver.registered) {
            receiver.context.unregisterReceiver(receiver)
            receiver.registered = false
        }
        noisyReceiver = null

        // Cancelling the scope stops resumption jobs that have not started yet. A job that is
        // already reading the database still finishes.
        scope.cancel()

        PlayerHolder.controller?.release()
        PlayerHolder.controller = null
        PlayerHolder.servicePlayer = null
        PlayerHolder.loadingState.value = false

        try {
            session.release()
        } catch (e: Exception) {
        }
        // The player is released after the session that wraps it.
        player.release()

        // 释放磁盘缓存并保存索引
        val cache = MusicCacheUtil.cache
        if (cache != null) {
            cache.release()
        }
        // Clearing the shared reference lets the next onCreate open a fresh SimpleCache on the
        // same directory.
        MusicCacheUtil.cache = null

        ToastUtils2.logInfo(logTag)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        // Swiping the task away stops playback, but the service itself is not stopped here.
        player.stop()

        ToastUtils2.logInfo(logTag)
    }

    private val sessionCallback = object : MediaSession.Callback {
        // The future is returned at once and completed later from the scope. A null state
        // completes it with UnsupportedOperationException, and any thrown error is passed through.
        // Either outcome also shows a toast on the main thread.
        override fun onPlaybackResumption(
            mediaSession: MediaSession,
            controller: MediaSession.ControllerInfo,
        ): ListenableFuture<MediaSession.MediaItemsWithStartPosition> {
            val settable = SettableFuture.create<MediaSession.MediaItemsWithStartPosition>()
            scope.launch {
                runCatching {
                    buildResumptionState(this@MusicService)
                }.onSuccess { state ->
                    if (state == null) {
                        val exception =
                            java.lang.UnsupportedOperationException("No eligible playback state to resume")
                        settable.setException(exception)
                        showMessage(this@MusicService, "Playback resumption skipped: no eligible state")
                    } else {
                        settable.set(state)
                        ToastUtils2.logInfo(logTag)
                    }
                }.onFailure { error ->
                    settable.setException(error)
                    showMessage(
                        this@MusicService,
                        "Playback resumption failed: ${error.javaClass.simpleName}",
                    )
                }
            }
            return settable
        }
    }

    override fun onGetSession(controller: MediaSession.ControllerInfo): MediaSession = session

    companion object {
        /**
         * The key is formed by appending ".notification" to the application's package name.
         */
        val NOTIFICATION_EXTRA = top.lanrolia.common.AppContainer.getApplication().packageName + ".notification"

        /** The extra the notification's intent carries to open the playing page. */
        val EXTRA_OPEN_PLAYING get() = NOTIFICATION_EXTRA

        /**
         * Resumption needs three things: the current user owns playback, a stored song id that is
         * not blank, and that id present in the manifest. Otherwise the method returns null. For
         * example, with ids [a, b, c], stored id b and saved progress 42000, it returns index 1 at
         * 42000 ms. With progress 0 or no progress, it returns index 1 with an unset position.
         */
        private fun buildResumptionState(service: MusicService): MediaSession.MediaItemsWithStartPosition? {
            val canPersistUserState = AppSettings.isCurrentUserPlaybackOwner()
            val storedSongId = AppSettings.currentSongId
            val mediaItems = service.database.offlineManifestDao().getAll().map {
                // Rows with an empty uri fall back to their path. This changes the loaded row
                // object, and nothing here saves it back.
                if (it.uri.isEmpty()) it.uri = it.path
                MediaUtils.toMediaItem(it)
            }
            // Progress is looked up only for the stored song. It is skipped entirely when the
            // current business id is not greater than 0.
            val resumePositionMs = mediaItems
                .firstOrNull { it.mediaId == storedSongId }
                ?.takeIf { AppSettings.getCurrentBusinessId2() > 0L }
                ?.let { AppSettings.getChapterProgress(AppSettings.getCurrentBusinessId2(), MediaUtils.getChapterId(it)) }
                ?.progressMs

            val mediaIds = mediaItems.map { it.mediaId }
            val mediaIdIndex =
                if (canPersistUserState && storedSongId.isNotBlank() && mediaIds.isNotEmpty()) {
                    mediaIds.indexOf(storedSongId)
                } else {
                    -1
                }
            val plan = mediaIdIndex
                .takeIf { it >= 0 }
                ?.let { index ->
                    RestorePlaybackPlan(
                        index,
                        // 没有有效进度时使用未设置的位置
                        resumePositionMs
                            ?.takeIf { it > 0 }
                            ?: -9223372036854775807L,
                    )
                }

            return if (plan == null) {
                null
            } else {
                MediaSession.MediaItemsWithStartPosition(mediaItems, plan.startIndex, plan.startPositionMs)
            }
        }

        /**
         * The intent uses the package's launch intent, or SplashActivity if there is none. It is
         * marked with NOTIFICATION_EXTRA so the activity can tell it was opened from the session.
         * Request code 0 with FLAG_UPDATE_CURRENT reuses the same PendingIntent and refreshes its
         * extras.
         */
        private fun Service.getSingleTopActivity(): PendingIntent {
            val sessionActivityIntent =
                packageManager.getLaunchIntentForPackage(packageName)
                    ?: Intent(this, SplashActivity::class.java)
            sessionActivityIntent.putExtra(NOTIFICATION_EXTRA, true)
            sessionActivityIntent.setAction(Intent.ACTION_VIEW)
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return PendingIntent.getActivity(
                this,
                0,
                sessionActivityIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }

        // 在主线程上提示消息
        private fun showMessage(service: MusicService, message: String) {
            // Toasts must be shown on the main thread. Before API 28 the main looper is wrapped in
            // a Handler-backed executor.
            val executor: Executor = if (Build.VERSION.SDK_INT >= 28) {
                ContextCompat.getMainExecutor(service)
            } else {
                androidx.core.os.ExecutorCompat.create(Handler(service.mainLooper))
            }
            executor.execute {
                Toast.makeText(service, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
