/*
 * Holds load-more state for one BaseItemAdapter: the adapter itself, a status that starts at
 * Complete, the shared default load-more view and an enabled flag fixed at true.
 */
package adapter

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.module.LoadMoreModuleConfig
import adapter.BaseItemAdapter

class AdapterState(baseQuickAdapter: BaseItemAdapter<*, *>) {

    @JvmField
    val adapter: BaseItemAdapter<*, *> = baseQuickAdapter

    @JvmField
    var loadState: LoadMoreStatus = LoadMoreStatus.Complete

    @JvmField
    val config: BaseLoadMoreView = LoadMoreModuleConfig.defLoadMoreView

    @JvmField
    val enabled: Boolean = true
}
