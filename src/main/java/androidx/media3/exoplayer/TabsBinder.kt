/*
 * Holds one list and uses it in two roles: passed whole to a player listener's onCues, and read by
 * position to title tabs for a TabLayoutMediator.
 */
package androidx.media3.exoplayer

import com.fenlator.mvp.viewbinder.find.tabs.TabModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import androidx.media3.common.Player
import androidx.media3.common.text.Cue
import androidx.media3.common.util.ListenerSet
import app.player.compat.DispatchAdapter

class TabsBinder(val tabs: List<*>) : ListenerSet.Event<Player.Listener>, TabLayoutMediator.TabConfigurationStrategy {
    @Suppress("UNCHECKED_CAST", "DEPRECATION")
    override fun invoke(value: Player.Listener) {
        value.onCues(this.tabs as List<Cue>)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // A position past the end, or a null item, falls back to a label built by
        // DispatchAdapter.concatWithInt from the position and "Tab ".
        val item = this.tabs.getOrNull(position) as TabModel.Item?
        tab.text = if (item != null) item.title else DispatchAdapter.concatWithInt(position, "Tab ")
    }
}
