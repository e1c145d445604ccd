/*
 * Builds the reader settings panel into a LinearLayout in a fixed order. The reading section has
 * keep-screen-on and status-bar capsule. The media section has secure screen and magnifier. The
 * display section has the brightness label and slider, the eye-care toggle, and the darkness label
 * and slider. Every handler gets the same settings ref, commit callback and two labels.
 * applySettings keeps these in step by storing the new settings, committing them and rewriting
 * both labels.
 */
package com.fenlator.mvc.comic.player

import android.widget.LinearLayout
import android.widget.TextView
import com.fenlator.R
import kotlin.jvm.internal.Ref

class SettingsGroupBuilder2(
    val fragment: ComicPlayerFragment,
    val eleRef: Ref.ObjectRef<ComicReaderSettings>,
    val commitSetting: (ComicReaderSettings) -> Unit,
) : Function1<LinearLayout, Unit> {
    override fun invoke(group: LinearLayout) {
        group.addView(fragment.createSectionTitle(fragment.getString(R.string.comic_reader_settings_section_reading)))
        // A negative brightness, such as the default -1, is shown as 127.
        val brightnessLabel = fragment.createOptionLabel(fragment.getBrightnessLabel(eleRef.element.brightness.takeIf { it >= 0 }
            ?: 127))
        val eyeCareDarknessText = fragment.createOptionLabel(fragment.getString(R.string.comic_reader_eye_care_darkness_label, eleRef.element.eyeCareDarkness))
        group.addView(
            fragment.createCheckBox(
                fragment.getString(R.string.comic_reader_settings_keep_screen_on),
                eleRef.element.keepScreenOn,
                ReaderSettingToggleOne(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        group.addView(
            fragment.createCheckBox(
                fragment.getString(R.string.comic_reader_settings_status_bar_capsule),
                eleRef.element.statusBarCapsuleEnabled,
                ReaderSettingToggleTwo(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        // titleRes is reused for later section and option strings.
        var titleRes = fragment.getString(R.string.comic_reader_settings_section_media)
        group.addView(fragment.createSectionTitle(titleRes))
        group.addView(
            fragment.createCheckBox(
                fragment.getString(R.string.comic_reader_settings_secure_screen),
                eleRef.element.secureScreenEnabled,
                ReaderSettingToggleThree(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        titleRes = fragment.getString(R.string.comic_reader_settings_magnifier)
        group.addView(
            fragment.createCheckBox(
                titleRes,
                eleRef.element.magnifierEnabled,
                ReaderSettingToggleFour(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        titleRes = fragment.getString(R.string.comic_reader_settings_section_display)
        group.addView(fragment.createSectionTitle(titleRes))
        // The label is added before its slider, so it sits above the slider.
        group.addView(brightnessLabel)
        group.addView(
            fragment.createSeekBar(
                254,
                (eleRef.element.brightness.takeIf { jt -> jt >= 0 } ?: 127) - 1,
                BrightnessSettingLambda(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        group.addView(
            fragment.createCheckBox(
                fragment.getString(R.string.comic_reader_eye_care_mode),
                eleRef.element.eyeCareEnabled,
                EyeCareSettingLambda(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
        group.addView(eyeCareDarknessText)
        // The darkness value is used as the slider position as it is, with no offset.
        group.addView(
            fragment.createSeekBar(
                72,
                eleRef.element.eyeCareDarkness,
                EyeCareDarknessSettingLambda(eleRef, commitSetting, brightnessLabel, fragment, eyeCareDarknessText)
            )
        )
    }

    companion object {
        @JvmStatic
        fun applySettings(
            eleRef: Ref.ObjectRef<ComicReaderSettings>,
            commitSetting: (ComicReaderSettings) -> Unit,
            brightnessLabel: TextView,
            fragment: ComicPlayerFragment,
            eyeCareDarknessText: TextView,
            settings: ComicReaderSettings,
        ) {
            // The ref is updated first, so any handler that later copies from eleRef.element
            // starts from these settings.
            eleRef.element = settings
            commitSetting.invoke(settings)
            // The same negative-to-127 fallback as the initial label, so the text stays consistent
            // after each change.
            brightnessLabel.text = fragment.getBrightnessLabel(settings.brightness.takeIf { it >= 0 } ?: 127)
            eyeCareDarknessText.text =
                fragment.getString(R.string.comic_reader_eye_care_darkness_label, settings.eyeCareDarkness)
        }
    }
}
