package com.fenlator.mvc.discover

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.media2.LoginData
import app.route.Router
import com.fenlator.R
import com.fenlator.common.MusicFragmentContainerActivity
import com.fenlator.main.MainActivity
import com.fenlator.main.more.MoreDramaActivity
import com.fenlator.main.OnlinePageTest
import com.fenlator.main.StartTest
import com.fenlator.main.DrawerQuickMenuTest
import com.fenlator.main.playing.PlayingActivity
import com.fenlator.mvc.discover.playlist.detail.PlaylistDetailFragment
import com.fenlator.service.ChapterPlaybackTest
import com.fenlator.service.PlayerHolder
import com.fenlator.mvc.activity.ActivityCenterFragment
import com.fenlator.offline.OfflineCacheFragment
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.account.service.UserServiceImpl
import com.fenlator.mvc.category.CategoryChildFragment
import com.fenlator.mvc.category.CategoryFragment
import com.fenlator.mvc.category.fragment.CategoryListFragment
import com.fenlator.mvc.discover.home.FindFragment
import com.fenlator.mvc.discover.playlist.square.PlaylistSquareFragment
import com.fenlator.mvc.discover.ranking.RankingPage
import com.fenlator.mvc.discover.recommend.song.RecommendSongFragment
import com.fenlator.mvc.drama.home.DramaFragment
import com.fenlator.mvc.drama.home.DramaFragmentV2
import com.fenlator.mvc.home.bean.HomeColumnListBean
import com.fenlator.mvc.drama.subject.SubjectFragment
import com.fenlator.mvp.viewbinder.find.BannerViewBinder
import com.fenlator.mvp.viewbinder.find.TabPageController
import com.fenlator.widget.view.SortBar
import com.fenlator.databinding.FragmentHomeItemV2Binding
import com.fenlator.databinding.ItemFilterRowBinding
import stubs.backend.BackendStandIn
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.android.material.bottomsheet.BottomSheetDialog
import homecolumn.HomeColumnAdapter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog
import org.robolectric.util.ReflectionHelpers
import org.robolectric.annotation.experimental.LazyApplication

/** The pages of the discover area open from the drawer's routes and the bottom bar, and show the server's lists; the open category is marked. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class])
class DiscoverPagesTest : OnlinePageTest() {

    private fun RecyclerView.names(): List<String> {
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 480, 4000)
        return (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.tvName).text.toString() }
    }

    /** On Home the header card that opens the activity centre says so; the quick row's Downloads opens the downloads. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeHeaderCardsSayWhatTheyOpen() {
        startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val decor = main.window.decorView
        idle { decor.findViewById<View?>(R.id.homeMyDownloadsCard)?.isShown == true }
        for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(main, w, h, "target/home-header-$w.png")
        fun opened() = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
            .supportFragmentManager.fragments.single()

        val card = decor.findViewById<TextView>(R.id.homeMyDownloadsCard)
        assertEquals("Activity center", card.text.toString())
        StartTest.tap(decor, card)
        assertTrue(opened() is ActivityCenterFragment)

        val downloads = decor.findViewById<View>(R.id.homeQuickDownloads)
        assertEquals("Downloads", downloads.findViewById<TextView>(R.id.labelText).text.toString())
        StartTest.tap(decor, downloads)
        assertTrue(opened() is OfflineCacheFragment)
    }

    @Test
    fun rankingPageListsTheRankingsAndOpensOne() {
        val (app, server) = startOnline()

        // The drawer's "Top list" entry opens /ranking.
        Router.build(app).path("/ranking").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<RankingPage>().single()
        idle { page.rankings.isNotEmpty() }
        val names = page.listView.names()
        assertEquals(page.rankings.mapIndexed { i, item -> "${i + 1}. ${item.name}" }, names)
        assertTrue(names.isNotEmpty())
        assertTrue(server.requests("/v3/discover/rankings").isNotEmpty())

        page.listView.getChildAt(0).findViewById<View>(R.id.container).performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(page.rankings[0].id, next.getLongExtra("id", -1))
    }

    @Test
    fun playlistSquareListsTheRecommendedPlaylists() {
        val (app, server) = startOnline()

        // The drawer's "Playlist square" entry opens /playlist/square.
        Router.build(app).path("/playlist/square").navigate()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val square = screen.supportFragmentManager.fragments.filterIsInstance<PlaylistSquareFragment>().single()
        val list = square.view!!.let { it as? RecyclerView ?: (it as ViewGroup).getChildAt(0) as RecyclerView }
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        assertTrue(list.names().isNotEmpty())
        assertTrue(server.requests("/v3/discover/playlists/recommend").isNotEmpty())
    }

    /** Opens the playlist square (or [entry] of drawer section [sectionId]) from [main]'s drawer as a user does; gives its screen and list once the list has rows. */
    private fun squareFromDrawer(main: MainActivity, entry: String = "Playlist square", sectionId: Int = R.id.nav_magic_toolbox_items): Pair<MusicFragmentContainerActivity, RecyclerView> {
        val section = main.binding().navigationView.findViewById<ViewGroup>(sectionId)
        idle { runCatching { DrawerQuickMenuTest.cell(section, entry) }.isSuccess }
        DrawerQuickMenuTest.openDrawer(main)
        DrawerQuickMenuTest.tap(main.window.decorView, DrawerQuickMenuTest.cell(section, entry))
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val square = screen.supportFragmentManager.fragments.single { it is PlaylistSquareFragment || it is RankingPage }
        val list = square.view!!.let { it as? RecyclerView ?: (it as ViewGroup).getChildAt(0) as RecyclerView }
        idle { (list.adapter?.itemCount ?: 0) > 0 }
        return screen to list
    }

    /**
     * The playlist square, opened from the drawer (used at 360×780, where its entry
     * shows unscrolled) on a screen of 360×780 and of 320×470 dp, shows every cover and its play
     * count whole within its cell. The square and the rankings show only the playlists
     * with songs (Mystery, Romance: no novel's or comic's category), each count the plays of the
     * rows its page lists.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun playlistSquareShowsEveryCoverAndPlayCountWhole() {
        startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            RuntimeEnvironment.setQualifiers("w${w}dp-h${h}dp")
            for ((entry, section) in listOf("Playlist square" to R.id.nav_magic_toolbox_items, "Rankings" to R.id.nav_anime_explore_items)) {
                val (screen, list) = squareFromDrawer(main, entry, section)
                drawScreen(screen, w, h, "target/${entry.replace(' ', '-')}-$w.png")
                fun bounds(v: View) = android.graphics.Rect().also { v.getGlobalVisibleRect(it) }
                val cells = (0 until list.childCount).map { list.getChildAt(it) }
                assertEquals(list.adapter!!.itemCount, cells.size)
                for (cell in cells) {
                    val cover = cell.findViewById<View>(R.id.ivCover)
                    val count = cell.findViewById<TextView>(R.id.tv_play_count)
                    // Each is drawn whole: what shows of it is its full size.
                    for (v in listOf(cover, count)) assertEquals("$w: $v", listOf(v.width, v.height), bounds(v).let { listOf(it.width(), it.height()) })
                    assertTrue("$w", count.paint.measureText(count.text.toString()) <= count.width - count.totalPaddingLeft - count.totalPaddingRight)
                }
                val names = cells.map { it.findViewById<TextView>(R.id.tvName).text.toString().substringAfter(". ") }
                val counts = cells.map { it.findViewById<TextView>(R.id.tv_play_count).text.toString() }
                assertEquals("$entry $w", listOf("Mystery", "Romance"), names)
                for ((name, count) in names.zip(counts)) {
                    val (page, songs) = openPlaylist(screen, list, name)
                    drawScreen(page, w, h, "target/playlist-$name-$w.png")
                    assertEquals("$entry $w $name", songRows(songs).sumOf { it[4].toLong() }.toString(), count)
                    page.finish()
                }
                screen.finish()
            }
        }
    }

    /**
     * A playlist opened from the square lists its songs with their length; its header's
     * "Play all", drawn at 360 and 320 dp and touched, queues the songs from the first and opens the
     * player on it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun playlistPageShowsSongLengthsAndPlaysAll() {
        val (app, _) = startOnline()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val (square, list) = squareFromDrawer(main)
            drawScreen(square, 360, 780, "target/playlist-square-tapped.png")
            StartTest.tap(square.window.decorView, list.getChildAt(0).findViewById(R.id.container))
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
            val page = screen.supportFragmentManager.fragments.filterIsInstance<PlaylistDetailFragment>().single()
            idle { page.viewModel.playlist.value.isNotEmpty() }
            val songs = page.viewModel.playlist.value
            val playAll = page.binding.playlistPlayAll
            for ((w, h) in listOf(360 to 780, 320 to 470)) {
                drawScreen(screen, w, h, "target/playlist-play-all-$w.png")
                assertEquals("Play all", playAll.text.toString())
                val title = page.getTitleLayout()!!
                assertTrue("$w", playAll.isShown && top(playAll) >= top(title) + title.height && top(playAll) + playAll.height <= h * screen.resources.displayMetrics.density)
            }
            val rows = page.binding.recyclerView
            assertEquals(songs.size, rows.childCount)
            assertEquals(songs.map { "01:00" }, (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_duration).text.toString() })

            // From here frames come only as the test moves its clock: a chapter that plays turns the cover.
            ShadowChoreographer.setPaused(true)
            StartTest.tap(screen.window.decorView, playAll)
            val opened = shadowOf(screen).nextStartedActivity
            assertEquals(PlayingActivity::class.java.name, opened.component?.className)
            val playing = Robolectric.buildActivity(PlayingActivity::class.java, opened).setup().get()
            ChapterPlaybackTest.waitFor { playing.binding.titleBar.subtitleText.text.toString() == songs.first().name }
            // The first song plays (its chapter's audio from the stand-in), frames still paused.
            ChapterPlaybackTest.waitFor { PlayerHolder.servicePlayer!!.isPlaying && PlayerHolder.servicePlayer!!.currentMediaItem?.mediaMetadata?.title.toString() == songs.first().name }
            // The queue is the playlist's songs, in its order.
            assertEquals(songs.map { it.name }, page.playerController.getSession().value!!.map { it.mediaMetadata.title.toString() })
        } finally {
            ShadowChoreographer.setPaused(false)
            PlayerHolder.releasePlayer(app)
        }
    }

    /** Opens playlist [name] from the square [list] of [square] by a touch; gives its screen and page once its songs have loaded. */
    private fun openPlaylist(square: MusicFragmentContainerActivity, list: RecyclerView, name: String): Pair<MusicFragmentContainerActivity, PlaylistDetailFragment> {
        drawScreen(square, 360, 780, "target/playlist-square-$name.png")
        val cell = (0 until list.childCount).map { list.getChildAt(it) }.single { it.findViewById<TextView>(R.id.tvName).text.toString().substringAfter(". ") == name }
        StartTest.tap(square.window.decorView, cell.findViewById(R.id.container))
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(square).nextStartedActivity).setup().get()
        val page = screen.supportFragmentManager.fragments.filterIsInstance<PlaylistDetailFragment>().single()
        idle { page.viewModel.detail.value != null && page.fragmentAdapter.value.itemCount == page.viewModel.playlist.value.size }
        return screen to page
    }

    /** What each song row of [page] reads: index, title, length, fee, play count. */
    private fun songRows(page: PlaylistDetailFragment): List<List<String>> {
        val rows = page.binding.recyclerView
        return (0 until rows.childCount).map { r ->
            listOf(R.id.tv_index, R.id.tvTitle, R.id.tv_duration, R.id.tv_fee, R.id.tv_play_count).map { rows.getChildAt(r).findViewById<TextView>(it).text.toString() }
        }
    }

    /**
     * A playlist lists only its titles with audio, each with its chapter's length and
     * fee: Romance its drama, a drama of it with no chapters left out and the rest shown, and its
     * count on the square the plays of that drama alone.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun playlistsListOnlyTitlesWithAudio() {
        val (_, server) = startOnline()
        // A released Romance drama with no chapters yet, the most played of its category.
        val media = server.state().seedList("media")
        val unaired = media.single { it.asJsonObject.get("businessId").asLong == 1002L }.asJsonObject.deepCopy()
            .apply { addProperty("businessId", 1099); addProperty("businessName", "Unaired"); addProperty("playNum", 99999); add("chapters", JsonArray()) }
        media.add(unaired)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val (square, list) = squareFromDrawer(main)
            // Romance, the second playlist, counts the plays of its one song, not the unaired drama's.
            assertEquals("5400", list.getChildAt(1).findViewById<TextView>(R.id.tv_play_count).text.toString())
            val (romance, songs) = openPlaylist(square, list, "Romance")
            drawScreen(romance, 360, 780, "target/playlist-romance-360.png")
            assertEquals(listOf(listOf("1", "Letters to June", "01:00", "Standard quality", "5400")), songRows(songs))
        } finally {
            media.remove(unaired)
        }
    }

    /**
     * On a playlist's page (Romance, from the square), drawn at 360×780 and 320×470, a
     * touch on a song's "More" opens its menu (Download, Play, Share: a guest made no playlist), and
     * a touch on the row plays the song: Letters to June, whose first chapter is free.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h780dp")
    fun songRowOpensItsMenuByMoreAndPlaysByATouch() {
        val (app, _) = startOnline()
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val (square, list) = squareFromDrawer(main)
            val (screen, page) = openPlaylist(square, list, "Romance")
            for ((w, h) in listOf(360 to 780, 320 to 470)) {
                drawScreen(screen, w, h, "target/playlist-song-row-$w.png")
                val row = page.binding.recyclerView.getChildAt(0)
                StartTest.tap(screen.window.decorView, row.findViewById(R.id.iv_more))
                val menu = ShadowDialog.getLatestDialog() as BottomSheetDialog
                assertTrue("$w", menu.isShowing)
                drawScreen(screen, w, h, "target/playlist-song-menu-$w.png", menu.window!!.decorView)
                fun texts(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
                assertEquals("$w", listOf("Download", "Play", "Share"), texts(menu.window!!.decorView).filter { it.isNotEmpty() })
                menu.dismiss()
            }

            // From here frames come only as the test moves its clock: a chapter that plays turns the cover.
            ShadowChoreographer.setPaused(true)
            StartTest.tap(screen.window.decorView, page.binding.recyclerView.getChildAt(0).findViewById(R.id.tvTitle))
            val opened = shadowOf(screen).nextStartedActivity
            assertEquals(PlayingActivity::class.java.name, opened.component?.className)
            Robolectric.buildActivity(PlayingActivity::class.java, opened).setup()
            ChapterPlaybackTest.waitFor { PlayerHolder.servicePlayer!!.isPlaying && PlayerHolder.servicePlayer!!.currentMediaItem?.mediaMetadata?.title.toString() == "Letters to June" }
        } finally {
            ShadowChoreographer.setPaused(false)
            PlayerHolder.releasePlayer(app)
        }
    }

    @Test
    fun recommendedSongsListTheFirstSongsOfTheRecommendedPlaylists() {
        val (app, server) = startOnline()
        // The page needs a signed-in member.
        val state = server.state()
        val login = Gson().fromJson(state.signIn(state.createUser("13800000412"), false), LoginData::class.java)
        AccountPrefs.login = login
        val userService = UserServiceImpl()
        runBlocking { userService.login(login.token) }
        try {
            // The drawer's "Recommended songs" entry opens /recommend_song.
            Router.build(app).path("/recommend_song").navigate()
            val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val page = screen.supportFragmentManager.fragments.filterIsInstance<RecommendSongFragment>().single()
            idle { (page.songList.adapter?.itemCount ?: 0) > 0 }
            page.songList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
            page.songList.layout(0, 0, 480, 4000)
            val names = (0 until page.songList.childCount).map { page.songList.getChildAt(it).findViewById<TextView>(R.id.recommend_song_name).text.toString() }
            assertTrue(names.isNotEmpty())
            assertEquals(page.viewModel().songs.map { it.name }, names)
            assertTrue(server.requests("/v3/discover/playlists/recommend").isNotEmpty())
        } finally {
            runBlocking { userService.performLogout() }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun findButtonOpensTheFindPageItsSubjectAndItsCategoryChildPage() {
        val (app, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }

        // The bottom bar's find button shows the find page, which loads the server's banners and rankings.
        main.binding().bottomTabBar.getChildAt(2).performClick()
        main.binding().bottomTabBar.getChildAt(0).performClick()
        idle { main.tabs[main.binding().viewPager.currentItem].fragment is FindFragment }
        val find = main.tabs[main.binding().viewPager.currentItem].fragment as FindFragment
        idle { find.multiRankTabColumn.tabs.isNotEmpty() && find.banners.isNotEmpty() }
        assertTrue(find.multiRankTabColumn.tabs.isNotEmpty())
        assertTrue("no banners; requests: " + server.requests().map { it.path() }.filter { it.contains("banner") }, find.banners.isNotEmpty())
        assertTrue(server.requests("/v2/home/rankData").isNotEmpty())
        val list = find.mainRecyclerView
        fun layOut() {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 480, 6000)
        }
        for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(main, w, h, "target/find-$w.png")
        layOut()
        // The rankings row's "more" reads in the app's language.
        val rank = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }.filterIsInstance<TabPageController.RankHolder>().single()
        assertEquals("More", rank.more.text.toString())

        // Its first banner is a subject: a tap opens the subject page with the subject's titles.
        val banner = list.findViewHolderForAdapterPosition(0) as BannerViewBinder.BannerHolder
        val pages = (banner.pager.getChildAt(0) as ViewGroup).getChildAt(0) as RecyclerView
        // The banner pages are laid out once the pager has its pages.
        idle { layOut(); pages.findViewHolderForAdapterPosition(0) != null }
        pages.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val subjectScreen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val subject = subjectScreen.supportFragmentManager.fragments.filterIsInstance<SubjectFragment>().single()
        idle { subject.adapter.items.isNotEmpty() }
        assertEquals(find.banners[0].redirectObjectId, server.lastRequest("/v2/home/getDataByCondition")!!.json().get("albumId").asString)
        assertTrue(subject.adapter.items.isNotEmpty())
        // The subject's title bar is on top, the sort bar below it and the first row below the bar, at both phone sizes.
        val sortBar = subjectScreen.findViewById<ViewGroup>(android.R.id.content).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<SortBar>().single()
        }
        val title = subject.getTitleLayout()!!
        for ((w, h) in listOf(360 to 780, 320 to 470)) {
            drawScreen(subjectScreen, w, h, "target/subject-$w.png")
            assertTrue(top(sortBar) >= top(title) + title.height)
            assertTrue(top(subject.recyclerView!!.getChildAt(0)) >= top(sortBar) + sortBar.height)
        }

        // Its "often seen categories" heading opens the category child page, with the categories and the filter rows.
        layOut()
        val heading = (0 until list.childCount).map { list.getChildAt(it) }
            .single { row -> row.findViewById<TextView>(R.id.title_tv)?.text == "常看分类" }
        heading.findViewById<View>(R.id.more_iv).performClick()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val child = screen.supportFragmentManager.fragments.filterIsInstance<CategoryChildFragment>().single()
        idle { child.binding.tabLayout.childCount > 1 && (child.binding.filterRow.adapter?.itemCount ?: 0) > 0 }
        assertTrue(child.binding.tabLayout.childCount > 1)
        assertTrue((child.binding.filterRow.adapter?.itemCount ?: 0) > 0)
        assertTrue(server.requests("/v2/category/allFilters").isNotEmpty())
    }

    @Test
    fun findPageRefreshListsTheRecommendationsOnce() {
        val (_, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.getChildAt(2).performClick()
        main.binding().bottomTabBar.getChildAt(0).performClick()
        idle { main.tabs[main.binding().viewPager.currentItem].fragment is FindFragment }
        val find = main.tabs[main.binding().viewPager.currentItem].fragment as FindFragment
        fun recommended() = find.items.filterIsInstance<com.fenlator.mvp.model.bean.DramaBean>().map { it.id }
        idle { recommended().isNotEmpty() }
        val shown = recommended()

        // A pull to refresh shows the first page of recommendations in place of the rows shown, not after them.
        val requests = server.requests("/v2/search/recommend").size
        find.onRefreshListener.onRefresh()
        idle { server.requests("/v2/search/recommend").size > requests }
        idle { recommended() == shown }
        assertEquals(shown, recommended())
    }

    /** Taps the top tab of nav item [id] and gives the columns its channel home shows, once loaded, with the home's binding. */
    private fun openChannelHome(main: MainActivity, id: String): Pair<androidx.fragment.app.Fragment, FragmentHomeItemV2Binding> {
        idle { main.tabs.any { it.id == id } }
        val index = main.tabs.indexOfFirst { it.id == id }
        (main.commonNavigator!!.getPagerTitleView(index) as View).performClick()
        idle { main.binding().viewPager.currentItem == index && main.tabs[index].fragment.view != null }
        val home = main.tabs[index].fragment
        val binding = (home as me.hgj.jetpackmvvm.base.fragment.BaseVmDbFragment<*, *>).mDatabind as FragmentHomeItemV2Binding
        idle { (binding.homeUnit.adapter?.itemCount ?: 0) > 0 }
        binding.homeUnit.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        binding.homeUnit.layout(0, 0, 480, 4000)
        return home to binding
    }

    /** The texts of a row of the home's column list. */
    private fun View.texts(): List<String> =
        if (this is TextView) listOf(text.toString()) else if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).texts() } else emptyList()

    /** The home asked for the columns of [businessType] and its first row shows the first column's title and titles. */
    private fun assertShowsColumnsOf(businessType: Int, binding: FragmentHomeItemV2Binding, server: BackendStandIn) {
        val columns = (binding.homeUnit.adapter as HomeColumnAdapter).items.map { it as HomeColumnListBean }
        assertTrue(server.requests("/v2/home/homeData").any { it.param("columnType") == "$businessType" })
        assertTrue(columns.isNotEmpty() && columns.flatMap { it.data.orEmpty() }.all { it.businessType == businessType })
        val row = binding.homeUnit.getChildAt(0).texts()
        assertEquals(columns[0].title, row[0])
        assertTrue(row.containsAll(columns[0].data!!.map { it.businessName }))
    }

    @Test
    fun dramaHomeOpensFromItsTopTabAndShowsTheDramaColumns() {
        val (_, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val (home, binding) = openChannelHome(main, "nav_1")
        assertTrue(home is DramaFragmentV2)
        assertShowsColumnsOf(1, binding, server)
    }

    /** On the Dramas tab a column's "Change batch" shows the server's next batch of its titles, and its "›" opens its full list. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun dramaHomeColumnButtonsChangeTheBatchAndOpenTheFullList() {
        val (app, server) = startOnline()
        // Mystery gets nine titles more than the seed's one: two batches of nine.
        val media = server.state().seedList("media")
        val added = (2..10).map { n -> media[0].asJsonObject.deepCopy().apply { addProperty("businessId", 1100 + n); addProperty("businessName", "Mystery $n"); addProperty("playNum", 100 - n) } }
        added.forEach(media::add)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val (_, binding) = openChannelHome(main, "nav_1")
            fun column() = binding.homeUnit.getChildAt(0)
            fun button(text: String) = column().touchables.first { it is TextView && it.text == text }
            assertEquals(listOf("Mystery", "Change batch", "›", "The Lighthouse Keeper") + (2..9).map { "Mystery $it" }, column().texts())

            button("Change batch").performClick()
            idle { (binding.homeUnit.adapter as HomeColumnAdapter).items[0].data!!.size == 1 }
            drawScreen(main, 320, 470, "target/drama-home-batch-320.png")
            drawScreen(main, 360, 780, "target/drama-home-batch-360.png")
            assertEquals(listOf("Mystery", "Change batch", "›", "Mystery 10"), column().texts())

            button("›").performClick()
            val more = Robolectric.buildActivity(MoreDramaActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
            val rows = more.findViewById<RecyclerView>(R.id.more_list)
            idle { (rows.adapter?.itemCount ?: 0) > 0 }
            drawScreen(more, 360, 780, "target/drama-column-more.png")
            assertEquals(listOf("The Lighthouse Keeper") + (2..10).map { "Mystery $it" },
                (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.item_title).text.toString() })
        } finally {
            added.forEach(media::remove)
        }
    }

    @Test
    fun novelHomeOpensFromItsTopTabAndShowsTheNovelColumns() {
        val (_, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()

        val (home, binding) = openChannelHome(main, "nav_2")
        assertTrue(home is DramaFragment)
        assertShowsColumnsOf(2, binding, server)
    }

    /** On the Dramas tab a next page that the server fails to give is asked for again when the member scrolls to the end once more. */
    @Test
    fun dramaHomeAsksAgainForANextPageThatFailed() {
        val (_, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val (home, binding) = openChannelHome(main, "nav_1")
        assertTrue(home is DramaFragmentV2)
        assertEquals(2, nextPageRequestsAfterAFailure(server, binding, 1))
    }

    /** On the Novels tab a failed next page is asked for again at the end, and a failed pull-to-refresh stops its indicator. */
    @Test
    fun novelHomeAsksAgainForANextPageThatFailed() {
        val (_, server) = startOnline()
        // Two novel categories more than the seed's two: four columns, two pages of three.
        val categories = server.state().seedList("categories")
        val media = server.state().seedList("media")
        val novel = media.map { it.asJsonObject }.first { it.get("businessType").asInt == 2 }
        val added = (7..8).map { id -> JsonObject().apply { addProperty("categoryId", id); addProperty("categoryName", "Shelf $id"); addProperty("businessType", 2) } }
        val shelves = (7..8).map { id -> novel.deepCopy().apply { addProperty("categoryId", id); addProperty("categoryName", "Shelf $id"); addProperty("businessId", 2100 + id); addProperty("businessName", "Shelf title $id") } }
        added.forEach(categories::add)
        shelves.forEach(media::add)
        try {
            val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            val (home, binding) = openChannelHome(main, "nav_2")
            assertTrue(home is DramaFragment)
            assertEquals(2, nextPageRequestsAfterAFailure(server, binding, 2))
            // The page asked for again brings the fourth column.
            idle { (binding.homeUnit.adapter as HomeColumnAdapter).items.size == 4 }
            assertEquals(4, (binding.homeUnit.adapter as HomeColumnAdapter).items.size)

            // The member goes back to the top and pulls the list down.
            binding.homeScroll.scrollTo(0, 0)
            idle { true }
            val asked = server.requests("/v2/home/homeData").size
            server.failNext("/v2/home/homeData")
            val refresh = binding.homeRefresh
            val time = android.os.SystemClock.uptimeMillis()
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time, android.view.MotionEvent.ACTION_DOWN, refresh.width / 2f, 20f, 0))
            for (i in 1..10) refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 20L * i, android.view.MotionEvent.ACTION_MOVE, refresh.width / 2f, 20f + 60f * i, 0))
            refresh.dispatchTouchEvent(android.view.MotionEvent.obtain(time, time + 220, android.view.MotionEvent.ACTION_UP, refresh.width / 2f, 620f, 0))
            assertTrue(refresh.isRefreshing)
            // The end of the spinner's animation calls the layout's listener (Robolectric draws no frames to run it).
            ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(refresh, "mListener").onRefresh()
            idle { server.requests("/v2/home/homeData").size > asked }
            assertTrue(server.requests("/v2/home/homeData").drop(asked).any { it.param("pageNum") == "1" })
            idle { !refresh.isRefreshing }
            assertFalse(refresh.isRefreshing)
        } finally {
            added.forEach(categories::remove)
            shelves.forEach(media::remove)
        }
    }

    /** Scrolls the channel home of [businessType] to its end while the server fails the next page, then once more; the number of times page 2 was asked for. */
    private fun nextPageRequestsAfterAFailure(server: BackendStandIn, binding: FragmentHomeItemV2Binding, businessType: Int): Int {
        val scroll = binding.homeScroll
        val before = server.requests("/v2/home/homeData").size
        fun scrollToEnd() {
            scroll.scrollTo(0, 0)
            idle { true }
            scroll.scrollTo(0, scroll.getChildAt(0).height - scroll.height)
        }
        fun pageTwoAsked() = server.requests("/v2/home/homeData").drop(before).count { it.param("pageNum") == "2" && it.param("columnType") == "$businessType" }
        assertTrue(scroll.getChildAt(0).height > scroll.height)
        server.failNext("/v2/home/homeData")
        scrollToEnd()
        idle { pageTwoAsked() == 1 }
        idle { true }
        scrollToEnd()
        idle { pageTwoAsked() == 2 }
        return pageTwoAsked()
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun categoryTabListsTheCategoriesOfItsTypeAndOpensOne() {
        val (app, server) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }

        // The bottom bar's category button shows the category tab; its novel page lists the novel categories above the titles.
        main.binding().bottomTabBar.getChildAt(2).performClick()
        idle { main.tabs[main.binding().viewPager.currentItem].fragment is CategoryFragment }
        val tab = main.tabs[main.binding().viewPager.currentItem].fragment as CategoryFragment
        tab.binding.tabLayout.getTabAt(1)!!.select()
        val categories = tab.viewModel.type2Items
        fun page() = tab.childFragmentManager.fragments.filterIsInstance<CategoryListFragment>().firstOrNull { it.tabType == 2 }
        idle { categories.value.isNotEmpty() && (page()?.recyclerView?.adapter?.itemCount ?: 0) > categories.value.size }
        val list = page()!!.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        val rows = categories.value.indices.map { list.getChildAt(it) }
        assertEquals(categories.value.map { it.className }, rows.map { it.findViewById<TextView>(R.id.tv_category_name).text.toString() })
        assertEquals(setOf("Fantasy", "City"), categories.value.map { it.className }.toSet())
        assertEquals(categories.value.map { main.getString(R.string.category_label_count, it.totalCount) },
            rows.map { it.findViewById<TextView>(R.id.tv_subcategory_count).text.toString() })

        // A tap on a category opens its child page, which lists the novels of that category.
        val category = categories.value.last()
        rows.last().performClick()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val child = screen.supportFragmentManager.fragments.filterIsInstance<CategoryChildFragment>().single()
        fun listed(check: (com.google.gson.JsonObject) -> Boolean) = server.requests("/v2/category/listByCategoryId").map { it.json() }.any { it.get("businessType").asInt == 2 && check(it) }
        idle { listed { it.getAsJsonArray("categoryIdList")?.firstOrNull()?.asLong == category.classId } }
        assertEquals(category.classId, child.categoryId)
        assertEquals(2, child.tabType)
        // Its category row offers the novel categories.
        idle { (0 until child.binding.tabLayout.childCount).map { (child.binding.tabLayout.getChildAt(it) as TextView).text.toString() } == listOf("All", "Fantasy", "City") }
        assertEquals(listOf("All", "Fantasy", "City"), (0 until child.binding.tabLayout.childCount).map { (child.binding.tabLayout.getChildAt(it) as TextView).text.toString() })
        // The open category's chip is marked: selected, and its text in another colour than the others'.
        val chips = (0 until child.binding.tabLayout.childCount).map { child.binding.tabLayout.getChildAt(it) as TextView }
        assertEquals(listOf(false, false, true), chips.map { it.isSelected })
        assertTrue(chips[2].currentTextColor != chips[0].currentTextColor && chips[0].currentTextColor == chips[1].currentTextColor)
        for ((w, h) in listOf(360 to 780, 320 to 470)) drawScreen(screen, w, h, "target/category-child-$w.png")

        // Its status row's "ongoing" lists the ongoing novels of the category.
        val filters = child.binding.filterRow
        idle { (filters.adapter?.itemCount ?: 0) > 0 }
        filters.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        filters.layout(0, 0, 480, 2000)
        // The categories filter row's leading chip, which stands for the whole row, reads "All", as the category chips' first does.
        assertEquals("All", (ItemFilterRowBinding.bind(filters.getChildAt(0)).filtersContainer.getChildAt(0) as TextView).text.toString())
        fun find(v: View): View? = if (v is TextView && v.text == "ongoing") v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(filters)!!.performClick()
        idle { listed { it.get("updateStatus")?.takeUnless { s -> s.isJsonNull }?.asInt == 0 } }
        assertTrue(listed { it.get("updateStatus")?.takeUnless { s -> s.isJsonNull }?.asInt == 0 && it.getAsJsonArray("categoryIdList")?.single()?.asLong == category.classId })
    }

    @Test
    fun categoryRowsAllChipListsEveryCategoryAgain() {
        val (app, _) = startOnline()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle { main.tabs.isNotEmpty() }
        main.binding().bottomTabBar.getChildAt(2).performClick()
        idle { main.tabs[main.binding().viewPager.currentItem].fragment is CategoryFragment }
        val tab = main.tabs[main.binding().viewPager.currentItem].fragment as CategoryFragment
        tab.binding.tabLayout.getTabAt(1)!!.select()
        fun page() = tab.childFragmentManager.fragments.filterIsInstance<CategoryListFragment>().firstOrNull { it.tabType == 2 }
        idle { tab.viewModel.type2Items.value.isNotEmpty() && (page()?.recyclerView?.adapter?.itemCount ?: 0) > tab.viewModel.type2Items.value.size }
        val list = page()!!.recyclerView!!
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 480, 4000)
        list.getChildAt(0).performClick()
        val screen = Robolectric.buildActivity(MusicFragmentContainerActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val child = screen.supportFragmentManager.fragments.filterIsInstance<CategoryChildFragment>().single()
        val filters = child.binding.filterRow
        idle { (filters.adapter?.itemCount ?: 0) > 0 }
        filters.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        filters.layout(0, 0, 480, 2000)
        val row = ItemFilterRowBinding.bind(filters.getChildAt(0)).filtersContainer
        fun chip(name: String) = (0 until row.childCount).map { row.getChildAt(it) as TextView }.single { it.text == name }
        fun titles() = child.bookFragment.adapter.items.map { it.name }

        // "City" in the categories row lists the city novels; then that row's "All" lists the novels of every category again.
        chip("City").performClick()
        idle { titles() == listOf("Night Shift") }
        assertEquals(listOf("Night Shift"), titles())
        chip("All").performClick()
        idle { titles().size > 1 }
        assertEquals(listOf("The Ninth Gate of Yun", "Night Shift"), titles())
    }
}
