package com.fenlator.mvc.mine

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.favorite.FavoriteFolderRowsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenlator.R
import com.fenlator.common.popup.FavoritesOperatePopup
import com.fenlator.databinding.FragmentListenV2Binding
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.favorite.compat.AddToFolderRequest
import com.fenlator.mvc.search.SearchStandIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** On the wide history tab's favourites, a new folder made in its popup shows at once and the popup closes. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w1280dp-h800dp-land")
class FolderListTest : SignedInMemberTest() {

    @Test
    fun newFolderShowsAtOnceAndItsPopupCloses() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000531")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = listenPage(main)
        val screen = page.mDatabind as FragmentListenV2Binding
        // Takes folder names from the adapter's data and skips rows that are not folders. Before a
        // BaseQuickAdapter is set, this gives an empty list.
        fun folders() = ((screen.listenList.adapter as? BaseQuickAdapter<*, *>)?.data ?: emptyList<Any>()).mapNotNull { (it as? FavoriteFolderRowsBean)?.folderName }
        screen.listenMax.getTabAt(1)!!.select()
        idle { folders().isNotEmpty() }
        val listsBefore = server.requests("/v2/folder/list").size

        screen.listenAdd.performClick()
        // The popup is made by the add click and read from the page's private field.
        val popup = ReflectionHelpers.getField<FavoritesOperatePopup>(page, "favoritesOperatePopup")
        // The popup's binding is used only after the popup reports that it is initialized.
        idle { popup.initialized }
        popup.binding.createName.setText("Bedtime")
        popup.binding.createSubmit.performClick()
        idle { "Bedtime" in folders() }
        // More folder-list requests than before means the list was fetched again after the
        // creation.
        assertTrue(server.requests("/v2/folder/list").size > listsBefore)
        assertEquals(listOf("Default", "Bedtime"), folders())
        assertEquals(false, popup.isShow)
        // Once the popup has closed, the page drops its reference to it.
        assertNull(ReflectionHelpers.getField<FavoritesOperatePopup?>(page, "favoritesOperatePopup"))
    }

    /** The favourites page's chips are All and the nav's business types; a chip's touch lists only its type. */
    @Test
    fun favouritesChipsAreBusinessTypes() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000532")
        // A drama and a novel in the default folder.
        runBlocking { AddToFolderRequest(0L, 1001L, 1, 1)(); AddToFolderRequest(0L, 2001L, 2, 1)() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val page = listenPage(main)
        val screen = page.mDatabind as FragmentListenV2Binding
        // The tap goes through the decor view, as a real touch does, rather than through a direct
        // click.
        StartTest.tap(main.window.decorView, screen.listenMax.getTabAt(1)!!.view)
        idle { screen.listenList.adapter is BaseQuickAdapter<*, *> && screen.listenList.findViewById<View>(R.id.btnManage) != null }
        // The folder's open control shows its arrow.
        assertNotNull(screen.listenList.findViewById<ImageView>(R.id.btnManage).drawable)
        StartTest.tap(main.window.decorView, screen.listenList.findViewById(R.id.btnManage))
        // The intent that the manage control started is replayed into FavoritesActivity.
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val chips = favourites.findViewById<RecyclerView>(R.id.favorites_catalogue)
        val list = favourites.findViewById<RecyclerView>(R.id.favorites_list)
        // Reads the text with the given id from each laid-out child and skips children that do not
        // have it.
        fun labels(view: RecyclerView, id: Int) = (0 until view.childCount).mapNotNull { view.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        // Both lists must be filled before the chip order and the later count of 1 mean anything.
        idle { labels(chips, R.id.textCategory).size > 1 && labels(list, R.id.tv_name).size == 2 }
        assertEquals(listOf("All", "Audio dramas", "Novels", "Comics"), labels(chips, R.id.textCategory))

        // Chip 2 is "Novels", so the request carries businessType 2 and only the novel is left.
        StartTest.tap(favourites.window.decorView, chips.getChildAt(2))
        idle { labels(list, R.id.tv_name).size == 1 }
        assertEquals("2", server.lastRequest("/v2/i/listen/favorite/list")!!.param("businessType"))
        assertEquals(listOf("The Ninth Gate of Yun"), labels(list, R.id.tv_name))
    }

    /** A chip touched while the page of the chip before it still loads lists its own type. */
    @Test
    fun chipTouchedWhileAPageLoadsListsItsType() {
        val start = StartTest()
        val app = start.startApp()
        val server = SearchStandIn.use()
        start.goOnline(app)
        signIn(server, "13800000533")
        runBlocking { AddToFolderRequest(0L, 1001L, 1, 1)(); AddToFolderRequest(0L, 2001L, 2, 1)() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val screen = listenPage(main).mDatabind as FragmentListenV2Binding
        StartTest.tap(main.window.decorView, screen.listenMax.getTabAt(1)!!.view)
        idle { screen.listenList.findViewById<View>(R.id.btnManage) != null }
        StartTest.tap(main.window.decorView, screen.listenList.findViewById(R.id.btnManage))
        val favourites = Robolectric.buildActivity(FavoritesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val chips = favourites.findViewById<RecyclerView>(R.id.favorites_catalogue)
        val list = favourites.findViewById<RecyclerView>(R.id.favorites_list)
        fun labels(view: RecyclerView, id: Int) = (0 until view.childCount).mapNotNull { view.getChildAt(it).findViewById<TextView>(id)?.text?.toString() }
        idle { labels(chips, R.id.textCategory).size > 1 && labels(list, R.id.tv_name).size == 2 }

        // Novels, then Audio dramas before the Novels page comes in (laid out between, as a frame does).
        chips.getChildAt(2).performClick()
        // The chips are laid out between the two clicks, as a frame would do, with no looper run,
        // so the first chip's page is still pending.
        chips.measure(View.MeasureSpec.makeMeasureSpec(chips.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(chips.height, View.MeasureSpec.EXACTLY))
        chips.layout(chips.left, chips.top, chips.right, chips.bottom)
        chips.getChildAt(1).performClick()
        // The later chip wins: the last request asks for type 1 and the list shows only the drama.
        // If the Novels answer were applied last, the novel would show instead.
        idle { server.lastRequest("/v2/i/listen/favorite/list")!!.param("businessType") == "1" && labels(list, R.id.tv_name) == listOf("The Lighthouse Keeper") }
        assertEquals("1", server.lastRequest("/v2/i/listen/favorite/list")!!.param("businessType"))
        assertEquals(listOf("The Lighthouse Keeper"), labels(list, R.id.tv_name))
    }
}
