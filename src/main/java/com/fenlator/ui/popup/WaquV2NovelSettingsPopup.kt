/*
 * Edits the reader's font size, background preset and brightness from a bottom popup. It keeps a
 * working copy in `settings`; every change replaces that copy through `copy` and passes it
 * straight to `onChange`. `onCreate` first normalizes the incoming values, then wires the
 * brightness bar and font buttons. It then fills the font label and the colour row. `fontValue`
 * and `colorList` are assigned only in `onCreate`, so `updateFontValue` and `populateColorList`
 * must not run before it. Preset clicks are routed through `ItemClickDispatcher` with this popup,
 * the preset and its index.
 */
package com.fenlator.ui.popup

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.blankj.utilcode.util.ToastUtils
import com.fenlator.R
import com.fenlator.ai.companion.ClickDispatcher2
import com.fenlator.mvc.novel.player.NovelReaderSettings
import com.fenlator.mvc.novel.player.ReaderApplyFunction
import com.fenlator.mvc.novel.player.ReaderColorPresets
import com.lxj.xpopup.core.BottomPopupView
import kotlin.math.roundToInt
import listener.ItemClickDispatcher

/** 小说设置：字号、背景色和亮度，修改后立即通知。 */
@SuppressLint("ViewConstructor")
class WaquV2NovelSettingsPopup(
    context: Context,
    initialSettings: NovelReaderSettings,
    val onChange: ReaderApplyFunction
) : BottomPopupView(context) {

    /** 弹窗持有的当前设置副本，修改后立即回传。 */
    var settings = initialSettings
    /**
     * Label showing the font size; it is assigned in `onCreate`.
     */
    lateinit var fontValue: TextView
    lateinit var colorList: LinearLayout

    override fun getImplLayoutId(): Int = R.layout.waqu_v2_reader_setting_popup

    override fun onCreate() {
        fontValue = findViewById(R.id.tvFontValue)
        colorList = findViewById(R.id.colorlayout)
        // 字号限制在 20–34.5；亮度为负时取 127，否则限制在 0–255。
        val safeFontSize = settings.fontSize.coerceIn(20f, 34.5f)
        val windowBrightness = settings.brightness
        val fontSettings = settings.copy(
            fontSize = safeFontSize,
            brightness = if (windowBrightness < 0) 127 else windowBrightness.coerceIn(0, 255)
        )
        // For example, a stored font size of 40 becomes 34.5 and a brightness of -1 becomes 127,
        // so `onChange` fires once before the user touches anything. Values already in range cause
        // no callback.
        if (fontSettings != settings) {
            settings = fontSettings
            // 设置被修正时回传。
            onChange(fontSettings)
        }
        findViewById<SeekBar>(R.id.brightnessBar).apply {
            // Progress is set before the listener is attached. The listener also ignores changes
            // that do not come from the user, so setting the progress never echoes back through
            // `onChange`.
            progress = settings.brightness
            setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    if (fromUser) {
                        settings = settings.copy(brightness = progress)
                        onChange(settings)
                    }
                }
                override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
            })
        }
        findViewById<ImageView>(R.id.ivFontMinus).setOnClickListener(ClickDispatcher2(28, this))
        findViewById<ImageView>(R.id.ivFontPlus).setOnClickListener(com.fenlator.ui.popup.ClickDispatcher2(0, this))
        updateFontValue()
        populateColorList()
    }

    /** 字号按步进调整，越界时给出提示且不修改设置。 */
    fun changeFontSize(delta: Float) {
        val minimumFontSize = 20f
        val maximumFontSize = 34.5f
        // The stored size is clamped before adding. A stored 36 is treated as 34.5, so a positive
        // delta then overflows the maximum, shows a toast and leaves settings unchanged.
        val currentFontSize = settings.fontSize.coerceIn(minimumFontSize, maximumFontSize)
        val result = currentFontSize + delta
        // Going out of range in either direction returns early, so neither `onChange` nor the
        // label update runs; for example, delta -1 from 20 gives 19 and takes the first branch.
        when {
            result < minimumFontSize -> {
                ToastUtils.showShort(0x7f1309b0)
                return
            }

            result > maximumFontSize -> {
                ToastUtils.showShort(0x7f1309af)
                return
            }
        }
        settings = settings.copy(fontSize = result)
        onChange(settings)
        updateFontValue()
    }

    /**
     * 根据当前背景色刷新面板配色并重建背景色选项。
     */
    fun populateColorList() {
        val colors = ReaderColorPresets.presets
        // A `colorPosition` outside the preset list tints the panel with the last preset. The loop
        // below then marks no option as selected.
        val currentPreset = colors.getOrElse(settings.colorPosition) { colors.last() }
        findViewById<LinearLayout>(R.id.seekbarLayout).backgroundTintList =
            ColorStateList.valueOf(currentPreset.backgroundColor)
        // 第 4 个背景色为深色主题，文字和图标背景改用白色。
        val isDarkTheme = settings.colorPosition == 3
        val foregroundColor = if (isDarkTheme) Color.WHITE else Color.parseColor("#FF101010")
        intArrayOf(R.id.tvFontLabel, R.id.tvColorLabel, R.id.tvBrightnessLabel).forEach {
            findViewById<TextView>(it).setTextColor(foregroundColor)
        }
        // For light presets the tint is cleared to null, so these icons show their own drawable
        // colours.
        intArrayOf(R.id.ivFontDefault, R.id.ivFontDown, R.id.ivFontUp).forEach {
            findViewById<ImageView>(it).backgroundTintList =
                if (isDarkTheme) ColorStateList.valueOf(Color.WHITE) else null
        }
        // Clears the old options first, so calling this again after a preset change rebuilds the
        // row rather than adding a second copy.
        colorList.removeAllViews()
        colors.forEachIndexed { position, preset ->
            val selected = position == settings.colorPosition
            val item = ImageView(context).apply {
                contentDescription = context.getString(preset.nameRes)
                isSelected = selected
                // Indexes the icon arrays by preset position, so the preset list must have no more
                // entries than these four-entry arrays.
                setImageResource(if (selected) selectedIcons[position] else unselectedIcons[position])
                setOnClickListener(ItemClickDispatcher(this@WaquV2NovelSettingsPopup, preset, position, 6))
            }
            colorList.addView(item, LinearLayout.LayoutParams(dpToPx(24), dpToPx(24)).apply {
                setMargins(dpToPx(6), dpToPx(6), dpToPx(6), dpToPx(6))
            })
        }
    }

    fun updateFontValue() {
        // Shows double the clamped size, rounded: 20 shows "40", 20.5 shows "41" and 34.5 shows
        // "69".
        fontValue.text = (settings.fontSize.coerceIn(20f, 34.5f) * 2f).roundToInt().toString()
    }

    /**
     * Rounds to the nearest pixel; for example, 6 dp at density 2.75 gives 16.5 + 0.5 = 17.
     */
    fun dpToPx(value: Int) = (value * resources.displayMetrics.density + 0.5f).toInt()

    companion object {
        // 与 ReaderColorPresets.presets 顺序一致。
        private val unselectedIcons = intArrayOf(
            R.drawable.waqu_v2_reader_color_icon_light,
            R.drawable.waqu_v2_reader_color_icon_eye,
            R.drawable.waqu_v2_reader_color_icon_dark,
            R.drawable.waqu_v2_reader_color_icon_automotive
        )
        private val selectedIcons = intArrayOf(
            R.drawable.waqu_v2_reader_color_icon_light_on,
            R.drawable.waqu_v2_reader_color_icon_eye_on,
            R.drawable.waqu_v2_reader_color_icon_dark_on,
            R.drawable.waqu_v2_reader_color_icon_automotive_on
        )
    }

    /** The font minus and plus buttons: changes the font size by [delta]. */
    fun adjustValue(delta: Float) = changeFontSize(delta)
}
