package com.fenlator.mvc.category

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fenlator.ApiConfigurer
import com.fenlator.R
import com.fenlator.mvc.category.fragment.CategoryListFragmentComponent
import com.fenlator.mvc.search.SearchStandIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import top.lanrolia.common.AppContainer
import top.lanrolia.common.CommonConfig
import top.lanrolia.common.net.ApiCaller

/** The phone category tab shows one tab per type, each counting the categories of its type. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CategoryTabTest.HiltApp::class)
class CategoryTabTest {

    /** Stands for the app's Hilt application: the fragment context fix stays on. */
    class HiltApp : Application(), GeneratedComponentManager<Any> {
        private object Component : GeneratedComponent, FragmentGetContextFix.FragmentGetContextFixEntryPoint {
            override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()
        }
        override fun generatedComponent(): Any = Component
    }

    /** Stands for the app's Hilt activity: hands the category pages the component they cast to. */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any> {
        private object Pages : FragmentComponent, CategoryDetailFragmentComponent, CategoryListFragmentComponent
        private object Component : GeneratedComponent, FragmentComponentManager.FragmentComponentBuilderEntryPoint {
            override fun fragmentComponentBuilder(): FragmentComponentBuilder = object : FragmentComponentBuilder {
                override fun fragment(fragment: Fragment): FragmentComponentBuilder = this
                override fun build(): FragmentComponent = Pages
            }
        }
        override fun generatedComponent(): Any = Component
    }

    @Test
    fun tabsCountTheCategoriesOfTheirType() {
        // CategoryApi keeps the base URL of its first use: the tests that reach it share one server.
        val server = SearchStandIn.use()
        val api = ApiCaller.Config {}
        ApiConfigurer.invoke(api)
        AppContainer.commonConfig = CommonConfig(CommonConfig.Builder().apply { apiCaller = ApiCaller(api) })
        val activity = Robolectric.buildActivity(Host::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup().get()
        val container = FrameLayout(activity).apply { id = View.generateViewId() }
        activity.setContentView(container)
        val page = CategoryFragment()
        activity.supportFragmentManager.beginTransaction().add(container.id, page).commitNow()

        val tabs = page.binding.tabLayout
        fun texts() = (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() }
        val expected = listOf("Audio drama (2)", "Novel (2)", "Comic (2)")
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texts() == expected) break
            Thread.sleep(50)
        }
        assertEquals(expected, texts())
        assertEquals(listOf("1", "2", "3"), server.requests("/v2/category/allCategories").map { it.param("businessType") }.takeLast(3))
    }

    @Test
    fun aTapOnTheSearchHintWithoutHotKeywordsDoesNotCrash() {
        // With no hot keywords the title carousel shows only the search hint; a tap on it opens nothing.
        val hint = TitleSearchInitCoroutine.TitleSearchFlowCollector.TitleSearchItemClickListener(ArrayList(), CategoryFragment())
        hint.onClick("Search", 0)
    }
}
