package com.fenlator.mvc.novel.player

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import prefs.Prefs

/** I2: a font size change made in the reader's settings popup (wide screens) is kept and applied when the reader opens again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w800dp-h1280dp")
class NovelReaderSettingsTest {

    @After
    fun tearDown() {
        AccountPrefs.login = null; AccountPrefs.profile = null
        // The reader keeps its settings under these keys (NovelPlayerFragment.applySettings).
        Prefs.store.edit().apply {
            listOf("nFontSizeSp10", "nFontSize", "nLineSpacing100", "nColor", "nFontColor", "nBrightness", "nNightMode",
                "nColorPosition", "nKeepScreenOn", "nHideStatusBar", "nShowChapterTitleIndicator",
                "nShowReadingProgressIndicator", "nPageMode").forEach { remove(it) }
        }.commit()
    }

    @Test
    fun fontSizeChangeIsKeptOnReopening() {
        val first = open(2001L, 200101L, 0)
        waitFor { first.viewModel.state.value.chapters.isNotEmpty() }
        first.viewBinding.menuButton.performClick()
        var popup: WaquV2NovelSettingsPopup? = null
        waitFor { find(first.requireActivity().window.decorView)?.also { popup = it }?.isShown == true }
        val before = first.viewModel.state.value.settings.fontSize
        popup!!.findViewById<ImageView>(R.id.ivFontPlus).performClick()
        popup!!.findViewById<ImageView>(R.id.ivFontPlus).performClick()
        assertEquals(before + 1f, first.viewModel.state.value.settings.fontSize)
        // The popup shows the size doubled, as the wide reader draws it in pixels.
        val shown = popup!!.fontValue.text.toString()
        assertEquals(((before + 1f) * 2).toInt().toString(), shown)
        first.requireActivity().finish()

        val again = open(2001L, 200101L, 0)
        assertEquals(before + 1f, again.viewModel.state.value.settings.fontSize)
        fun page() = again.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .firstOrNull { it.arguments?.getLong("chapter_id") == 200101L && it.view != null }?.binding?.tvContent
        waitFor { page()?.text?.contains("The ink would not dry.") == true }
        assertEquals(shown.toFloat(), page()!!.textSize, 0.5f)
    }

    private fun find(view: View): WaquV2NovelSettingsPopup? = when (view) {
        is WaquV2NovelSettingsPopup -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
