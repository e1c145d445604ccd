/*
 * Fills a settings panel with a tap-zone section and a volume-key checkbox, and keeps a tap-zone
 * preview in step with the chosen settings. The current settings live in a shared Ref.ObjectRef;
 * each control copies the latest current.element with one field changed and hands it to
 * updatePreview. updatePreview stores the copy, reports it through onChanged, rewrites the label
 * and redraws the preview if needed. Because current.element is read at change time, edits from
 * the seek bar and the checkbox build on each other instead of undoing each other.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Used as a function over the container it fills; each invoke appends a new set of views.
 */
class TapZoneSettingsBuilder(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: SettingsDialogUpdater
) : (LinearLayout) -> Unit {
    companion object {
        /**
         * The shared reference is updated before onChanged runs, so anything reading
         * current.element during that call sees the new value.
         */
        fun updatePreview(
            current: Ref.ObjectRef<ComicReaderSettings>,
            onChanged: (ComicReaderSettings) -> Unit,
            label: TextView,
            fragment: ComicPlayerFragment,
            preview: ReaderTapZoneView,
            element: ComicReaderSettings
        ) {
            current.element = element
            onChanged(element)
            label.text = "${fragment.getString(R.string.comic_reader_tap_zone_prefix)}: ${fragment.getTapZoneLabel(element.tapZoneLayout)}"
            val isRtl = element.readingMode == ReadingMode.RIGHT_TO_LEFT
            // The preview redraws only when the split mode or the right-to-left flag changed;
            // mirrored holds that flag.
            if (preview.splitMode != element.tapZoneLayout || preview.mirrored != isRtl) {
                preview.splitMode = element.tapZoneLayout
                preview.mirrored = isRtl
                preview.invalidate()
            }
        }
    }

    override fun invoke(container: LinearLayout) {
        container.addView(fragment.createSectionTitle(fragment.getString(R.string.comic_settings_tap_actions)))
        val layoutLabel = fragment.createOptionLabel("${fragment.getString(R.string.comic_reader_tap_zone_prefix)}: ${fragment.getTapZoneLabel(current.element.tapZoneLayout)}")
        // Set up with the same check that updatePreview uses, so the preview opens matching the
        // stored layout and reading direction.
        val preview = ReaderTapZoneView(fragment.requireContext()).apply {
            prevLabel = fragment.getString(R.string.comic_reader_tap_previous)
            menuLabel = fragment.getString(R.string.comic_reader_tap_menu)
            nextLabel = fragment.getString(R.string.comic_reader_tap_next)
            invalidate()
            val element = current.element
            val isRtl = element.readingMode == ReadingMode.RIGHT_TO_LEFT
            if (splitMode != element.tapZoneLayout || mirrored != isRtl) {
                splitMode = element.tapZoneLayout
                mirrored = isRtl
                invalidate()
            }
            contentDescription = fragment.getString(R.string.comic_settings_tap_preview)
        }
        container.addView(layoutLabel)
        // The seek bar's range is the ordinals of TapZone2, so progress maps straight back to a
        // value: with three values the maximum is 2, and progress 1 selects values()[1].
        container.addView(fragment.createSeekBar(TapZone2.values().lastIndex, current.element.tapZoneLayout.ordinal) { progress ->
            updatePreview(current, onChanged, layoutLabel, fragment, preview, current.element.copy(
                tapZoneLayout = TapZone2.values()[progress]
            ))
        })
        container.addView(preview, LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            fragment.dpToPx(112)
        ).apply {
            topMargin = fragment.dpToPx(6)
            bottomMargin = fragment.dpToPx(6)
        })
        container.addView(fragment.createSectionTitle(fragment.getString(R.string.comic_settings_title)))
        // Toggling volume keys also goes through updatePreview; the label is rewritten, but the
        // preview is not redrawn because this copy leaves the tap layout and direction unchanged.
        container.addView(fragment.createCheckBox(
            fragment.getString(R.string.comic_settings_volume_keys),
            current.element.volumeKeyNavigation
        ) { enabled ->
            updatePreview(current, onChanged, layoutLabel, fragment, preview, current.element.copy(volumeKeyNavigation = enabled))
        })
    }
}
