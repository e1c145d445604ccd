/*
 * Keeps the long-term unlock entry's visibility in step with the episode list and the current
 * user, along with its two backing fields, extraState and stateHolder. Each combined value first
 * resets all three. They are set again only after every check passes and the price fetch succeeds.
 */
package com.fenlator.mvc.drama.detail

import androidx.core.view.isVisible
import com.fenlator.common.CoinNameHelper
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * 随选集列表和会员信息刷新长期解锁入口。
 * 仅在以下条件都满足时展示：
 * 1. 找到符合会员等级的已发布付费剧集，且会员等级不低于 2
 * 2. 配置开关开启
 * 3. 价格接口返回成功、已被会员覆盖，且长期解锁选项可用
 */
private suspend fun DramaDetailFragment.initLongTermUnlockEntry() {
    combine(
        dramaViewModel.episodesFlow,
        userService.currentUserState(),
    ) { episodes, member ->
        val identity = member?.identity ?: 1
        val current = episodes.firstOrNull { episode ->
            episode.isRelease == 1 &&
                episode.permission > 0 &&
                when (episode.permission) {
                    // Permission 1 needs identity 2 or higher, and any other positive permission
                    // needs exactly 3. So identity 2 skips permission-2 episodes.
                    1 -> identity >= 2
                    else -> identity == 3
                }
        }
        current to identity
    }.collectLatest { (episode, identity) ->
        extraState = null
        stateHolder = null
        binding.longTermUnlockEntry.isVisible = false
        if (episode == null || identity < 2) {
            return@collectLatest
        }
        if (!CoinNameHelper.resolveConfig().enabled) {
            return@collectLatest
        }
        val result = buyViewModel.fetchBuyPrice(
            activity = requireActivity(),
            businessId = episode.businessId,
            businessType = episode.businessType,
            chapterId = episode.chapterId,
        )
        val price = result.data
        if (!result.isSuccess || price == null) {
            return@collectLatest
        }
        if (!price.isMemberCovered) {
            return@collectLatest
        }
        val option = price.longTermUnlock
        if (option == null || !option.isAvailable) {
            return@collectLatest
        }
        extraState = episode
        stateHolder = price
        binding.longTermUnlockEntry.isVisible = true
    }
}
