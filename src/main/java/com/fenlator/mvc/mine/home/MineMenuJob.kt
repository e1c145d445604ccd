/*
 * A suspend job that asks the MineHomeFragment2 view model to load member info.
 */
package com.fenlator.mvc.mine.home

import com.fenlator.mvc.mine.home.viewmodel.MineViewModel

class MineMenuJob(private val fragment: MineHomeFragment2) {
    suspend fun run() {
        var mineViewModel: MineViewModel = fragment.viewModel
        mineViewModel.loadMemberInfo()
    }
}
