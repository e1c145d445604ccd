package app.crashreport

import android.app.Application
import android.util.Base64
import androidx.work.Configuration
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.google.common.util.concurrent.Futures
import app.settings.AppSettings
import com.fenlator.diagnostics.error.ErrorReportUploadWorker
import crash.CrashReportSender
import java.util.UUID
import java.util.concurrent.Executor
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.Dispatchers
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import stubs.backend.BackendStandIn

/** An uncaught exception is stored as a report, queued, and the upload worker posts it to the server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashUploadTest {
    private lateinit var server: BackendStandIn
    private lateinit var app: Application

    @Before
    fun setUp() {
        server = BackendStandIn.start()
        app = RuntimeEnvironment.getApplication()
        // WorkManager.getInstance, called later in the test, needs this initialisation first.
        WorkManager.initialize(app, Configuration.Builder().build())
        AppSettings.apiDomain = server.baseUrl()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun crashIsStoredThenUploaded() {
        // Installed as the application installs it at start.
        CrashReporter.application = app
        CrashReporter.store = ErrorReportManager(app)
        CrashReportSender.init(app)
        val handler = CrashReporter.UncaughtHandler { _, _ -> }

        // The message holds token=abc123 so the uploaded report can be checked for redaction of
        // that value.
        handler.uncaughtException(Thread.currentThread(), IllegalStateException("player failed, token=abc123"))

        val pending = CrashReporter.store.pendingDir.listFiles(ReadyFileFilter()).orEmpty()
        assertEquals(1, pending.size)
        // Exactly one report must be pending, and its file name must carry the FATAL suffix.
        assertTrue(pending[0].name.endsWith("-FATAL.log.gz.ready"))

        // The next start queues the upload of what the crash left.
        CrashReportSender.init(app)
        val queued = WorkManager.getInstance(app).getWorkInfosForUniqueWork("error-report-upload").get()
        assertEquals(WorkInfo.State.ENQUEUED, queued.single().state)

        // Later, the upload work runs.
        val direct = Executor { it.run() }
        // These worker parameters use a direct executor and an unconfined dispatcher, so doWork
        // runs on this thread. The two last lambdas answer progress and foreground updates with
        // already completed futures.
        val params = WorkerParameters(
            UUID.randomUUID(), Data.EMPTY, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            direct, Dispatchers.Unconfined, WorkManagerTaskExecutor(direct),
            WorkManager.getInstance(app).configuration.workerFactory,
            { _, _, _ -> Futures.immediateVoidFuture() },
            { _, _, _ -> Futures.immediateVoidFuture() }
        )
        val result = ErrorReportUploadWorker(app, params).doWork()

        assertEquals(ListenableWorker.Result.success(), result)
        val upload = server.lastRequest("/v3/diagnostics/error-reports/upload")!!
        // Both the upload-token and upload endpoints must have been requested, and the token
        // request must carry Site-Id 1.
        assertEquals("1", server.lastRequest("/v3/diagnostics/error-reports/upload-token")!!.header("Site-Id"))
        // The upload body is JSON whose content field holds the Base64 of the gzipped report, so
        // both layers are undone to reach the report JSON.
        val gz = Base64.decode(JSONObject(upload.body()).getString("content"), Base64.DEFAULT)
        val report = JSONObject(GZIPInputStream(gz.inputStream()).readBytes().toString(Charsets.UTF_8))
        assertEquals("FATAL", report.getString("type"))
        val error = report.getJSONObject("error")
        assertEquals(IllegalStateException::class.java.name, error.getString("class"))
        assertTrue(error.getString("message").contains("token=[REDACTED]"))
        assertFalse(error.getString("message").contains("abc123"))
        // After a successful post, neither the pending nor the uploading directory may still hold
        // a file.
        assertTrue(CrashReporter.store.pendingDir.listFiles().orEmpty().isEmpty())
        assertTrue(CrashReporter.store.uploadingDir.listFiles().orEmpty().isEmpty())
    }
}
