/*
 * Immutable state for the inner message screen: a loading flag, the message rows, optional error
 * text and a success flag, all defaulting to empty or false.
 */
package com.fenlator.mvc.mine.message.waqu

import message.StationMsgVoPublicBean

data class WaquV2InnerMessageUiState(
    val loading: Boolean = false,
    val items: List<StationMsgVoPublicBean> = emptyList(),
    val errorMessage: String? = null,
    val successfulResponse: Boolean = false
)
