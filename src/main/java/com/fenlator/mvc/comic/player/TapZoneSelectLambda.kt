/*
 * Handles a tap-zone choice by its index. It copies the current settings with
 * TapZone2.values()[index] and passes them to TapZoneSettingsBuilder.updatePreview along with the
 * label and preview.
 */
package com.fenlator.mvc.comic.player

import android.widget.TextView
import kotlin.jvm.internal.Ref

class TapZoneSelectLambda(
    val eRef: Ref.ObjectRef<ComicReaderSettings>,
    val commitSetting: (ComicReaderSettings) -> Unit,
    val layoutLabel: TextView,
    val fragment: ComicPlayerFragment,
    val zonePreview: ReaderTapZoneView,
) : Function1<Int, Unit> {
    /**
     * An index outside TapZone2.values() throws ArrayIndexOutOfBoundsException.
     */
    override fun invoke(index: Int) {
        TapZoneSettingsBuilder.updatePreview(
            eRef, commitSetting,
            layoutLabel, fragment,
            zonePreview,
            eRef.element.copy(tapZoneLayout = TapZone2.values()[index])
        )
    }
}
