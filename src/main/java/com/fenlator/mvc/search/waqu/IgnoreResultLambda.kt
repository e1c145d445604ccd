/*
 * Error callback for ApiException that discards the error and does nothing.
 */
package com.fenlator.mvc.search.waqu

import net.jalvovia.ApiException

object IgnoreResultLambda : (ApiException) -> Unit {
    override fun invoke(it: ApiException) {
    }
}
