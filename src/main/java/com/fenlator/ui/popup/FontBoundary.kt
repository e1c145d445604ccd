package com.fenlator.ui.popup

/** The limit a font size step ran into (see WaquV2NovelSettingsPopup.changeFontSize: 20 and 34.5 sp). */
enum class FontBoundary {
    MINIMUM,
    MAXIMUM,
}
