/*
 * Signs a member in, then writes one finished comic-chapter download straight into
 * OfflineRepository: two page files on disk, their item rows, the task row, the book's metadata
 * and an authorization. The test then opens the mine tab from the bottom bar, collapses its app
 * bar and selects the third inner tab. It waits for LocalMusicFragment2's list to show the
 * download under the book's title and checks that the floating Help view leaves the switch and
 * menu button clear. Turning the auto-clean switch on must show a toast with the file count and
 * size, and leave neither file on disk.
 */
package com.fenlator.mvc.mine.local

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import app.offline.entity.OfflineAssetEntity
import app.offline.entity.OfflineAuthorizationEntity
import app.offline.entity.OfflineTaskEntity
import app.settings.AppSettings
import com.fenlator.R
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.SignedInMemberTest
import com.fenlator.mvc.mine.home.MineFragment
import com.fenlator.mvc.search.SearchStandIn
import com.fenlator.offline.AssetKind
import com.fenlator.offline.OfflineAssetKey
import com.fenlator.offline.OfflineRepository
import com.google.android.material.appbar.AppBarLayout
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/** The mine page's downloads name a comic by its title; switching auto-clean on removes an expired download and says what it freed. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w360dp-h2000dp")
class LocalDownloadsAutoCleanTest : SignedInMemberTest() {

    /**
     * Each call runs the main looper forward one second and then sleeps 50 ms, three times over;
     * callers repeat it up to ten times, so a wait is bounded at about 30 passes.
     */
    private fun settle() = repeat(3) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(50) }

    @Test
    fun autoCleanReportsWhatItFreed() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        start.goOnline(app)
        // Settles only while MainActivity has no tabs; after ten calls the loop ends without
        // failing, whatever the state.
        for (i in 1..10) if (main.tabs.isEmpty()) settle()
        signIn(server, "13800000956")
        // Read after signIn, so every record written below is keyed to the member just signed in.
        val owner = AppSettings.getCurrentUserId()
        // Comic 3001's chapter "Wind", downloaded as the reader leaves it (the book's title, two
        // page files of 4.5 KB in all), whose grant ended a day ago.
        val repository = OfflineRepository()
        // taskId from buildKey names the task row, and it also forms the item ids and the file
        // names below.
        val key = OfflineAssetKey(owner, 3, 3001L, 300101L, AssetKind.COMIC_CHAPTER)
        val taskId = key.buildKey()
        val now = System.currentTimeMillis()
        // 2560 + 2048 = 4608 bytes, and 4608 / 1024 = 4.5, the KB figure the final toast must
        // report.
        val files = listOf(2560, 2048).mapIndexed { i, size ->
            File(app.filesDir, "offline-test/$taskId-$i.png").apply { parentFile!!.mkdirs(); writeBytes(ByteArray(size)) }
        }
        // runBlocking makes all four repository writes finish before the mine tab is opened, so
        // the list finds them on its first load.
        runBlocking {
            // This book-level key uses chapter 0 and COMIC_BOOK; the row's subtitle checked below
            // is this title, not the chapter name "Wind".
            repository.saveMetadata(OfflineAssetKey(owner, 3, 3001L, 0L, AssetKind.COMIC_BOOK), "Paper Kites", mapOf("businessName" to "Paper Kites"))
            repository.saveRecord(OfflineTaskEntity(taskId, owner, 3, 3001L, 300101L, "COMIC_CHAPTER", "Wind",
                status = "COMPLETED", progress = 100, totalCount = 2, finishedCount = 2, createdAt = now, updatedAt = now))
            // Each item records its file's real length and absolute path, so the clean can find
            // these two files and add up their 4608 bytes.
            repository.saveItems(files.mapIndexed { i, f -> OfflineAssetEntity("$taskId-$i", taskId, owner, 3, 3001L, 300101L, "COMIC_CHAPTER",
                "http://127.0.0.1/img/comic/300101/$i.png", f.absolutePath, "image/png", i, f.length(), "", now, now) })
            repository.upsertAll(listOf(OfflineAuthorizationEntity("free-$taskId", owner, 1L, 3, 3001L, 300101L, "COMIC_CHAPTER",
                "FREE", "ACTIVE", now, now - 86_400_000L, now, 0L, 0L, 0, "", now)))
        }

        // The mine tab's "Downloads" page.
        main.binding().bottomTabBar.buttons[3].performClick()
        // Re-read on every call, because the pager's current item and its fragment change after
        // the tab click.
        fun current() = main.tabs[main.binding().viewPager.currentItem].fragment
        for (i in 1..10) if ((current() as? MineFragment)?.view == null) settle()
        val mine = current() as MineFragment
        // The bar highlights "Me"; with the profile header scrolled away, the title bar shows the collapsed profile.
        assertEquals(3, main.binding().bottomTabBar.curPosition)
        // Above the page, the main bar shows its drawer and search buttons (no empty band).
        assertEquals(listOf(true, true), listOf(main.binding().ivDrawer, main.binding().topIcon).map { it.isShown && it.drawable != null })
        (mine.binding.tabLayout.parent as AppBarLayout).setExpanded(false, false)
        // Index 2 matches mine.fragments[2], which is cast to the downloads page below.
        mine.binding.tabLayout.getTabAt(2)!!.select()
        settle()
        assertEquals(true, mine.binding.nicknameText.isShown)
        val page = mine.fragments[2] as LocalMusicFragment2
        val list = page.requireView().findViewById<RecyclerView>(R.id.localCacheList)
        // Waits for at least one adapter item; only row 0 is read afterwards.
        for (i in 1..10) if ((list.adapter?.itemCount ?: 0) < 1) settle()
        assertEquals("Paper Kites", list.getChildAt(0).findViewById<TextView>(R.id.tvSubtitle).text.toString())
        // The floating Help button (at the end of the screen) leaves the switch and the row's menu button uncovered.
        val content = main.findViewById<ViewGroup>(android.R.id.content)
        // Searches only the direct children of the content view; first() throws if no TextView
        // there reads exactly "Help".
        val help = (0 until content.childCount).map(content::getChildAt).first { (it as? TextView)?.text == "Help" }
        // Screen x of the view's left edge, taken from getLocationOnScreen.
        fun left(v: View) = IntArray(2).also(v::getLocationOnScreen)[0]
        // A right edge equal to Help's left edge still passes; one pixel past it fails.
        assertEquals(listOf(true, true), listOf(R.id.localCacheAutoClean, R.id.ibMore)
            .map { page.requireView().findViewById<View>(it) }.map { left(it) + it.width <= left(help) })

        page.requireView().findViewById<SwitchCompat>(R.id.localCacheAutoClean).performClick()
        // Polls until any toast exists, at most ten settle calls.
        for (i in 1..10) if (ShadowToast.getTextOfLatestToast() == null) settle()
        assertEquals("Deleted 2 files, 4.5 KB freed", ShadowToast.getTextOfLatestToast())
        // Both page files must be gone from disk, not just dropped from the list.
        assertEquals(listOf(false, false), files.map { it.exists() })
    }
}
