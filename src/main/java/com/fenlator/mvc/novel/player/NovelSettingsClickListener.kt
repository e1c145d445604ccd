package com.fenlator.mvc.novel.player

import androidx.core.content.ContextCompat
import app.popup.core.PopupConfig
import com.fenlator.R
import android.app.AlertDialog
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import prefs.Prefs
import com.fenlator.customer.service.v3.DialogButtonListener
import com.fenlator.main.playing.PlayingDialogClickListener
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup
import com.lxj.xpopup.core.BasePopupView
import kotlin.jvm.internal.Ref

class NovelSettingsClickListener(
    val fragment: NovelPlayerFragment,
    val action: Int,
) : View.OnClickListener {

    override fun onClick(v: View?): Unit = with(fragment) {
        // Action 0 opens reader settings, 1 finishes the host activity, and any other value shows
        // the chapter info dialog.
        when (action) {
            0 -> {
                // On tablets the guide overlay is hidden and its shown flag stored before the
                // popup opens.
                if (isTablet()) {
                    viewBinding.settingsGuide?.visibility = View.GONE
                    Prefs.put(true, "novel_set_guide_shown")
                }
                if (isTablet()) {
                    hideControls()
                    requireContext()
                    val popupInfo = PopupConfig().apply {
                        autoDismiss = true
                        dismissOnOutsideTouch = true
                        anchorView = null
                        animator = null
                        hasShadow = true
                        enableDrag = true
                        hasBlur = false
                        attachToDecor = true
                        keepOpen = true
                        destroyOnDismiss = false
                        focusable = true
                        adjustForKeyboard = true
                        fullScreenImmersive = false
                    }
                    // The tablet popup hands changes back through ReaderApplyFunction instead of
                    // the dialog below.
                    val popup: BasePopupView = WaquV2NovelSettingsPopup(
                        requireContext(),
                        viewModel.state.value.settings,
                        ReaderApplyFunction(this)
                    )
                    popup.popupInfo = popupInfo
                    popup.show()
                } else {
                    // One mutable holder is shared by every listener below, so each control sees
                    // edits made by the others while the dialog is open.
                    val settingsRef = Ref.ObjectRef<NovelReaderSettings>()
                    settingsRef.element = viewModel.state.value.settings
                    val presets = ReaderColorPresets.presets
                    val layout = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.VERTICAL
                        setPadding(dp(24), dp(10), dp(24), dp(4))
                    }
                    // The labels are built first because every listener receives all of them to
                    // refresh their text.
                    val fontLabel =
                        createSectionHeader(getString(R.string.novel_setting_label_font, settingsRef.element.fontSize.toInt()))
                    val lineLabel = createSectionHeader(
                        getString(
                            R.string.novel_setting_label_line,
                            (settingsRef.element.lineSpacing * 100).toInt()
                        )
                    )
                    // A negative stored brightness shows as 127, the middle of the 0..255 bar
                    // below.
                    val brightnessLabel = createSectionHeader(
                        getString(
                            R.string.novel_setting_label_brightness,
                            settingsRef.element.brightness.takeIf { it >= 0 } ?: 127
                        )
                    )
                    val modeLabel = createSectionHeader(getString(R.string.novel_setting_label_mode))
                    val colorLabel =
                        createSectionHeader(getString(R.string.novel_setting_label_color))
                    // These lists are filled as options are added below. Listeners receive them to
                    // restyle the options when one is picked.
                    val modeTitleViews = mutableListOf<TextView>()
                    val colorTitleViews = mutableListOf<TextView>()

                    fontLabel.also(layout::addView)
                    SeekBar(requireContext()).apply {
                        // Progress is font size minus 14, so the bar spans sizes 14 to 30. Size 18
                        // gives progress 4, and sizes outside the range pin to an end.
                        max = 16
                        progress = (settingsRef.element.fontSize.toInt() - 14).coerceIn(
                            0,
                            max
                        )
                        setOnSeekBarChangeListener(
                            FontSizeSeekListener(
                                settingsRef, this@with, fontLabel, lineLabel, brightnessLabel,
                                modeTitleViews, colorTitleViews, presets
                            )
                        )
                    }.also {
                        layout.addView(it, LinearLayout.LayoutParams(-1, -2))
                    }
                    lineLabel.also(layout::addView)
                    SeekBar(requireContext()).apply {
                        max = 10
                        // Line spacing is counted in tenths from 1.2, so 1.5 gives (150 - 120) /
                        // 10 = 3 and the bar spans 1.2 to 2.2. toInt truncates, and spacings below
                        // 1.2 clamp to 0.
                        progress = (((settingsRef.element.lineSpacing * 100).toInt() - 120) / 10).coerceIn(
                            0,
                            max
                        )
                        setOnSeekBarChangeListener(
                            LineSpacingSeekListener(
                                settingsRef, this@with, fontLabel, lineLabel, brightnessLabel,
                                modeTitleViews, colorTitleViews, presets
                            )
                        )
                    }.also {
                        layout.addView(it, LinearLayout.LayoutParams(-1, -2))
                    }
                    brightnessLabel.also(layout::addView)
                    SeekBar(requireContext()).apply {
                        max = 255
                        progress =
                            settingsRef.element.brightness.takeIf { it >= 0 } ?: 127
                        setOnSeekBarChangeListener(
                            BrightnessSeekListener(
                                settingsRef, this@with, fontLabel, lineLabel, brightnessLabel,
                                modeTitleViews, colorTitleViews, presets
                            )
                        )
                    }.also {
                        layout.addView(it, LinearLayout.LayoutParams(-1, -2))
                    }
                    modeLabel.also(layout::addView)
                    val modeRow = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.HORIZONTAL
                        setGravity(Gravity.CENTER)
                    }
                    listOf(
                        ReadMode.VERTICAL_SCROLL to R.string.novel_setting_mode_vertical,
                        ReadMode.HORIZONTAL_PAGE to R.string.novel_setting_mode_horizontal,
                    ).forEach { (mode, labelRes) ->
                        val option = TextView(requireContext()).apply {
                            tag = mode
                            text = getString(labelRes)
                            gravity = Gravity.CENTER
                            textSize = 14f
                            background = createBorderBackground(mode == settingsRef.element.pageMode)
                            setTextColor(
                                if (mode == settingsRef.element.pageMode) {
                                    ContextCompat.getColor(requireContext(), R.color.novel_setting_selected_text)
                                } else {
                                    getSecondaryTextColor()
                                }
                            )
                            setOnClickListener(
                                ModePresetClickListener(
                                    settingsRef, mode, this@with, fontLabel, lineLabel, brightnessLabel,
                                    modeTitleViews, colorTitleViews, presets
                                )
                            )
                        }
                        modeTitleViews.add(option)
                        // Zero width with weight 1 splits the row equally among the options, with
                        // 4 dp gaps on each side.
                        modeRow.addView(option, LinearLayout.LayoutParams(0, dp(42), 1f).apply {
                            marginStart = dp(4)
                            marginEnd = dp(4)
                        })
                    }
                    layout.addView(modeRow, LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = dp(6)
                    })
                    colorLabel.also(layout::addView)
                    val colorRow = LinearLayout(requireContext()).apply {
                        orientation = LinearLayout.HORIZONTAL
                        setGravity(Gravity.CENTER)
                    }
                    presets.forEachIndexed { index, preset ->
                        val option = TextView(requireContext()).apply {
                            text = getString(preset.nameRes)
                            gravity = Gravity.CENTER
                            textSize = 13f
                            setTextColor(preset.textColor)
                            // The selected preset is matched by index against colorPosition, so
                            // reordering presets changes which one shows as selected.
                            background = createColorBackground(
                                preset.backgroundColor,
                                index == settingsRef.element.colorPosition
                            )
                            setOnClickListener(
                                PresetClickListener(
                                    settingsRef, preset, index, this@with, fontLabel, lineLabel, brightnessLabel,
                                    modeTitleViews, colorTitleViews, presets
                                )
                            )
                        }
                        colorTitleViews.add(option)
                        colorRow.addView(option, LinearLayout.LayoutParams(0, dp(42), 1f).apply {
                            marginStart = dp(4)
                            marginEnd = dp(4)
                        })
                    }
                    layout.addView(colorRow, LinearLayout.LayoutParams(-1, -2).apply {
                        topMargin = dp(6)
                    })
                    // Each call adds one checkbox row to layout. Its updater writes that single
                    // flag into settingsRef.
                    NovelPlayerFragment.addCheckBoxOption(
                        layout, this, settingsRef, fontLabel, lineLabel, brightnessLabel,
                        modeTitleViews, colorTitleViews, presets,
                        "屏幕常亮",
                        settingsRef.element.keepScreenOn,
                        ReaderToggleSecondaryFlag(settingsRef)
                    )
                    NovelPlayerFragment.addCheckBoxOption(
                        layout, this, settingsRef, fontLabel, lineLabel, brightnessLabel,
                        modeTitleViews, colorTitleViews, presets,
                        "隐藏状态栏",
                        settingsRef.element.hideStatusBar,
                        ReaderToggleTertiaryFlag(settingsRef)
                    )
                    NovelPlayerFragment.addCheckBoxOption(
                        layout, this, settingsRef, fontLabel, lineLabel, brightnessLabel,
                        modeTitleViews, colorTitleViews, presets,
                        "显示章节浮层",
                        settingsRef.element.showChapterTitleIndicator,
                        ReaderToggleQuaternaryFlag(settingsRef)
                    )
                    NovelPlayerFragment.addCheckBoxOption(
                        layout, this, settingsRef, fontLabel, lineLabel, brightnessLabel,
                        modeTitleViews, colorTitleViews, presets,
                        "显示阅读进度",
                        settingsRef.element.showReadingProgressIndicator,
                        ReadingProgressUpdater(settingsRef)
                    )
                    // This row triggers NovelNavClickListener action 1, which caches upcoming
                    // chapters with interactive = false.
                    val hint = TextView(requireContext()).apply {
                        text = getString(R.string.comment_guild_title)
                        gravity = Gravity.CENTER
                        textSize = 14f
                        setTextColor(getSecondaryTextColor())
                        background = createBorderBackground(false)
                        setOnClickListener(NovelNavClickListener(this@with, 1))
                    }
                    layout.addView(hint, LinearLayout.LayoutParams(-1, dp(42)).apply {
                            topMargin = dp(8)
                        })

                    // Save has no listener, so it only closes the dialog. Reset and cancel each go
                    // through their own listener with code 1.
                    AlertDialog.Builder(requireContext()).setTitle(R.string.setting_title).setView(layout).setNeutralButton(R.string.novel_settings_reset_button, PlayingDialogClickListener(1, this))
                        .setNegativeButton(R.string.account_input_cancel_button, DialogButtonListener(this, 1)).setPositiveButton(R.string.account_input_save_button, null).show()
                }
            }

            1 -> {
                requireActivity().finish()
            }

            else -> {
                showChapterInfoDialog()
            }
        }
    }
}
