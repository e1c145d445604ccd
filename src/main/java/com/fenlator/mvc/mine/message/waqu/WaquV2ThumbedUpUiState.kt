/*
 * Holds the liked-comment entries the view model publishes; empty until a refresh succeeds.
 */
package com.fenlator.mvc.mine.message.waqu

import app.model2.CommentLikedBean

data class WaquV2ThumbedUpUiState(
    val items: List<CommentLikedBean> = emptyList()
)
