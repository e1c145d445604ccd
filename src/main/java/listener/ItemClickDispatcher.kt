package listener

import android.view.View
import com.fenlator.mvc.novel.player.ReaderColorPresets
import com.fenlator.ui.popup.WaquV2NovelSettingsPopup

/**
 * Click on one item of a popup's choice list; [kind] says which list. Kind 6: a background colour
 * of the novel reader's settings popup, which takes the background, text colour and night mode of
 * that preset and keeps every other setting.
 */
class ItemClickDispatcher(
    private val target: Any,
    private val item: Any,
    private val position: Int,
    private val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            6 -> {
                val popup = target as WaquV2NovelSettingsPopup
                val preset = item as ReaderColorPresets.ColorPreset
                popup.settings = popup.settings.copy(
                    backgroundColor = preset.backgroundColor,
                    textColor = preset.textColor,
                    nightMode = preset.nightMode,
                    colorPosition = position
                )
                popup.onChange(popup.settings)
                popup.populateColorList()
            }
        }
    }
}
