package com.fenlator.mvc.mine.message.waqu

import station.msg.StationMsgVo

/**
 * The defaults describe the idle state before any load: not loading, no items, no error and no
 * success yet.
 */
data class WaquV2InnerMessageUiState(
    val loading: Boolean = false,
    val items: List<StationMsgVo> = emptyList(),
    val errorMessage: String? = null,
    val successfulResponse: Boolean = false
)
