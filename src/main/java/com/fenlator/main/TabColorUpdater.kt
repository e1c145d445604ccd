/*
 * Recolours the tab titles and the two toolbar icons of MainActivity. It clears the activity's
 * indicatorRefreshing flag in a finally block, so the flag is reset even if recolouring throws.
 */
package com.fenlator.main

import android.graphics.PorterDuff
import com.fenlator.ext.ToastUtils2
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import widget.TabTitleView

class TabColorUpdater(
    val items: List<IPagerTitleView>,
    val activity: MainActivity,
    val color: Int,
    val navigator: CommonNavigator,
    val normalColor: Int,
    val selectedColor: Int,
) : Runnable {
    override fun run() {
        try {
            // Only TabTitleView items are recoloured; other titles are skipped.
            items.forEachIndexed { index, item ->
                if (item is TabTitleView) {
                    // The title at navigator.currentIndex gets selectedColor as its text colour
                    // and all others normalColor; for example, with currentIndex 1 and three
                    // titles, only the second shows selectedColor.
                    val selected = index == navigator.currentIndex
                    item.setNormalColor(normalColor)
                    item.setSelectedColor(selectedColor)
                    item.setTextColor(if (selected) selectedColor else normalColor)
                }
            }
            // A null binding skips the tint, and an exception from tinting is caught and logged
            // with the activity's tag.
            if (activity.isAlive()) {
                activity.bindingOrNull()?.let { binding ->
                    try {
                        binding.iconLeft.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                        binding.iconRight.setColorFilter(color, PorterDuff.Mode.SRC_IN)
                    } catch (exc: Exception) {
                        val tip = exc.message
                        ToastUtils2.logDebug(activity.tag)
                    }
                }
            }
        } finally {
            activity.indicatorRefreshing = false
        }
    }
}
