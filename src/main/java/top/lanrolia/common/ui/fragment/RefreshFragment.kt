package top.lanrolia.common.ui.fragment

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** A page whose content can be loaded again from its first page, with one refresh running at a time. */
abstract class RefreshFragment : BaseFragment() {

    /** The running load of a further page, if any. */
    var loadMoreJob: Job? = null

    /** The running refresh, if any. */
    var refreshJob: Job? = null

    /** Loads the content again from its first page. */
    abstract suspend fun reload()

    /** Starts a refresh in the view's lifecycle, after stopping any load that is still running. */
    fun refresh() {
        if (!isAdded || isDetached) return
        val owner = viewLifecycleOwnerLiveData.value ?: return
        loadMoreJob?.cancel()
        refreshJob?.cancel()
        refreshJob = owner.lifecycleScope.launch { reload() }
    }
}
