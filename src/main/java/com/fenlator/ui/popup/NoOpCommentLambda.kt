/*
 * Shared ApiException callback that ignores the error and does nothing.
 */
package com.fenlator.ui.popup

import net.jalvovia.ApiException

object NoOpCommentLambda : (ApiException) -> Unit {
    override fun invoke(event: ApiException) { }
}
