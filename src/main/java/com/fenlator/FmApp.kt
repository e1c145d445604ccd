package com.fenlator

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import system.SystemUtil
import com.fenlator.common.DarkModeManager
import com.fenlator.ext.ToastUtils2
import com.fenlator.mvc.account.service.UserService
import com.fenlator.offline.OfflineDownloadScheduler
import com.fenlator.offline.OfflineExpiredCacheCleanupWorker
import com.fenlator.offline.OfflineScope
import com.fenlator.offline.OfflineWorkScheduler
import com.fenlator.service.MusicService
import com.fenlator.service.PlayerController
import com.fenlator.service.PlayerHolder
import com.fenlator.service.likesong.LikeSongProcessor
import com.fenlator.service.report.ReportProcessor
import com.fenlator.storage.db.MusicDatabase
import com.google.common.util.concurrent.MoreExecutors
import app.crashreport.CrashReporter
import app.crashreport.ErrorReportManager
import crash.CrashReportSender
import app.crashreport.ScreenTracker
import display.DisplayMetricsHolder
import app.net.CustomConnection
import com.liulishuo.filedownloader.download.CustomComponentHolder
import com.liulishuo.filedownloader.services.DownloadMgrInitialParams
import com.liulishuo.filedownloader.util.FileDownloadHelper
import app.banner.BannerViewModel
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.GsonUtils
import installprofile.InstallProfile
import installprofile.ProfileChangeKind
import installprofile.SiteConfig
import json.GsonProvider
import locale.LocaleHelper
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlin.properties.Delegates
import kotlinx.coroutines.launch
import prefs.PreferenceStore
import prefs.PreferenceStoreHolder
import app.route.RouteConfig
import app.route.Router

/**
 * Application that checks the install profile before anything reads storage, then wires global
 * singletons and starts background work.
 */
class FmApp : AppContext(), ViewModelStoreOwner {
    lateinit var mediaController: MediaController
    @Inject
    lateinit var accountService: UserService
    @Inject
    lateinit var darkModeService: DarkModeManager
    @Inject
    lateinit var likeSongProcessor: LikeSongProcessor
    @Inject
    lateinit var reportProcessor: ReportProcessor
    var viewModelFactory: ViewModelProvider.AndroidViewModelFactory? = null

    override val viewModelStore: ViewModelStore by lazy { ViewModelStore() }

    /**
     * Only IllegalStateException from the database or player lookup is caught; callers then get a
     * no-op controller.
     */
    fun resolveStorage(): PlayerController = try {
        val database = MusicDatabase.getInstance(this)
        PlayerHolder.obtainPlayer(database)
    } catch (e: IllegalStateException) {
        ToastUtils2.logDebug(logTag)
        PlayerHolder.NoOpPlayerController()
    }

    /**
     * Runs before onCreate and before any component or provider opens prefs or the database, so a
     * stale profile is wiped before it can be read.
     */
    override fun attachBaseContext(base: Context) {
        // applicationContext can still be null this early; fall back to base.
        val storageOwner = base.applicationContext ?: base
        val profilePreferences = storageOwner.getSharedPreferences("app_install_profile", MODE_PRIVATE)
        // A stored profile counts only when all three keys hold strings; otherwise it is null and
        // treated as first launch.
        val persistedProfile = profilePreferences.all.run {
            val brandId = this["brand_id"] as? String
            val regionCode = this["region_code"] as? String
            val siteId = this["site_id"] as? String
            if (brandId == null || regionCode == null || siteId == null) null
            else InstallProfile(brandId, regionCode, siteId)
        }
        val legacyKeys = SiteConfig.legacyKeys
        val legacySharedPreferenceNames = SiteConfig.sharedPrefNames
        // Legacy data is any of: a listed prefs file with entries, a prefs file named after
        // ANDROID_ID with entries, a legacy key in music_config, or an existing music.db.
        val hasLegacyData = legacySharedPreferenceNames.any {
            storageOwner.getSharedPreferences(it, MODE_PRIVATE).all.isNotEmpty()
        } || Settings.System.getString(storageOwner.contentResolver, Settings.Secure.ANDROID_ID)
            ?.takeIf { it.isNotBlank() }
            ?.let { storageOwner.getSharedPreferences(it, MODE_PRIVATE).all.isNotEmpty() } == true ||
            storageOwner.getSharedPreferences("music_config", MODE_PRIVATE).let { musicConfig ->
                legacyKeys.any { musicConfig.contains(it) }
            } ||
            storageOwner.getDatabasePath("music.db").exists()
        val siteConfig = SiteConfig.current
        // Wipe when the stored profile differs from this build's site config, or when there is no
        // stored profile, the region is "global", and legacy data exists.
        val changeKind = when {
            persistedProfile != null && persistedProfile != siteConfig -> ProfileChangeKind.PROFILE_CHANGED
            persistedProfile == null && siteConfig.regionCode == "global" && hasLegacyData ->
                ProfileChangeKind.LEGACY_STATE_OPENED_BY_GLOBAL
            else -> ProfileChangeKind.NONE
        }
        if (changeKind != ProfileChangeKind.NONE) {
            legacySharedPreferenceNames.forEach { name ->
                storageOwner.getSharedPreferences(name, MODE_PRIVATE).edit(commit = true) { clear() }
            }
            Settings.System.getString(storageOwner.contentResolver, Settings.Secure.ANDROID_ID)
                ?.takeIf { it.isNotBlank() }
                ?.let { storageOwner.getSharedPreferences(it, MODE_PRIVATE).edit(commit = true) { clear() } }
            storageOwner.getSharedPreferences("music_config", MODE_PRIVATE).edit(commit = true) {
                // Only the legacy keys are removed; other music_config entries stay.
                legacyKeys.forEach { remove(it) }
            }
            storageOwner.deleteDatabase("music.db")
            // listFiles can return null; orEmpty turns that into an empty list.
            runCatching { storageOwner.cacheDir.listFiles().orEmpty().forEach(SiteConfig::deleteRecursively) }
            storageOwner.externalCacheDirs.filterNotNull().forEach(SiteConfig::deleteRecursively)
            SiteConfig.deleteRecursively(storageOwner.getExternalFilesDir("offline"))
            SiteConfig.deleteRecursively(storageOwner.getExternalFilesDir("music_lrc"))
        }
        // Always rewritten, so the next launch compares against this build's profile even when
        // nothing was wiped.
        profilePreferences.edit(commit = true) {
            putString("brand_id", siteConfig.brandId)
            putString("region_code", siteConfig.regionCode)
            putString("site_id", siteConfig.siteId)
        }

        try {
            val languagePreferences = base.getSharedPreferences("language_prefs", MODE_PRIVATE)
            val savedLanguage = languagePreferences.getString("app_language", null)
            val legacyLanguage = base.getSharedPreferences("music_config", MODE_PRIVATE).getString("language", null)
            // A default is written only when neither the new nor the legacy language key exists,
            // and only if the lookup gives something other than SYSTEM.
            val defaultLanguage = if (savedLanguage == null && legacyLanguage == null) {
                LocaleHelper.Language.fromCode("system").takeIf { it != LocaleHelper.Language.SYSTEM }
            } else {
                null
            }
            if (defaultLanguage != null) {
                val code = defaultLanguage.code
                try {
                    base.getSharedPreferences("language_prefs", MODE_PRIVATE).edit()
                        .putString("app_language", code).apply()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Called after the prefs work above so the wipe and language default are already in place.
        super.attachBaseContext(base)
        try {
            // setLoggable is reached by reflection; any failure is ignored and logging stays as it
            // was.
            val method = Class.forName("android.util.Log")
                .getDeclaredMethod("setLoggable", String::class.java, Integer.TYPE)
            method.invoke(null, "DecorView", Log.ASSERT)
            method.invoke(null, "skia", Log.ASSERT)
            method.invoke(null, "libjpeg-alpha", Log.ASSERT)
            method.invoke(null, "View", Log.ASSERT)
            method.invoke(null, "Choreographer", Log.ASSERT)
            method.invoke(null, "OpenGLRenderer", Log.ASSERT)
            method.invoke(null, "PerfMonitor", Log.ASSERT)
            method.invoke(null, "MediaController", Log.ASSERT)
            method.invoke(null, "ExoPlayerImpl", Log.ASSERT)
            method.invoke(null, "MediaSessionCompat", Log.ASSERT)
            method.invoke(null, "MediaSessionImpl", Log.ASSERT)
            method.invoke(null, "Glide", Log.ERROR)
        } catch (e: Exception) {
        }
        // Both stdout and stderr then write through one filter that wraps the original stdout.
        try {
            val original = System.out
            val filter = LogFilterPrintStream(original)
            System.setOut(filter)
            System.setErr(filter)
        } catch (e: Exception) {
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The APIs built through RetrofitSetup go through the shared client.
        network.RetrofitSetup.client = net.jalvovia.HttpClientFactory.client
        try {
            val method = Class.forName("android.util.Log")
                .getDeclaredMethod("setLoggable", String::class.java, Integer.TYPE)
            method.invoke(null, "DecorView", Log.ASSERT)
            method.invoke(null, "skia", Log.ASSERT)
            method.invoke(null, "libjpeg-alpha", Log.ASSERT)
            method.invoke(null, "View", Log.ASSERT)
            method.invoke(null, "Choreographer", Log.ASSERT)
            method.invoke(null, "OpenGLRenderer", Log.ASSERT)
            method.invoke(null, "PerfMonitor", Log.ASSERT)
            method.invoke(null, "MediaController", Log.ASSERT)
            method.invoke(null, "ExoPlayerImpl", Log.ASSERT)
            method.invoke(null, "MediaSessionCompat", Log.ASSERT)
            method.invoke(null, "MediaSessionImpl", Log.ASSERT)
            method.invoke(null, "Glide", Log.ERROR)
        } catch (e: Exception) {
        }
        // The static references are assigned before the code below, which may read them.
        instance = this
        appInstance = this
        context = applicationContext
        SystemUtil.appContext = applicationContext
        // 崩溃收集只初始化一次
        if (CrashReporter.installed.compareAndSet(false, true)) {
            CrashReporter.application = this
            CrashReporter.store = ErrorReportManager(this)
            registerActivityLifecycleCallbacks(ScreenTracker())
            val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(CrashReporter.UncaughtHandler(defaultHandler))
            CrashReportSender.init(this)
        }
        // Builds the common-library config and installs it before the download holder reads the
        // application context from it.
        val configureCommon: top.lanrolia.common.CommonConfig.Builder.() -> Unit = {
            darkMode = IsDarkModeLambda(this@FmApp)
            val titleLayoutBuilder = top.lanrolia.common.widget.StyleConfig.Builder()
            TitleLayoutConfigurer(this@FmApp).invoke(titleLayoutBuilder)
            titleLayoutStyle = top.lanrolia.common.widget.StyleConfig(titleLayoutBuilder)
            val imageLoaderBuilder = top.lanrolia.common.ext.ImageLoaderConfig.Builder()
            ImageLoaderConfigurer.invoke(imageLoaderBuilder)
            imageLoader = top.lanrolia.common.ext.ImageLoaderConfig(imageLoaderBuilder)
            val apiBuilder = top.lanrolia.common.net.ApiCaller.Config { }
            ApiConfigurer.invoke(apiBuilder)
            apiCaller = top.lanrolia.common.net.ApiCaller(apiBuilder)
        }
        val commonConfigBuilder = top.lanrolia.common.CommonConfig.Builder()
        commonConfigBuilder.configureCommon()
        top.lanrolia.common.AppContainer.commonConfig = top.lanrolia.common.CommonConfig(commonConfigBuilder)
        FileDownloadHelper.holdContext(top.lanrolia.common.AppContainer.getApplication().applicationContext)
        val downloadInitBuilder = DownloadMgrInitialParams.InitCustomMaker()
        CustomComponentHolder.getImpl().setInitCustomMaker(downloadInitBuilder)
        downloadInitBuilder.connectionCreator(CustomConnection.ConnectionFactory())
        val gson = GsonProvider.gson()
        // The delegate Gson is registered only if one was produced.
        if (gson != null) {
            GsonUtils.setGsonDelegate(gson)
        }
        AppUtils.registerAppStatusChangedListener(top.lanrolia.common.AppStatusListener())
        val routeConfigBuilder = RouteConfig.RouteConfigBuilder()
        routeConfigBuilder.tag = "app://music"
        routeConfigBuilder.errorHandler = LoginRequiredAction(this)
        routeConfigBuilder.logger = MusicContainerIntentFactory
        Router.config = RouteConfig(routeConfigBuilder)
        // The route table that PageNavigator and Router open screens from.
        route.registerRoutes()

        DisplayMetricsHolder.displayMetrics = resources.displayMetrics

        // 广播监听，监听自动时间，自动时区
        darkModeService.run {
            init()
            // The flag keeps the receiver from being registered twice; as not exported it still
            // receives these system time and date broadcasts.
            if (!isDarkModeReceiverRegistered) {
                val intentFilter = IntentFilter().apply {
                    addAction(Intent.ACTION_TIME_CHANGED)
                    addAction(Intent.ACTION_TIMEZONE_CHANGED)
                    addAction(Intent.ACTION_DATE_CHANGED)
                }

                ContextCompat.registerReceiver(
                    context,
                    darkModeReceiver,
                    intentFilter,
                    ContextCompat.RECEIVER_NOT_EXPORTED
                )
                isDarkModeReceiverRegistered = true
            }
        }
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
            override fun onActivityStarted(activity: Activity) = Unit
            // Dark mode is re-evaluated on every activity resume.
            override fun onActivityResumed(activity: Activity) = darkModeService.refresh()
            override fun onActivityPaused(activity: Activity) = Unit
            override fun onActivityStopped(activity: Activity) = Unit
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
            override fun onActivityDestroyed(activity: Activity) = Unit
        })
        likeSongProcessor.start()
        reportProcessor.init()
        // The factory is created only once and reused.
        if (viewModelFactory == null) {
            viewModelFactory = ViewModelProvider.AndroidViewModelFactory.getInstance(this)
        }
        // Scoped to the application's ViewModelStore, so the view model lives as long as the
        // process.
        eventViewModel = ViewModelProvider(this, viewModelFactory as ViewModelProvider.Factory)
            .get(BannerViewModel::class.java)
        // mediaController is set only when the future completes, on the completing thread, so
        // reading it earlier throws. The try covers building the controller; an error raised by
        // get() surfaces inside the listener.
        try {
            val sessionToken = SessionToken(this, ComponentName(this, MusicService::class.java))
            val controllerFuture = MediaController.Builder(this, sessionToken).buildAsync()
            controllerFuture.addListener(
                { mediaController = controllerFuture.get() },
                MoreExecutors.directExecutor()
            )
        } catch (e: Exception) {
            e.toString()
            ToastUtils2.logDebug(logTag)
            e.toString()
        }
        PreferenceStore.instance = PreferenceStore(context, "com.waqufm.system")
        // The prefs file is named after the ANDROID_ID value.
        PreferenceStoreHolder.prefs = context.getSharedPreferences(
            Settings.System.getString(context.contentResolver, Settings.Secure.ANDROID_ID),
            Context.MODE_PRIVATE
        )
        // Persisted offline tasks are recovered asynchronously and do not block startup.
        OfflineScope.launch { OfflineDownloadScheduler.recoverPersistedTasks(this@FmApp) }
        OfflineWorkScheduler.enqueueAuthorizationRefresh(this)
        // Runs every 24 hours; KEEP leaves an existing schedule in place, so relaunching the app
        // does not restart the period.
        PeriodicWorkRequestBuilder<OfflineExpiredCacheCleanupWorker>(
            24,
            TimeUnit.HOURS
        ).build().also {
            WorkManager.getInstance(applicationContext).enqueueUniquePeriodicWork(
                "offline-expired-cache-cleanup",
                ExistingPeriodicWorkPolicy.KEEP,
                it
            )
        }
    }

    companion object {
        lateinit var instance: FmApp
        lateinit var appInstance: FmApp
        lateinit var eventViewModel: BannerViewModel
        val logTag = "fm_app"

        /**
         * Throws if read before onCreate assigns it.
         */
        var context: Context by Delegates.notNull()

        /** This companion, under the name that other classes reach its members by. */
        val appProvider: Companion get() = this

        fun context(): Context = context

        fun appContext(): Context = context

        fun getContext2(): Context = context
    }

    /** The app's player (a no-op one until the media controller is connected). */
    val playerController: com.fenlator.service.PlayerController
        get() = PlayerHolder.obtainPlayer(MusicDatabase.getInstance(this))
}
