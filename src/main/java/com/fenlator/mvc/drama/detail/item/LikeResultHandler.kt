package com.fenlator.mvc.drama.detail.item

/** The like result of a comment row: on success the row is drawn again. */
typealias LikeResultHandler = SuccessItemChangedBinder
