/*
 * Turns exceptions into gzip-compressed JSON reports on disk and forwards navigation events to the
 * analytics logger while reporting is enabled. recordNonFatal and UncaughtHandler both call
 * buildAndStoreReport, which hashes a fingerprint, gathers app, device, runtime, context and
 * breadcrumb data, and commits the file under the store's lock. application and store must be
 * assigned first. ScreenTracker keeps foreground and lastScreen current for each report. Non-fatal
 * reports also enqueue an upload, while fatal ones only write the file before the process ends.
 */
package app.crashreport

import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import config.SiteConfig
import json.JsonArray
import json.JsonObject
import system.ChannelReader
import java.io.File
import java.io.OutputStreamWriter
import java.io.PrintWriter
import java.io.StringWriter
import java.security.MessageDigest
import java.util.Locale
import java.util.UUID
import java.util.concurrent.atomic.AtomicBoolean
import java.util.zip.GZIPOutputStream
import kotlin.system.exitProcess

object CrashReporter {
    /**
     * Reading either before assignment throws, and recordNonFatal and the crash handler swallow
     * that, so no report is written.
     */
    lateinit var application: Application
    lateinit var store: ErrorReportManager
    /**
     * Written by ScreenTracker and read by whichever thread builds a report, hence volatile.
     */
    @Volatile var foreground = false
    val enabled = AtomicBoolean(false)
    val installed = AtomicBoolean(false)
    @Volatile var lastScreen = ""

    fun trackEvent(category: String, action: String, params: Map<String, String>) {
        if (!enabled.get()) return
        runCatching { AnalyticsLogger.logEvent(category, action, params) }
    }

    private fun buildAndStoreReport(type: String, throwable: Throwable, discriminator: String, threadName: String = Thread.currentThread().name, extra: Map<String, String> = emptyMap()) {
        val now = System.currentTimeMillis()
        val reportId = UUID.randomUUID().toString()
        val root = generateSequence(throwable) { it.cause }.last()
        val allFrames = generateSequence(throwable) { it.cause }
            .flatMap { cause -> cause.stackTrace.asSequence() }
            .toList()
        // App-package frames are preferred. With none, at most 3 frames outside java. and android.
        // are used, and either list is capped at 8. For example, 12 app frames give the first 8.
        val appFrames = allFrames.filter { frame -> frame.className.startsWith("com.fenlator.") }
        val rawFrames = appFrames.ifEmpty {
            allFrames.filterNot {
                it.className.startsWith("java.") || it.className.startsWith("android.")
            }.take(3)
        }.take(8)
        // Stable grouping key: exception type, error code, leading frames and root cause type.
        val fingerprintSource = buildString {
            append(throwable::class.java.name).append('\n')
            if (discriminator.isNotBlank()) append(discriminator.trim().uppercase(Locale.ROOT)).append('\n')
            // Lambda suffixes are normalised, so "load$lambda-3" and "load$lambda12" both become
            // "load$lambda" and the hash stays stable when lambda numbering shifts.
            // escapeReplacement stops "$" being read as a group reference.
            rawFrames.forEach { frame ->
                append(frame.className).append('#').append(frame.methodName.replace(Regex("\\\$lambda-?\\d*"), Regex.escapeReplacement("\$lambda"))).append('\n')
            }
            append(root::class.java.name)
        }
        // Each digest byte becomes two hex digits, giving "sha256:" plus 64 characters.
        val fingerprint = "sha256:" + MessageDigest.getInstance("SHA-256").digest(fingerprintSource.toByteArray()).joinToString("") { "%02x".format(it) }
        // Only the outermost exception's trace is searched here, unlike rawFrames, and the result
        // is empty when no app frame exists.
        val topFrame = throwable.stackTrace.firstOrNull { it.className.startsWith("com.fenlator.") }?.let { "${it.className}#${it.methodName.replace(Regex("\\\$lambda-?\\d*"), Regex.escapeReplacement("\$lambda"))}" }.orEmpty()
        val stack = StringWriter(16 * 1024).also { throwable.printStackTrace(PrintWriter(it)) }.toString()
        val prefs = application.getSharedPreferences("error_reporting", Context.MODE_PRIVATE)
        // Created once and persisted, so later reports from this install share the id.
        val installId = prefs.getString("install_id", null) ?: UUID.randomUUID().toString().also { prefs.edit().putString("install_id", it).apply() }
        val breadcrumbs = JsonArray()
        // The log is copied under the logger's lock to avoid racing appends, and entries whose
        // JsonObject construction throws are dropped.
        synchronized(AnalyticsLogger) { AnalyticsLogger.recentLogs.toList() }.forEach { item -> runCatching { breadcrumbs.items.add(JsonObject(item)) } }
        val report = JsonObject()
            .put(1, "schemaVersion").put(reportId, "reportId").put(type, "type").put(now, "occurredAt").put(fingerprint, "fingerprint")
            .put(1, "fingerprintVersion")
            .put(JsonObject()
                .put(throwable::class.java.name, "class")
                .put(throwable.message.redactSecrets(2048), "message")
                .put(discriminator.redactSecrets(64), "errorCode")
                .put(topFrame, "topFrame")
                .put(stack.redactSecrets(128 * 1024), "stacktrace")
                .put(threadName.redactSecrets(128), "thread"), "error")
            .put(JsonObject().put(application.packageName, "packageName").put("huafm", "brand")
                .put(SiteConfig.region, "region").put(SiteConfig.siteId, "siteId").put("prod", "env")
                .put("3.1.92", "versionName").put(3192, "versionCode")
                .put(runCatching { ChannelReader.getChannel(application) }.getOrNull().orEmpty().ifBlank { "unknown" }, "channel"), "app")
            .put(JsonObject().put(installId, "installId").put(Build.MANUFACTURER.orEmpty(), "manufacturer")
                .put(Build.MODEL.orEmpty(), "model").put(Build.VERSION.SDK_INT, "sdkInt").put(Build.VERSION.RELEASE.orEmpty(), "androidRelease")
                .put(Build.SUPPORTED_ABIS.firstOrNull().orEmpty(), "abi").put(Locale.getDefault().toLanguageTag(), "locale")
                .put(application.resources.displayMetrics.densityDpi, "densityDpi")
                .put(application.resources.displayMetrics.widthPixels, "screenWidthPx")
                .put(application.resources.displayMetrics.heightPixels, "screenHeightPx"), "device")
            .put(JsonObject().put(application.applicationInfo.processName.orEmpty(), "process").put(foreground, "foreground")
                .put(lastScreen, "lastLogicalScreen")
                .put(Runtime.getRuntime().freeMemory() / 1024 / 1024, "availableMemoryMb"), "runtime")
            .put(JsonObject().also { obj ->
                extra.entries.take(20).forEach { (key, value) ->
                    val clean = key.replace(Regex("[^A-Za-z0-9_.-]"), "_").take(64)
                    // At most 20 entries are kept. Keys keep only letters, digits, "_", "." and
                    // "-" (so "user id!" becomes "user_id_") and are cut to 64 characters, and
                    // keys left blank are skipped.
                    if (clean.isNotBlank()) obj.put(value.redactSecrets(256), clean)
                }
            }, "context")
            .put(breadcrumbs, "breadcrumbs")
        val body = report.toString()
        // The lock serialises purge, write, rename and trim across threads. Any failure inside,
        // including a rename returning false, is swallowed.
        synchronized(store) {
            // Written to a temp file first and renamed, so only complete reports are picked up.
            runCatching {
                store.purgeExpired()
                val tmp = File(store.pendingDir, "$now-$reportId.tmp")
                // The name carries the timestamp, report id and fatal flag, and any type other
                // than "FATAL" is filed as NON_FATAL.
                val ready = File(store.pendingDir, "$now-$reportId-${if (type == "FATAL") "FATAL" else "NON_FATAL"}.log.gz.ready")
                tmp.outputStream().use { file ->
                    val gzip = GZIPOutputStream(file)
                    gzip.use {
                        val writer = OutputStreamWriter(gzip, Charsets.UTF_8)
                        writer.write(body.take(256 * 1024))
                        writer.flush()
                        // The gzip trailer is written and the descriptor synced before the rename,
                        // so the committed file is complete on disk even if the process dies right
                        // after.
                        gzip.finish()
                        file.fd.sync()
                    }
                }
                check(tmp.renameTo(ready)) { "Unable to commit error report" }
                store.trimPending()
            }
        }
    }

    /**
     * A failed write does not stop the upload being enqueued, since buildAndStoreReport swallows
     * it.
     */
    fun recordNonFatal(throwable: Exception, errorCode: String, extra: Map<String, String>) {
        if (!enabled.get()) return
        runCatching {
            buildAndStoreReport("NON_FATAL", throwable, errorCode, extra = extra)
            ErrorReportScheduler.enqueueUpload(application)
        }
    }

    /**
     * The crashing flag lets only this instance's first uncaught exception build a report, so a
     * later crash goes straight to the delegate. Without a delegate, the process is killed, with
     * exit code 10 as a fallback.
     */
    class UncaughtHandler(private val delegate: Thread.UncaughtExceptionHandler?) : Thread.UncaughtExceptionHandler {
        private val crashing = AtomicBoolean(false)
        override fun uncaughtException(thread: Thread, throwable: Throwable) {
            if (crashing.compareAndSet(false, true)) runCatching { buildAndStoreReport("FATAL", throwable, "", thread.name) }
            delegate?.uncaughtException(thread, throwable) ?: run { Process.killProcess(Process.myPid()); exitProcess(10) }
        }
    }
}
