/*
 * A no-argument function object that launches PlaylistInfoLoadJob in the fragment's lifecycle
 * scope, so the job ends with that scope.
 */
package com.fenlator.mvc.discover.playlist.detail

import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

/** 标题加载启动器，创建并启动歌单标题栏操作任务 */
internal class TitleLoadLauncher(private val fragment: PlaylistDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.lifecycleScope.launch {
            PlaylistInfoLoadJob(fragment).run()
        }
    }
}
