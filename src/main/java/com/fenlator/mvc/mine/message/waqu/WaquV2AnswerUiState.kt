/*
 * Immutable snapshot of the answer rows that the view model publishes; it starts empty.
 */
package com.fenlator.mvc.mine.message.waqu

import app.model2.CommentedInfoBean

data class WaquV2AnswerUiState(
    val items: List<CommentedInfoBean> = emptyList()
)
