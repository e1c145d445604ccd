/*
 * While the fragment's view is at least STARTED, collects the view model's menu rows, drops rows
 * that MineFragment.isHidden flags, sets the rest on the adapter and refreshes the menu list.
 */
package com.fenlator.mvc.mine.home

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.fenlator.ext.logInfo
import kotlinx.coroutines.flow.collectLatest

internal suspend fun MineFragment.initMemberMenuListSuspend() {
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.menuRowsState.collectLatest { rows ->
            rows.size
            logInfo(logTag)
            adapter.setList(rows.filterNot { row -> MineFragment.isHidden(row) })
            refreshMenuList()
        }
    }
}
