package com.fenlator.offline

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.media2.LoginData
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.LoginApi
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.net.manager.NetworkMonitor
import com.fenlator.net.manager.NetworkState
import com.fenlator.storage.db.MusicDatabase
import com.google.gson.Gson
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** The refresh worker FmApp enqueues sends the cached grants to the server and stores its answer; an expired grant stays refused. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class AuthorizationRefreshTest {

    private val repository by lazy { OfflineRepository() }
    private val free = OfflineAssetKey(10001L, 1, 1001L, 100101L, AssetKind.DRAMA_AUDIO)
    private val paid = OfflineAssetKey(10001L, 1, 1001L, 100103L, AssetKind.DRAMA_AUDIO)

    /** The grants go as the resolve replaced them; the member signs out. */
    @After
    fun tearDown() = runBlocking {
        // Grants go one at a time through DeleteAuthorizationAction for member 10001; clearing
        // login and profile afterwards leaves later tests anonymous.
        for (grant in repository.offlineDao.getAuthorizationsForUser(10001L)) DeleteAuthorizationAction(repository, grant.authorizationId)()
        AccountPrefs.login = null; AccountPrefs.profile = null
    }

    @Test
    fun refreshWorkerRenewsCachedGrantsFromTheServer() {
        val start = StartTest()
        val app = start.startApp()
        val workManager = WorkManager.getInstance(app)
        // The unique refresh work must already exist right after startApp, so app start is what
        // enqueued it.
        assertTrue(workManager.getWorkInfosForUniqueWork("offline-authorization-refresh").get().isNotEmpty())
        val server = SearchStandIn.use()
        // Besides goOnline, the process-wide monitor's state is set to Online by hand; the cast
        // only works while that state is a MutableLiveData at runtime.
        start.goOnline(app)
        (NetworkMonitor.getInstance(app).state as MutableLiveData<NetworkState>).value = NetworkState.Online
        AccountPrefs.login = Gson().fromJson(server.signIn(10001), LoginData::class.java)
        AccountPrefs.profile = runBlocking { LoginApi.api.getMemberInfo() }.data

        // Grants that other tests' downloads left for this member would be refreshed too: they go first.
        runBlocking { for (grant in repository.offlineDao.getAuthorizationsForUser(10001L)) DeleteAuthorizationAction(repository, grant.authorizationId)() }
        // A free and a paid chapter cached by a member without VIP: the download asked for their grants.
        val manager = OfflineAuthorizationManager(repository)
        runBlocking { manager.checkAuthorization(free, AuthorizeMode.SERVER_REQUIRED); manager.checkAuthorization(paid, AuthorizeMode.SERVER_REQUIRED) }
        // Sorted by chapter id, so index 0 is the free grant (100101) and index 1 the paid one
        // (100103).
        fun grants() = runBlocking { MusicDatabase.getInstance(app).offlineDao().getAuthorizationsForUser(10001L) }.sortedBy { it.chapterId }
        val before = grants()
        assertEquals(listOf("FREE" to "ACTIVE", "VIP_LEASE" to "EXPIRED"), before.map { it.grantType to it.status })
        Thread.sleep(20)

        val run = OneTimeWorkRequestBuilder<OfflineAuthorizationRefreshWorker>().build()
        workManager.enqueue(run).result.get()
        // Waits at most 100 rounds, each advancing the main looper 200 ms of virtual time and
        // sleeping 50 ms of real time, and stops once the work has finished.
        for (i in 1..100) {
            if (workManager.getWorkInfoById(run.id).get()!!.state.isFinished) break
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(50)
        }
        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(run.id).get()!!.state)

        // Both grants' ids must reach the server; the sent list is sorted before it is compared.
        val sent = server.lastRequest("/v3/offline/authorizations/refresh")!!.json().getAsJsonArray("authorizationIds").map { it.asString }
        assertEquals(before.map { it.authorizationId }, sent.sorted())
        val after = grants()
        // The same ids before and after mean the refresh updated the existing grants.
        assertEquals(before.map { it.authorizationId }, after.map { it.authorizationId })
        assertTrue(after.all { a -> a.serverTimeAtVerify > before.single { it.authorizationId == a.authorizationId }.serverTimeAtVerify })
        // The paid chapter's grant is still expired: opening it offline is refused.
        assertEquals("EXPIRED", after[1].status)
        // The expired grant is judged with its remaining lifetime and signature check, and the
        // outcome must be NeedMembership.
        assertTrue(AuthorizationChecker.checkAuthorization(after[1], 10001L, after[1].siteId, AuthorizationTimer.remainingLifetime(after[1]),
            System.currentTimeMillis(), OfflineSignatureVerifier.verifyAuthorization(after[1])) is OfflineOpenDecision.NeedMembership)
    }
}
