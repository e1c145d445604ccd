package com.fenlator.service

import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.widget.Toast
import androidx.media3.exoplayer.ExoPlayer
import com.fenlator.ext.ToastUtils2
import com.fenlator.main.SplashActivity
import com.fenlator.net.HttpClientFactory
import com.fenlator.storage.db.MusicDatabase
import com.fenlator.utils.MediaUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import app.settings.AppSettings
import java.io.IOException
import java.util.concurrent.Executor
import v1.G0_2
import v1.a1_2

/**
 * 媒体会话服务：持有播放器、MediaSession 与缓存，并负责播放恢复。
 */
class MusicService : a1_2() {
    /**
     * The lateinit fields below are set only in onCreate; onDestroy and the session callbacks
     * assume it has run.
     */
    private val logTag = MusicService::class.simpleName
    private lateinit var player: AudioFocusController
    private lateinit var session: G0_2
    private lateinit var database: MusicDatabase

    private var noisyReceiver: AudioNoisyReceiver? = null

    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the scope is cancelled in
     * onDestroy.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

    override fun onCreate() {
        super.onCreate()
        database = MusicDatabase.getDatabase(applicationContext)

        val okHttpClient = HttpClientFactory.getOkHttpClient()
        val dataSourceFactory = H4.b_2.a_2(okHttpClient)
        val upstreamFactory = H4.a_2.a_3(applicationContext, dataSourceFactory)

        val audioAttributes = j0.b_2(1, 0, 1, 1, 0)

        // 构建器的每次赋值前都要求尚未 build
        val builder = ExoPlayer.b_2(applicationContext)
        m0.a_2.h(!builder.x)
        builder.k = audioAttributes
        m0.a_2.h(!builder.x)
        builder.l = true
        m0.a_2.h(!builder.x)
        builder.v = true

        val defaultDataSourceFactory = p0.m_2.a_2(applicationContext)
        val extractorsFactory = M0.j_2()
        val mediaSourceFactory = E0.p_2(defaultDataSourceFactory, extractorsFactory)

        // 带磁盘缓存的数据源
        val cacheDataSourceFactory = q0.d_2.a_2()
        cacheDataSourceFactory.b = p0.q_2.b_2()
        var cache = MusicCacheUtil.cache
        // Double-checked: the cache is read again under the lock so two services starting together
        // cannot each build one.
        if (cache == null) {
            synchronized(MusicCacheUtil) {
                cache = MusicCacheUtil.cache
                if (cache == null) {
                    val cacheDir = MusicCacheUtil.getCacheDir(applicationContext)
                    val evictor = q0.n_2()
                    val databaseProvider = o0.b_2(
                        applicationContext.applicationContext.applicationContext,
                        "exoplayer_internal.db",
                        null,
                        1,
                    )
                    cache = q0.q_2(cacheDir, evictor, databaseProvider)
                    MusicCacheUtil.cache = cache
                }
            }
        }
        cacheDataSourceFactory.a = cache
        cacheDataSourceFactory.c = upstreamFactory
        cacheDataSourceFactory.d = 2
        mediaSourceFactory.b = cacheDataSourceFactory
        val factoryLoader = mediaSourceFactory.a
        // Swapping the factory clears the loader's b and c so entries built with the old factory
        // are not reused; the same instance keeps them.
        if (cacheDataSourceFactory !== factoryLoader.d) {
            factoryLoader.d = cacheDataSourceFactory
            factoryLoader.b.clear()
            factoryLoader.c.clear()
        }

        m0.a_2.h(!builder.x)
        builder.d = androidx.media3.exoplayer.m_2(mediaSourceFactory)
        m0.a_2.h(!builder.x)
        builder.p = 5000L
        m0.a_2.h(!builder.x)
        builder.q = 5000L
        m0.a_2.h(!builder.x)
        // x is set last, after its own check; the builder must not be touched after this line.
        builder.x = true
        val exoPlayer = androidx.media3.exoplayer.C_2(builder)
        player = AudioFocusController(applicationContext, exoPlayer)
        player.d(1.0f)

        // 将服务内的播放器登记到 PlayerHolder，替换旧播放器时释放其控制器
        val boundPlayer = PlayerHolder.servicePlayer
        // The controller is released only when a different player was registered; re-registering
        // the same player keeps it.
        if (boundPlayer != null && boundPlayer !== player) {
            PlayerHolder.controller?.release()
            PlayerHolder.controller = null
        }
        PlayerHolder.servicePlayer = player
        PlayerHolder.serviceConnected.j(true)
        PlayerHolder.obtainPlayer(database)

        // Each time the lambda runs it calls obtainPlayer again with the same database.
        val remotePlayer = RemoteAwarePlayer(player) {
            PlayerHolder.obtainPlayer(database)
        }
        m0.a_2.c(player.P0())

        val sessionActivity = getSingleTopActivity()
        if (m0.E_2.a_5 >= 31) {
            m0.a_2.c(G0_2.a_2.a(sessionActivity))
        }

        session = G0_2(
            this,
            remotePlayer,
            sessionActivity,
            com.google.common.collect.T_2.r,
            sessionCallback,
            Bundle.EMPTY,
            Bundle.EMPTY,
            v1.a_2(p0.i(this)),
        )

        val notificationProvider = MusicNotificationProvider(applicationContext.applicationContext)
        synchronized(c) {
            s = notificationProvider
        }

        val audioNoisyReceiver = AudioNoisyReceiver(this, player)
        // The registered flag prevents a second registration; onDestroy unregisters only while it
        // is true.
        if (!audioNoisyReceiver.registered) {
            val filter = IntentFilter()
            filter.addAction("android.media.AUDIO_BECOMING_NOISY")
            // Bluetooth A2DP and headset connection changes reach the same receiver as the noisy
            // broadcast.
            filter.addAction("android.bluetooth.a2dp.profile.action.CONNECTION_STATE_CHANGED")
            filter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED")
            E.b_2.d(audioNoisyReceiver.context, audioNoisyReceiver, filter, 4)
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

        scope.cancel()

        PlayerHolder.controller?.release()
        PlayerHolder.controller = null
        PlayerHolder.servicePlayer = null
        PlayerHolder.serviceConnected.j(false)

        // Session teardown errors are swallowed so the player and cache are still released.
        try {
            synchronized(G0_2.b) {
                G0_2.c.remove(session.a.i)
            }
            session.a.t()
        } catch (e: Exception) {
        }
        player.a()

        // 释放磁盘缓存并保存索引
        val cache = MusicCacheUtil.cache
        if (cache != null) {
            synchronized(cache) {
                // j stops a second release; it is set in finally, so a failed index write still
                // counts as released.
                if (!cache.j) {
                    cache.e.clear()
                    cache.m()
                    try {
                        cache.c.g()
                    } catch (e: IOException) {
                        m0.a_2.n("SimpleCache", "Storing index file failed", e)
                    } finally {
                        q0.q_2.p(cache.a)
                        cache.j = true
                    }
                }
            }
        }
        // Cleared so the next onCreate builds a fresh cache instead of reusing the released one.
        MusicCacheUtil.cache = null

        ToastUtils2.logInfo(logTag)
        super.onDestroy()
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)
        player.stop()

        ToastUtils2.logInfo(logTag)
    }

    private val sessionCallback = object : G0_2.b_2() {
        override fun a(
            mediaSession: G0_2,
            controller: G0_2.e_2,
        ): com.google.common.util.concurrent.p_2<G0_2.f_2> {
            // The future is returned at once and completed later from the Default dispatcher.
            val settable = com.google.common.util.concurrent.t_2<G0_2.f_2>()
            scope.launch {
                runCatching {
                    buildResumptionState(this@MusicService)
                }.onSuccess { state ->
                    if (state == null) {
                        val exception =
                            java.lang.UnsupportedOperationException("No eligible playback state to resume")
                        settable.n(exception)
                        showMessage(this@MusicService, "Playback resumption skipped: no eligible state")
                    } else {
                        settable.m(state)
                        ToastUtils2.logInfo(logTag)
                    }
                }.onFailure { error ->
                    settable.n(error)
                    showMessage(
                        this@MusicService,
                        "Playback resumption failed: ${error.javaClass.simpleName}",
                    )
                }
            }
            return settable
        }
    }

    override fun e(controller: G0_2.e_2): G0_2 = session

    companion object {
        /**
         * Evaluated once per process, e.g. "com.example.app" gives "com.example.app.notification".
         */
        val NOTIFICATION_EXTRA = top.lanrolia.common.AppContainer.getApplication().packageName + ".notification"

        private fun buildResumptionState(service: MusicService): G0_2.f_2? {
            val canPersistUserState = AppSettings.isCurrentUserPlaybackOwner()
            val storedSongId = AppSettings.currentSongId
            val mediaItems = service.database.offlineManifestDao().getAll().map {
                if (it.uri.isEmpty()) it.uri = it.path
                MediaUtils.toMediaItem(it)
            }
            // Progress is used only when the stored song is in the list and the business id is
            // above 0.
            val resumePositionMs = mediaItems
                .firstOrNull { it.a == storedSongId }
                ?.takeIf { AppSettings.getCurrentBusinessId2() > 0L }
                ?.let { AppSettings.getChapterProgress(AppSettings.getCurrentBusinessId2(), MediaUtils.getChapterId(it)) }
                ?.progressMs

            val mediaIds = mediaItems.map { it.a }
            // The index is looked up only for the playback owner with a non-blank stored id;
            // otherwise -1 means nothing is resumed.
            val mediaIdIndex =
                if (canPersistUserState && storedSongId.isNotBlank() && mediaIds.isNotEmpty()) {
                    mediaIds.indexOf(storedSongId)
                } else {
                    -1
                }
            // Example: ids [a, b, c], stored b, progress 42000 gives start index 1 at 42000 ms;
            // progress 0 or missing gives the unset position.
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
                G0_2.f_2(mediaItems, plan.startIndex, plan.startPositionMs)
            }
        }

        private fun Service.getSingleTopActivity(): PendingIntent {
            // Falls back to SplashActivity when the package has no launch intent.
            val sessionActivityIntent =
                packageManager.getLaunchIntentForPackage(packageName)
                    ?: Intent(this, SplashActivity::class.java)
            sessionActivityIntent.putExtra(NOTIFICATION_EXTRA, true)
            sessionActivityIntent.setAction(Intent.ACTION_VIEW)
            // CLEAR_TOP with SINGLE_TOP hands the intent to an existing top instance through
            // onNewIntent instead of recreating it.
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            sessionActivityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and replaces its
            // extras; Android 12+ requires an explicit mutability flag.
            return PendingIntent.getActivity(
                this,
                0,
                sessionActivityIntent,
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT,
            )
        }

        // 在主线程上提示消息
        private fun showMessage(service: MusicService, message: String) {
            // Callers run on Dispatchers.Default, so the toast is posted to the main thread on
            // every API level.
            val executor: Executor = if (Build.VERSION.SDK_INT >= 28) {
                E.b_2.d_2.a(service)
            } else {
                K.d_2(Handler(service.mainLooper))
            }
            executor.execute {
                Toast.makeText(service, message, Toast.LENGTH_SHORT).show()
            }
        }
    }
}
