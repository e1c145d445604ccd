package adapter

import androidx.work.impl.E_2
import loadmore.LoadMoreStatus
import adapter.BaseItemAdapter

class AdapterState(baseQuickAdapter: BaseItemAdapter<*, *>) {

    @JvmField
    val adapter: BaseItemAdapter<*, *> = baseQuickAdapter

    @JvmField
    var loadState: LoadMoreStatus = LoadMoreStatus.Complete

    @JvmField
    val config: E_2 = AdapterDefaults.defaultConfig

    /**
     * A val fixed at true; only loadState can change after construction.
     */
    @JvmField
    val enabled: Boolean = true
}
