/*
 * Fills a reader settings panel. A reading section holds preload count and reading mode, and a
 * display section holds book spreads and screen orientation, each as a label above a seek bar. All
 * four labels are made before any seek bar, so each handler can be given all of them. The two
 * inline handlers build a modified copy of the shared current settings and pass it to
 * bindSettingsLabels. bindSettingsLabels stores the copy, reports it through onChanged and
 * rewrites every label.
 */
package com.fenlator.mvc.comic.player

import com.fenlator.R
import android.widget.LinearLayout
import android.widget.TextView
import kotlin.jvm.internal.Ref

internal class ComicSettingsViewBuilder(
    private val fragment: ComicPlayerFragment,
    private val current: Ref.ObjectRef<ComicReaderSettings>,
    private val onChanged: ComicSettingsUpdater
) : Function1<LinearLayout, Unit> {
    override fun invoke(linearLayout: LinearLayout) {
        linearLayout.addView(
            fragment.createSectionTitle(fragment.getString(R.string.comic_settings_reading_section)
            )
        )
        // Every read of current uses !!, so current must hold settings before invoke runs.
        val preloadLabel =
            fragment.createOptionLabel(fragment.getCountLabel(
                    current.element!!.preloadCount
                )
            )
        val readingModeLabel =
            fragment.createOptionLabel(fragment.getString(R.string.comic_reading_mode) + ": " + fragment.getReadingModeLabel(
                    current.element!!.readingMode
                )
            )
        val bookSpreadsLabel =
            fragment.createOptionLabel(fragment.getString(R.string.comic_book_spreads) + ": " + fragment.getBookSpreadLabel(
                    current.element!!.bookSpreadsMode
                )
            )
        val orientationLabel =
            fragment.createOptionLabel(fragment.getString(R.string.comic_screen_orientation) + ": " + fragment.getOrientationLabel(current.element!!.screenOrientation
                )
            )
        linearLayout.addView(preloadLabel)
        // A max of 15 with progress set to preloadCount minus one offsets the bar by one: a
        // preload count of 3 sits at position 2.
        linearLayout.addView(
            fragment.createSeekBar(15,
                current.element!!.preloadCount - 1,
                PreloadCountHandler(
                    current,
                    onChanged,
                    preloadLabel,
                    fragment,
                    readingModeLabel,
                    bookSpreadsLabel,
                    orientationLabel
                )
            )
        )
        linearLayout.addView(readingModeLabel)
        // Enum bars run from 0 to the last ordinal and start at the current value's ordinal, so a
        // position maps straight back through values().
        linearLayout.addView(
            fragment.createSeekBar(ReadingMode.values().lastIndex,
                current.element!!.readingMode.ordinal,
                ReadingModeHandler(
                    current,
                    onChanged,
                    preloadLabel,
                    fragment,
                    readingModeLabel,
                    bookSpreadsLabel,
                    orientationLabel
                )
            )
        )
        linearLayout.addView(
            fragment.createSectionTitle(fragment.getString(R.string.comic_settings_display_section)
            )
        )
        linearLayout.addView(bookSpreadsLabel)
        // Each new settings object is copied from current.element at change time, not from the
        // value at build time, so earlier changes to other fields are kept.
        linearLayout.addView(
            fragment.createSeekBar(BookSpreadsMode.values().lastIndex,
                current.element!!.bookSpreadsMode.ordinal
            ) { bindSettingsLabels(current, onChanged, preloadLabel, fragment, readingModeLabel, bookSpreadsLabel, orientationLabel, current.element!!.copy(bookSpreadsMode = BookSpreadsMode.values()[it])) })
        linearLayout.addView(orientationLabel)
        linearLayout.addView(
            fragment.createSeekBar(Orientation.values().lastIndex,
                current.element!!.screenOrientation.ordinal
            ) { bindSettingsLabels(current, onChanged, preloadLabel, fragment, readingModeLabel, bookSpreadsLabel, orientationLabel, current.element!!.copy(screenOrientation = Orientation.values()[it])) })
    }

    companion object {
        fun bindSettingsLabels(
            current: Ref.ObjectRef<ComicReaderSettings>,
            onChanged: (ComicReaderSettings) -> Unit,
            preloadLabel: TextView,
            fragment: ComicPlayerFragment,
            readingModeLabel: TextView,
            bookSpreadsLabel: TextView,
            orientationLabel: TextView,
            element: ComicReaderSettings
        ) {
            // current is replaced first, so onChanged and any later handler read the new value.
            current.element = element
            onChanged.invoke(element)
            // All four labels are rewritten from the new settings, not only the one that changed.
            preloadLabel.text = fragment.getCountLabel(element.preloadCount)
            readingModeLabel.text =
                fragment.getString(R.string.comic_reading_mode) + ": " + fragment.getReadingModeLabel(
                    element.readingMode
                )
            bookSpreadsLabel.text =
                fragment.getString(R.string.comic_book_spreads) + ": " + fragment.getBookSpreadLabel(
                    element.bookSpreadsMode
                )
            orientationLabel.text =
                fragment.getString(R.string.comic_screen_orientation) + ": " + fragment.getOrientationLabel(element.screenOrientation
                )
        }
    }
}
