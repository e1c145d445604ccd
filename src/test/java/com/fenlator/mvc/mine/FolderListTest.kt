package com.fenlator.mvc.mine

import app.favorite.FavoriteFolderRowsBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenlator.common.popup.FavoritesOperatePopup
import com.fenlator.databinding.FragmentListenV2Binding
import com.fenlator.main.MainActivity
import com.fenlator.main.StartTest
import com.fenlator.mvc.mine.home.ListenFragment
import com.fenlator.mvc.search.SearchStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.util.ReflectionHelpers

/** L4: on the wide history tab's favourites, a new folder made in its popup shows at once and the popup closes. */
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
        idle { main.indexOfPage("tab_history") >= 0 }
        main.binding().bottomTabBar.buttons[2].performClick()
        var page: ListenFragment? = null
        idle { page = main.tabs[main.binding().viewPager.currentItem].fragment as? ListenFragment; page?.view != null }
        val screen = page!!.mDatabind as FragmentListenV2Binding
        fun folders() = ((screen.listenList.adapter as? BaseQuickAdapter<*, *>)?.data ?: emptyList<Any>()).mapNotNull { (it as? FavoriteFolderRowsBean)?.folderName }
        screen.listenMax.getTabAt(1)!!.select()
        idle { folders().isNotEmpty() }
        val listsBefore = server.requests("/v2/folder/list").size

        screen.listenAdd.performClick()
        val popup = ReflectionHelpers.getField<FavoritesOperatePopup>(page, "favoritesOperatePopup")
        idle { popup.initialized }
        popup.binding.createName.setText("Bedtime")
        popup.binding.createSubmit.performClick()
        idle { "Bedtime" in folders() }
        assertTrue(server.requests("/v2/folder/list").size > listsBefore)
        assertEquals(listOf("Default", "Bedtime"), folders())
        assertEquals(false, popup.isShow)
        assertNull(ReflectionHelpers.getField<FavoritesOperatePopup?>(page, "favoritesOperatePopup"))
    }
}
