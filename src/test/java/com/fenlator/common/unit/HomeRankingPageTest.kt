/*
 * Adds a HomeRankingPageUnit with two entries and rank style 2 to a host activity, recreates the
 * activity, and reads the HomeRankingUnit inside the recreated page to check that both survived.
 * Host stands in for Hilt's generated component. Its generatedComponent hands out an object that
 * builds view components, and every build returns the same Views object, whose inject does
 * nothing.
 */
package com.fenlator.common.unit

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import com.fenlator.R
import com.fenlator.mvc.home.bean.HomeInfoBean
import com.google.gson.Gson
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A ranking page keeps its entries and style when the system recreates it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeRankingPageTest {

    /** Stands for the app's Hilt activity: hands the ranking rows the component they cast to. */
    class Host : AppCompatActivity(), GeneratedComponentManager<Any> {
        /**
         * Views implements both ViewComponent and HomeRankingViewComponent, so a cast to either
         * succeeds, and injecting a HomeRankingViewUnit leaves it untouched.
         */
        private object Views : ViewComponent, HomeRankingViewComponent {
            override fun inject(unit: HomeRankingViewUnit) {}
        }
        private object Component : GeneratedComponent, ViewComponentManager.ViewComponentBuilderEntryPoint {
            override fun viewComponentBuilder(): ViewComponentBuilder = object : ViewComponentBuilder {
                // The view is ignored and the same builder is returned, so every view ends up with
                // Views.
                override fun view(view: View): ViewComponentBuilder = this
                override fun build(): ViewComponent = Views
            }
        }
        override fun generatedComponent(): Any = Component
    }

    @Test
    fun recreatedPageKeepsItsEntries() {
        val controller = Robolectric.buildActivity(Host::class.java).also { it.get().setTheme(R.style.AppTheme) }.setup()
        val beans = listOf(
            Gson().fromJson("""{"businessId":11,"businessName":"First","businessType":1}""", HomeInfoBean::class.java),
            Gson().fromJson("""{"businessId":12,"businessName":"Second","businessType":1}""", HomeInfoBean::class.java),
        )
        // The page is added under the tag "page" so the recreated fragment can be found again by
        // that tag.
        controller.get().supportFragmentManager.beginTransaction()
            .add(android.R.id.content, HomeRankingPageUnit(beans, 2), "page").commitNow()
        shadowOf(Looper.getMainLooper()).idle()

        // A configuration change: the system recreates the page through its empty constructor.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val page = controller.get().supportFragmentManager.findFragmentByTag("page")!!
        val unit = page.requireView().findViewById<ViewGroup>(R.id.ranking_page_main).getChildAt(0) as HomeRankingUnit
        // Style 2 and both names, in the order given, must come back after recreation.
        assertEquals(2, unit.rankStyle)
        assertEquals(listOf("First", "Second"), unit.data.map { it.businessName })
    }
}
