/*
 * Refreshes the play-all toolbar on each episode list emission, cancelling any update still
 * running.
 */
package com.fenlator.mvc.drama.detail.fragment

import kotlinx.coroutines.flow.collectLatest

internal suspend fun DramaEpisodeListFragment.collectPlayAllList() { viewModel.episodesFlow.collectLatest { updatePlayAllToolbar() } }
