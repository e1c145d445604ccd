package com.fenlator.mvc.novel.player

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.R
import com.fenlator.main.StartTest
import com.fenlator.mvc.account.AccountPrefs
import com.fenlator.mvc.activity.ActivityGuideManager
import com.fenlator.mvc.novel.player.NovelReaderStart.draw
import com.fenlator.mvc.novel.player.NovelReaderStart.fromMain
import com.fenlator.mvc.novel.player.NovelReaderStart.open
import com.fenlator.mvc.novel.player.NovelReaderStart.pageText
import com.fenlator.mvc.novel.player.NovelReaderStart.showControls
import com.fenlator.mvc.novel.player.NovelReaderStart.waitFor
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowToast
import prefs.Prefs

/** A font size change made in the reader's settings popup (wide screens) is kept and applied when the reader opens again. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = [StartTest.ConfigSource::class], qualifiers = "w800dp-h1280dp")
class NovelReaderSettingsTest {

    @After
    fun tearDown() {
        AccountPrefs.login = null; AccountPrefs.profile = null; ActivityGuideManager.guideShown = false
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

    /** Tablets: from MainActivity, the bar's reader-settings control opens the panel; its brightness, background and font-size rows read with their labels on its own surface, and a touch on each control does its work; drawn with the light and the dark preset. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w1280dp-h800dp-land")
    fun tabletPanelReadsItsRowsAndEachControlTakesATouch() {
        // The reader's scene guide is taken as shown (NovelReaderTest.addToShelfOnATabletShowsItsTip closes it by touch).
        ActivityGuideManager.guideShown = true
        val player = fromMain()
        waitFor { pageText(player, 200101L)?.contains("The ink would not dry.") == true && player.viewModel.state.value.detail != null }
        val screen = player.requireActivity()
        val decor = screen.window.decorView
        showControls(player)
        StartTest.tap(decor, player.viewBinding.menuButton)
        var shown: WaquV2NovelSettingsPopup? = null
        waitFor { find(decor)?.also { shown = it }?.isShow == true }
        val popup = shown!!
        val labels = listOf(R.id.tvBrightnessLabel, R.id.tvColorLabel, R.id.tvFontLabel).map { popup.findViewById<TextView>(it) }
        fun readable() = labels.forEach { assertTrue(it.text.toString(), it.isShown && it.height > 0 && readsOn(decor, it)) }
        assertEquals(listOf("Brightness", "Background", "Font size"), labels.map { it.text.toString() })
        readable()
        val dp = screen.resources.displayMetrics.density
        listOf(R.id.brightnessBar, R.id.ivFontMinus, R.id.ivFontPlus).map { popup.findViewById<View>(it) }.forEach { assertTrue("$it", it.width >= 44 * dp && it.height >= 44 * dp) }
        draw(screen, 1280, 800, "target/novel-reader-settings-1280-light.png")

        // Brightness: a touch at three quarters of the bar brightens the window.
        val bar = popup.findViewById<View>(R.id.brightnessBar)
        val before = screen.window.attributes.screenBrightness
        val at = IntArray(2).also { bar.getLocationInWindow(it) }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            decor.dispatchTouchEvent(MotionEvent.obtain(time, time, action, at[0] + bar.width * 0.75f, at[1] + bar.height / 2f, 0))
        }
        assertTrue("$before", screen.window.attributes.screenBrightness > before)
        // The dark preset's icon turns the page and the panel dark, its labels light.
        StartTest.tap(decor, popup.findViewById<LinearLayout>(R.id.colorlayout).getChildAt(3))
        assertEquals(ReaderColorPresets.presets[3].backgroundColor, (player.viewBinding.root.background as ColorDrawable).color)
        assertEquals(Color.WHITE, labels[0].currentTextColor)
        readable()
        draw(screen, 1280, 800, "target/novel-reader-settings-1280-dark.png")
        // Larger, then smaller: the page's text grows and comes back.
        fun text() = player.childFragmentManager.fragments.filterIsInstance<NovelPlayerChapterFragment>()
            .first { it.arguments?.getLong("chapter_id") == 200101L && it.view != null }.binding.tvContent.textSize
        val size = text()
        StartTest.tap(decor, popup.findViewById(R.id.ivFontPlus))
        waitFor { text() > size }
        StartTest.tap(decor, popup.findViewById(R.id.ivFontMinus))
        waitFor { text() == size }
        // At the smallest size (20, the default) and the largest (34.5) a step toasts the limit in words.
        StartTest.tap(decor, popup.findViewById(R.id.ivFontMinus))
        waitFor { toast() == "This is the smallest font size" }
        repeat(30) { StartTest.tap(decor, popup.findViewById(R.id.ivFontPlus)) }
        waitFor { toast() == "This is the largest font size" }
        popup.dismiss()
    }

    /** The text of the latest toast (ToastUtils shows it in a layout of its own). */
    private fun toast(): String? {
        fun find(v: View?): TextView? = v as? TextView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowToast.getLatestToast()?.view)?.text?.toString()
    }

    /** True when [label] stands apart from the panel's surface drawn just left of it. */
    private fun readsOn(decor: View, label: TextView): Boolean {
        val drawn = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888).also { decor.draw(Canvas(it)) }
        val at = IntArray(2).also { label.getLocationInWindow(it) }
        return Math.abs(Color.luminance(drawn.getPixel(at[0] - 4, at[1] + label.height / 2)) - Color.luminance(label.currentTextColor)) > 0.4f
    }

    private fun find(view: View): WaquV2NovelSettingsPopup? = when (view) {
        is WaquV2NovelSettingsPopup -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
        else -> null
    }
}
