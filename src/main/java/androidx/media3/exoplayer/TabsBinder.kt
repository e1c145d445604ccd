package androidx.media3.exoplayer

import com.fenlator.mvp.viewbinder.find.tabs.TabModel
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import playercommon.PlayerApi
import playerutil.ListenerList
import textutil.DispatchAdapter

class TabsBinder(val tabs: List<*>) : ListenerList.Event<PlayerApi.Listener>, TabLayoutMediator.TabConfigurationStrategy {
    override fun invoke(value: PlayerApi.Listener) {
        value.onItemsChanged(this.tabs)
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // An out-of-range position gives null, so the tab falls back to a label built from "Tab "
        // and the position.
        val item = this.tabs.getOrNull(position) as TabModel.Item?
        tab.text = if (item != null) item.title else DispatchAdapter.concatWithInt(position, "Tab ")
    }
}
